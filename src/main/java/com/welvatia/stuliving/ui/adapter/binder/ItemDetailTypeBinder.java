/*
 * Binds a room type header from the HouseRoomType and the Country the provider returns on each
 * bind: the name, an optional "from" price, and a full-house hint.
 */
package com.welvatia.stuliving.ui.adapter.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvatia.stuliving.R;
import com.welvatia.stuliving.common.Provider;
import com.welvatia.stuliving.storage.entity.Country;
import com.welvatia.stuliving.storage.entity.HouseRoomType;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Room type header of the detail price list: the type name, its lowest price in the currency of
 * the Country supplied by the provider, and a full-house hint when is_empty is "0" (the detail
 * screen then lists no prices for it).
 */
public class ItemDetailTypeBinder extends ItemViewBinder<HouseRoomType, ItemDetailTypeBinder.TypeHolder> {

    /**
     * May return null; the price line is then hidden.
     */
    private Provider<Country> mProvider;

    public ItemDetailTypeBinder(Provider<Country> provider) {
        mProvider = provider;
    }

    @NonNull
    @Override
    protected TypeHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new TypeHolder(inflater.inflate(R.layout.item_detail_type, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull TypeHolder holder, @NonNull HouseRoomType item) {
        holder.mName.setText(item.getRoom_type());

        // The minimum price is only set for types that have prices, e.g. "£150起/周".
        Country country = mProvider.get();
        String minPrice = item.getMinPrice();
        // The price line needs both a country and a non-empty minimum price, so a type without
        // prices shows only its name.
        if (country != null && !TextUtils.isEmpty(minPrice)) {
            holder.mPrice.setText(country.getSymbol() + minPrice + "起/" + country.getUnit());
            holder.mPrice.setVisibility(View.VISIBLE);
        } else {
            holder.mPrice.setVisibility(View.GONE);
        }

        // "0".equals also accepts a null is_empty; only the exact value "0" shows the hint.
        holder.mFull.setVisibility("0".equals(item.getIs_empty()) ? View.VISIBLE : View.GONE);
    }

    static class TypeHolder extends RecyclerView.ViewHolder {

        TextView mName;
        TextView mPrice;
        TextView mFull;

        TypeHolder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.tv_type_name);
            mPrice = itemView.findViewById(R.id.tv_type_price);
            mFull = itemView.findViewById(R.id.tv_type_full);
        }
    }
}
