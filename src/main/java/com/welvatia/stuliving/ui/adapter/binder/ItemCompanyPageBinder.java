/*
 * Renders pages of a multi-pager whose items are URL strings. Each page is a WebView that loads
 * its URL on bind.
 */
package com.welvatia.stuliving.ui.adapter.binder;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.velbevel.multipager.ItemPageBinder;
import com.velbevel.multipager.MultiPagerAdapter;
import com.welvatia.stuliving.R;

public class ItemCompanyPageBinder extends ItemPageBinder<String, ItemCompanyPageBinder.CompanyHolder> {

    @Override
    protected CompanyHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup container, int position) {
        return new CompanyHolder(inflater.inflate(R.layout.item_house_type_content, container, false));
    }

    static class CompanyHolder extends MultiPagerAdapter.PageHolder {

        WebView mView;

        CompanyHolder(@NonNull View pageView) {
            super(pageView);
            // Looked up once per page view and reused on each bind.
            mView = pageView.findViewById(R.id.web_view);
        }
    }

    @Override
    protected void onBindViewHolder(@NonNull CompanyHolder holder, @NonNull String url) {
        // Every bind starts a fresh load, replacing whatever the WebView showed before.
        holder.mView.loadUrl(url);
    }
}
