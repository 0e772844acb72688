/*
 * Fills one row of the browse-history list with a room's cover image, its name and two prices. The
 * original price is drawn struck through, and the effective price is shown beside it. The holder
 * looks up its four views once, when it is built, and each bind only writes new content into them.
 */
package com.welvatia.stuliving.ui.adapter.binder;

import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbevel.utils.widget.SquareImageView;
import com.welvatia.stuliving.R;
import com.welvatia.stuliving.glide_module.GlideApp;
import com.welvatia.stuliving.storage.entity.HouseRoomDetail;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 历史浏览房间信息 item实现
 *
 */
public class ItemHistoryBinder extends ItemViewBinder<HouseRoomDetail, ItemHistoryBinder.InnerHolder> {

    @NonNull @Override protected InnerHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new InnerHolder(inflater.inflate(R.layout.item_browse_history, parent, false));
    }

    /**
     * Binds one browsed room. The cover loads only for a non-empty image path; otherwise it is
     * cleared, so a recycled holder shows no previous image.
     */
    @Override protected void onBindViewHolder(@NonNull InnerHolder holder, @NonNull HouseRoomDetail item) {
        String url = item.getImg();
        if (!TextUtils.isEmpty(url)) {
            GlideApp.with(holder.img).load("http://media.example/" + url).into(holder.img);
        } else {
            GlideApp.with(holder.img).clear(holder.img);
        }
        holder.name.setText(item.getName());
        // Builds symbol + price + " 起/" + unit; for example "£" + "500" + " 起/" + "week" gives
        // "£500 起/week". String.concat throws NullPointerException on a null argument, so the
        // symbol, both prices and the unit must all be non-null.
        holder.originalPrice.setText(item.getSymbol().concat(item.getMin_origin_price()).concat(" 起/").concat(item.getUnit()));
        // Uses the same format as the original price, but with the minimum effective price.
        holder.discountPrice.setText(item.getSymbol().concat(item.getMin_effect_price()).concat(" 起/").concat(item.getUnit()));
    }

    static class InnerHolder extends RecyclerView.ViewHolder {
        SquareImageView img;
        TextView name, originalPrice, discountPrice;

        InnerHolder(View itemView) {
            super(itemView);
            this.img = itemView.findViewById(R.id.img_apartment_cover);
            this.name = itemView.findViewById(R.id.tv_name);
            this.originalPrice = itemView.findViewById(R.id.tv_original_price);
            // setFlags replaces the paint's whole flag set with the strike-through flag alone. It
            // runs once per holder, so every row this holder shows keeps the struck-through
            // original price.
            originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            this.discountPrice = itemView.findViewById(R.id.tv_discount_price);
        }
    }

}
