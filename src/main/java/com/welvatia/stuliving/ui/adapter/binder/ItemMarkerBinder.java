/*
 * Turns each HouseRoom into one page of a multi-page pager. onCreateViewHolder inflates the marker
 * info layout into a MarkerHolder that carries the shared click callback. onBindViewHolder fills
 * in the cover, name and price, then makes the whole page view the holder's click target. A tap on
 * a page reaches the callback with the tapped view and the holder's adapter position.
 */
package com.welvatia.stuliving.ui.adapter.binder;

import android.support.annotation.NonNull;
import android.text.TextUtils;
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
import com.welvatia.stuliving.storage.entity.HouseRoom;

/**
 * <p>
 * An item page binder which can inflate and bind Pages automatic.
 */
public class ItemMarkerBinder extends ItemPageBinder<HouseRoom, // ItemData type
        ItemMarkerBinder.MarkerHolder> { // ViewHolder type

    /**
     * Shared by every holder this binder creates; it may be null, and then taps are ignored.
     */
    private ItemClickCallback mCallback;

    public ItemMarkerBinder(ItemClickCallback callback) {
        mCallback = callback;
    }

    @Override
    protected MarkerHolder onCreateViewHolder(LayoutInflater inflater,
                                              ViewGroup container, int viewType) {
        // Passing false keeps the inflated page out of the container, which is used here only for
        // layout parameters.
        return new MarkerHolder(inflater.inflate(R.layout.item_marker_info, container, false), mCallback);
    }

    @Override
    protected void onBindViewHolder(@NonNull MarkerHolder holder,
                                    @NonNull HouseRoom item) {
        String url = item.getImg(); // 图片地址
        // A null or empty image path skips the load and clears the cover, so a recycled holder
        // shows no previous photo.
        if (! TextUtils.isEmpty(url)) {
            GlideApp.with(holder.mCover)
                .load("http://images.example/" + url)
                .fitCenter()
                .into(holder.mCover);
        } else {
            GlideApp.with(holder.mCover).clear(holder.mCover);
        }
        holder.mName.setText(item.getName());
        // The price is symbol, minimum price, the literal " 起/" and the unit. For example, "£",
        // "120" and "week" give "£120 起/week". A null symbol or a null part throws
        // NullPointerException.
        holder.mPrice.setText(item.getSymbol().concat(item.getMin_effect_price()).concat(" 起/").concat(item.getUnit()));
        // Makes the holder the page's click listener, so onClick can report this page's position.
        holder.getPageView().setOnClickListener(holder);
    }

    /**
     * ButterKnife fills the annotated fields in the constructor, so they are set before any bind.
     */
    static class MarkerHolder extends MultiPagerAdapter.PageHolder implements View.OnClickListener {

        @BindView(R.id.img_cover)
        ImageView mCover;
        @BindView(R.id.tv_name)
        TextView mName;
        @BindView(R.id.tv_price)
        TextView mPrice;
        private ItemClickCallback mCallback;

        MarkerHolder(View itemView, ItemClickCallback callback) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mCallback = callback;
        }

        @Override
        public void onClick(View v) {
            if (mCallback != null) {
                // Passes the clicked view and the holder's adapter position on to the shared
                // callback.
                mCallback.onClick(v, getAdapterPosition());
            }
        }

    }
}
