/*
 * Binds one rent price range: the paid price in the currency symbol and unit of the Country from
 * the provider, a struck-through origin price when it differs, and the checked state. The provider
 * is read on every bind, so rows bound after the country arrives pick up its currency.
 */
package com.welvatia.stuliving.ui.adapter.binder;

import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.welvatia.stuliving.R;
import com.welvatia.stuliving.common.Provider;
import com.welvatia.stuliving.storage.entity.Country;
import com.welvatia.stuliving.storage.entity.HouseRoomPrice;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Checkable rent price row of the detail screen. The row root is item_price_range, which the
 * screen's click handler looks for; isChecked drives the box and the price colour.
 */
public class ItemDetailPriceBinder extends ItemViewBinder<HouseRoomPrice.RentPriceRange, ItemDetailPriceBinder.PriceHolder> {

    /**
     * Orange for a checked range, grey otherwise.
     */
    int checkColor = Color.parseColor("#fc9025");
    int normalColor = Color.parseColor("#535353");

    /**
     * Read on every bind and may return null, in which case prices show without a symbol or unit.
     */
    private Provider<Country> mProvider;

    public ItemDetailPriceBinder(Provider<Country> provider) {
        mProvider = provider;
    }

    @NonNull
    @Override
    protected PriceHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new PriceHolder(inflater.inflate(R.layout.item_detail_price, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull PriceHolder holder, @NonNull HouseRoomPrice.RentPriceRange item) {
        Country country = mProvider.get();
        String symbol = country == null ? "" : country.getSymbol();
        // The unit gets a leading slash, so "周" becomes "/周"; with no country both parts are
        // empty.
        String unit = country == null ? "" : "/" + country.getUnit();

        // The effect price is what is paid; an empty one means the origin price applies, and the
        // struck-through origin price is shown only beside a different effect price.
        String origin = item.getOrigin_price();
        // Example: origin "200" and empty effect give "£200/周" with the origin hidden. Effect
        // "180" gives "£180/周" next to a struck-through "£200/周".
        String effect = TextUtils.isEmpty(item.getEffect_price()) ? origin : item.getEffect_price();
        holder.mEffect.setText(symbol + effect + unit);
        if (effect.equals(origin)) {
            holder.mOrigin.setVisibility(View.GONE);
        } else {
            holder.mOrigin.setText(symbol + origin + unit);
            holder.mOrigin.setVisibility(View.VISIBLE);
        }

        // Set on every bind, so a recycled row never keeps another range's state.
        holder.mEffect.setTextColor(item.isChecked() ? checkColor : normalColor);
        holder.mBox.setChecked(item.isChecked());
    }

    static class PriceHolder extends RecyclerView.ViewHolder {

        TextView mEffect;
        TextView mOrigin;
        CheckBox mBox;

        PriceHolder(View itemView) {
            super(itemView);
            mEffect = itemView.findViewById(R.id.tv_effect_price);
            mOrigin = itemView.findViewById(R.id.tv_origin_price);
            // The strike-through flag is set once when the holder is created, because it never
            // changes for this view.
            mOrigin.setPaintFlags(mOrigin.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            mBox = itemView.findViewById(R.id.cb_price);
        }
    }
}
