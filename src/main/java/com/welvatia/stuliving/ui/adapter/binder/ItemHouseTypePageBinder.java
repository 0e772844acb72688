/*
 * Shows each room-type image page as a WebView. The item string is the address to load. The holder
 * finds the WebView once, and each bind loads the current string into it.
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

/**
 * 房型图片binder
 *
 */
public class ItemHouseTypePageBinder extends ItemPageBinder<String, ItemHouseTypePageBinder.HouseTypeHolder> {

    @Override
    protected HouseTypeHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup container, int position) {
        return new HouseTypeHolder(inflater.inflate(R.layout.item_house_type_content, container, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull HouseTypeHolder holder, @NonNull String item) {
        // The string is passed on without change, so it must be a full URL the WebView can load.
        // Each bind loads it again, including on recycled pages.
        holder.mView.loadUrl(item);
    }

    static class HouseTypeHolder extends MultiPagerAdapter.PageHolder {

        WebView mView;

        HouseTypeHolder(@NonNull View pageView) {
            super(pageView);
            this.mView = pageView.findViewById(R.id.web_view);
        }

    }
}
