/*
 * Shows a Company as one page of a MultiPagerAdapter. Each page inflates a cover image, and the
 * binder loads the company's thumbnail into it with Glide. A tap on the cover reports the view and
 * the holder position to the ItemClickCallback given to the constructor. Every page holder this
 * binder creates shares that one callback object.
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
import com.welvatia.stuliving.storage.entity.Company;

/**
 * 合作商家
 */
public class ItemPartnerBinder extends ItemPageBinder<Company, ItemPartnerBinder.PartnerPageHolder> {

    /**
     * May be null, in which case the holders ignore taps.
     */
    private ItemClickCallback mCallback;

    public ItemPartnerBinder(ItemClickCallback callback) {
        mCallback = callback;
    }

    @Override
    protected PartnerPageHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup container, int position) {
        return new PartnerPageHolder(inflater.inflate(R.layout.item_partner, container, false), mCallback);
    }

    @Override
    protected void onBindViewHolder(@NonNull PartnerPageHolder holder, @NonNull Company item) {
        // The thumb value is appended to a fixed host prefix to form the image address, and the
        // Glide request takes its context from the image view itself.
        GlideApp.with(holder.mCover.getContext())
                .load("http://img-cdn.example/" + item.getThumb())
                .into(holder.mCover);
    }

    static class PartnerPageHolder extends MultiPagerAdapter.PageHolder implements View.OnClickListener {

        private ImageView mCover;
        ItemClickCallback mCallback;

        PartnerPageHolder(@NonNull View pageView, ItemClickCallback callback) {
            super(pageView);
            mCallback = callback;

            mCover = pageView.findViewById(R.id.img_partner_cover);
            mCover.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The null check lets the binder be built without a callback, so pages display but
            // taps do nothing.
            if (mCallback != null) mCallback.onClick(v, getAdapterPosition());
        }
    }
}
