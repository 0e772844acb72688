/*
 * Shows popular rooms as pager pages with a cover image, a "city|name" title and a price in
 * pounds. ButterKnife fills each holder's views when the holder is built. Every holder shares the
 * binder's ItemClickCallback. A tap anywhere on the page passes the view and the page's adapter
 * position to that callback, if the callback is not null.
 */
package com.welvatia.stuliving.ui.adapter.binder;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velbevel.multipager.ItemPageBinder;
import com.velbevel.multipager.MultiPagerAdapter;
import com.welvatia.stuliving.R;
import com.welvatia.stuliving.common.ItemClickCallback;
import com.welvatia.stuliving.glide_module.GlideApp;
import com.welvatia.stuliving.storage.entity.HouseRoomDetail;

public class ItemHotHouseRoomPageBinder extends
        ItemPageBinder<HouseRoomDetail, ItemHotHouseRoomPageBinder.HotPageBinder> {

    private ItemClickCallback mCallback;

    public ItemHotHouseRoomPageBinder(ItemClickCallback callback) {
        this.mCallback = callback;
    }

    @Override protected HotPageBinder onCreateViewHolder(LayoutInflater inflater, ViewGroup container, int position) {
        return new HotPageBinder(inflater.inflate(R.layout.item_hot_house_room, container, false), mCallback);
    }

    @Override
    protected void onBindViewHolder(@NonNull HotPageBinder holder, @NonNull HouseRoomDetail item) {
        GlideApp.with(holder.mCover)
                .load("http://media.example/" + item.getImg())
                .into(holder.mCover);
        // Puts the Chinese city name and the room name together with a bar; for example "London"
        // and "Unit A" give "London|Unit A".
        holder.mName.setText(String.format("%s|%s", item.getCity_cn(), item.getName()));
        // The pound sign is fixed here and does not come from the item; for example "480" becomes
        // "£480起".
        holder.mPrice.setText(String.format("£%s起", item.getMin_effect_price()));
    }

    static class HotPageBinder extends MultiPagerAdapter.PageHolder implements View.OnClickListener {

        @BindView(R.id.img_cover) ImageView mCover;
        @BindView(R.id.tv_name) TextView mName;
        @BindView(R.id.tv_price) TextView mPrice;

        private ItemClickCallback mCallback;

        HotPageBinder(@NonNull View pageView, ItemClickCallback callback) {
            super(pageView);
            // Fills the three @BindView fields. This must happen before onBindViewHolder uses
            // them.
            ButterKnife.bind(this, pageView);
            this.mCallback = callback;
            // The whole page view is the click target, not just the cover image.
            pageView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mCallback != null)
                mCallback.onClick(v, getAdapterPosition());
        }
    }

}
