/*
 * Banner web screen: initView turns on JavaScript, keeps navigation inside the WebView and lets a
 * Chrome client copy page titles into the toolbar; initData then loads the URL from the Intent,
 * and onBackPressed walks WebView history before leaving.
 */
package com.welvatia.stuliving.ui.activity;

import android.annotation.SuppressLint;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.barlibrary.ImmersionBar;
import com.welvatia.stuliving.R;

/**
 * Web page of a home banner, from the extra "advertising_url". Links open inside the page, the
 * title follows the page's own title, and Back walks the page history first.
 */
public class HostAdvertising extends KnifeActivity {

    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.layout_bar)
    Toolbar mBar;
    @BindView(R.id.layout_container)
    WebView mContainer;

    @Override
    protected int applyLayoutId() {
        return R.layout.host_advertising;
    }

    @Override
    protected boolean isSupportImmersionBar() {
        return true;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        ImmersionBar.setTitleBar(this, mBar);
        mBar.setNavigationOnClickListener(v -> onBackPressed());
        // Shown until the page reports a title; an empty title keeps it.
        mTitle.setText("详情");

        mContainer.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link clicks inside this WebView instead of passing them to a
        // browser app.
        mContainer.setWebViewClient(new WebViewClient());
        mContainer.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (!TextUtils.isEmpty(title)) mTitle.setText(title);
            }
        });
    }

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra("advertising_url");
        // Without a URL the page stays blank and the screen stays open.
        if (TextUtils.isEmpty(url)) return;
        // Banners may give a bare "www.…" address, which the WebView loads only with a scheme.
        mContainer.loadUrl(url.contains("://") ? url : "http://" + url);
    }

    @Override
    public void onBackPressed() {
        // Example: after following two links, Back twice returns to the banner page and a third
        // Back closes the screen.
        if (mContainer.canGoBack()) {
            mContainer.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
