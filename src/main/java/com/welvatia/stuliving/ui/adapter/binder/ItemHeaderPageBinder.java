/*
 * Shows banner adverts as pager pages and reports taps on them. onCreateViewHolder inflates the
 * advertising layout and gives each page holder the binder's one ItemClickCallback, so every page
 * reports to the same callback. onBindViewHolder has Glide load the image from the media host plus
 * the entry's source path. A tap on the image reaches the holder's onClick, which passes the view
 * and the holder's adapter position to the callback.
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
import com.welvatia.stuliving.common.ItemClickCallback;
import com.welvatia.stuliving.glide_module.GlideApp;
import com.welvatia.stuliving.storage.entity.IndexBannerEntity;

/**
 * This binder just used for building index page advertising
 *
 */

public class ItemHeaderPageBinder extends
        ItemPageBinder<IndexBannerEntity.InnerArray.BannerAdvert, ItemHeaderPageBinder.HeaderPageHolder> {

    /**
     * May be null; the holders check for that before they report a click.
     */
    private ItemClickCallback mCallback;

    public ItemHeaderPageBinder(ItemClickCallback callback) {
        this.mCallback = callback;
    }

    @Override protected HeaderPageHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup container, int position) {
        return new HeaderPageHolder(inflater.inflate(R.layout.item_header_advertising, container, false), mCallback);
    }

    @Override protected void onBindViewHolder(@NonNull HeaderPageHolder holder, @NonNull IndexBannerEntity.InnerArray.BannerAdvert item) {
        GlideApp.with(holder.advertising)
                .load("http://media.example/" + item.getSrc())
                .into(holder.advertising);
        // The holder is the image's click listener. It is set again on each bind, as well as in
        // the constructor.
        holder.advertising.setOnClickListener(holder);
    }

    static class HeaderPageHolder extends MultiPagerAdapter.PageHolder implements View.OnClickListener {
        ImageView advertising;

        ItemClickCallback mCallback;

        HeaderPageHolder(@NonNull View pageView, ItemClickCallback callback) {
            super(pageView);
            this.mCallback = callback;
            this.advertising = pageView.findViewById(R.id.img_advertising);
            advertising.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With a null callback a tap does nothing. Otherwise the listener receives the tapped
            // view and this page's adapter position.
            if (mCallback != null)
                mCallback.onClick(v, getAdapterPosition());
        }
    }

}
