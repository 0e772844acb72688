/*
 * Shows the service terms page, with a toolbar that has back navigation and a fixed title, and a
 * WebView that loads a bundled HTML asset.
 */
package com.welvatia.stuliving.ui.activity;

import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.barlibrary.ImmersionBar;
import com.welvatia.stuliving.R;

public class HostServiceTerms extends KnifeActivity {

    @BindView(R.id.layout_bar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.web_view)
    WebView mWebView;

    @Override
    protected int applyLayoutId() {
        return R.layout.host_service_terms;
    }

    @Override
    protected boolean isSupportImmersionBar() {
        return true;
    }

    @Override
    protected void initView() {
        ImmersionBar.setTitleBar(this, mToolbar);
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());
        mTitle.setText("服务条款");
    }

    @Override
    protected void initData() {
        // The page is read from the app's assets folder, not from the network.
        mWebView.loadUrl("file:///android_asset/service_terms.html");

    }
}
