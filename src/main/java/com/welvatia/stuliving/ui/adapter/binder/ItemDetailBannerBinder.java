/*
 * Shows each cover path as an image loaded through Glide from HOST plus that path. Each page's
 * holder is its own click listener: it reads every path from the enclosing pager's adapter and
 * opens HostPreview with the full URL list.
 */
package com.welvatia.stuliving.ui.adapter.binder;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velbevel.multipager.ItemPageBinder;
import com.velbevel.multipager.MultiPagerAdapter;
import com.velbevel.utils.activity.ActivityUtil;
import com.welvatia.stuliving.R;
import com.welvatia.stuliving.glide_module.GlideApp;
import com.welvatia.stuliving.ui.activity.HostPreview;

import java.util.ArrayList;

/**
 * House detail cover pages. The item is an image path on the media host; a tap opens every cover
 * of the pager in HostPreview.
 */
public class ItemDetailBannerBinder extends ItemPageBinder<String, ItemDetailBannerBinder.BannerPageHolder> {

    /**
     * Prefix joined to every path, both for loading the cover and for building the preview URLs.
     */
    private static final String HOST = "http://media.example/";

    @Override
    protected BannerPageHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup container, int position) {
        return new BannerPageHolder(inflater.inflate(R.layout.item_detail_banner, container, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull BannerPageHolder holder, @NonNull String item) {
        GlideApp.with(holder.mCover)
                .load(HOST + item)
                .into(holder.mCover);
    }

    /**
     * The whole page view is clickable, not only the image.
     */
    static class BannerPageHolder extends MultiPagerAdapter.PageHolder implements View.OnClickListener {

        ImageView mCover;

        BannerPageHolder(@NonNull View pageView) {
            super(pageView);
            mCover = pageView.findViewById(R.id.img_detail_banner);
            pageView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The page sits in the pager it belongs to, whose adapter holds every cover path.
            MultiPagerAdapter adapter = (MultiPagerAdapter) ((ViewPager) v.getParent()).getAdapter();
            // Each item is prefixed with HOST in pager order, so paths "a.jpg" and "b.jpg" give
            // two full URLs in that order. The list goes to HostPreview under the "parcel_array"
            // extra.
            ArrayList<String> urls = new ArrayList<>();
            for (Object path : adapter.getItems()) {
                urls.add(HOST + path);
            }
            Intent intent = new Intent(v.getContext(), HostPreview.class);
            intent.putStringArrayListExtra("parcel_array", urls);
            ActivityUtil.singleTop(v.getContext(), intent);
        }
    }
}
