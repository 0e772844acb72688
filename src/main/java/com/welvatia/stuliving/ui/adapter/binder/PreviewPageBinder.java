/*
 * Turns each url string into a full-page image: the page holder keeps its ImageView, and every
 * bind starts a Glide load into it.
 */
package com.welvatia.stuliving.ui.adapter.binder;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velbevel.multipager.ItemPageBinder;
import com.velbevel.multipager.MultiPagerAdapter;
import com.welvatia.stuliving.R;
import com.welvatia.stuliving.glide_module.GlideApp;

/**
 * 预览: one full-size image page per url, loaded as given.
 */
public class PreviewPageBinder extends ItemPageBinder<String, PreviewPageBinder.PreviewHolder> {

    @Override
    protected PreviewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup container, int position) {
        return new PreviewHolder(inflater.inflate(R.layout.item_preview_page, container, false));
    }

    /**
     * Glide ties the request to the ImageView, so loading into a reused page replaces any earlier
     * request for that view. The url is passed unchanged.
     */
    @Override
    protected void onBindViewHolder(@NonNull PreviewHolder holder, @NonNull String item) {
        // The layout's fitCenter scale type keeps the whole image visible.
        GlideApp.with(holder.mImage)
                .load(item)
                .into(holder.mImage);
    }

    static class PreviewHolder extends MultiPagerAdapter.PageHolder {

        ImageView mImage;

        PreviewHolder(@NonNull View pageView) {
            super(pageView);
            mImage = pageView.findViewById(R.id.img_preview);
        }
    }
}
