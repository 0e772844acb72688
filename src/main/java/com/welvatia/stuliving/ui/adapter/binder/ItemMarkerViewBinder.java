/*
 * Binds HouseRoom items into RecyclerView holders for a DiscreteScrollView carousel and also
 * listens to that carousel's current-item changes. Binding shows the cover, name and price. The
 * callback is reached by selection, not by a tap. Each time the carousel reports a new current
 * item, onCurrentItemChanged forwards its position with a null view.
 */
package com.welvatia.stuliving.ui.adapter.binder;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvatia.stuliving.R;
import com.welvatia.stuliving.common.ItemClickCallback;
import com.welvatia.stuliving.glide_module.GlideApp;
import com.welvatia.stuliving.storage.entity.HouseRoom;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Marker item inflater and binder
 */
public class ItemMarkerViewBinder extends ItemViewBinder<
        HouseRoom, ItemMarkerViewBinder.MarkerHolder>
        implements DiscreteScrollView.OnItemChangedListener<
        ItemMarkerViewBinder.MarkerHolder> {

    /**
     * Optional; when it is null, current-item changes are not reported.
     */
    private ItemClickCallback mCallback;

    public ItemMarkerViewBinder(ItemClickCallback callback) {
        mCallback = callback;
    }

    @NonNull
    @Override
    protected MarkerHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                              @NonNull ViewGroup parent) {
        // The parent is used only for layout parameters; the RecyclerView attaches the row itself.
        return new MarkerHolder(
                inflater.inflate(R.layout.item_marker_info, parent, false));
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
        // Same price text as the pager binder: symbol, minimum price, " 起/" and unit joined with
        // concat, which throws if any part is null.
        holder.mPrice.setText(item.getSymbol().concat(item.getMin_effect_price()).concat(" 起/").concat(item.getUnit()));
    }

    @Override
    public void onCurrentItemChanged(
            @Nullable MarkerHolder holder,
            int position) {
        // The holder argument is unused and the view passed on is always null, so a callback must
        // work from the position alone.
        if (mCallback != null) {
            mCallback.onClick(null, position);
        }
    }

    /**
     * Holds the three views bound in the constructor; it has no click handling of its own.
     */
    static class MarkerHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_cover) ImageView mCover;
        @BindView(R.id.tv_name) TextView mName;
        @BindView(R.id.tv_price) TextView mPrice;

        MarkerHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
