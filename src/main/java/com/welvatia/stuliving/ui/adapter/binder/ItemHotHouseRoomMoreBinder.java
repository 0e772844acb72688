/*
 * Binds a hot house card from a HouseRoomDetail, loading the cover through Glide, and fills up to
 * four fixed tag labels. The price currency comes from countryOf, which reads the provider by
 * default. Subclasses override countryOf to pick a country per item, as
 * HostCompanyInsideSpecialList does with a null provider.
 */
package com.welvatia.stuliving.ui.adapter.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatia.stuliving.R;
import com.welvatia.stuliving.common.Provider;
import com.welvatia.stuliving.glide_module.GlideApp;
import com.welvatia.stuliving.storage.entity.Country;
import com.welvatia.stuliving.storage.entity.HouseRoomDetail;
import com.welvatia.stuliving.storage.entity.Tag;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Hot house card of the "more" lists: cover, name, starting price in the currency of the row's
 * Country (by default the one supplied by the provider), and up to four tags. Row taps are handled
 * by the list's owner.
 */
public class ItemHotHouseRoomMoreBinder extends ItemViewBinder<HouseRoomDetail, ItemHotHouseRoomMoreBinder.HotMoreHolder> {

    /**
     * Used only by the default countryOf, so it may be null when that method is overridden.
     */
    private Provider<Country> mProvider;

    public ItemHotHouseRoomMoreBinder(Provider<Country> provider) {
        mProvider = provider;
    }

    @NonNull
    @Override
    protected HotMoreHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new HotMoreHolder(inflater.inflate(R.layout.item_hot_house_room_more, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull HotMoreHolder holder, @NonNull HouseRoomDetail item) {
        // The cover path is appended to the media host prefix.
        GlideApp.with(holder.mCover)
                .load("http://media.example/" + item.getImg())
                .into(holder.mCover);
        holder.mName.setText(item.getName());

        // Example: symbol "£", min price 150 and unit "周" give "£150起/周". Without a country the
        // price is left out.
        Country country = countryOf(item);
        if (country != null) {
            holder.mPrice.setText(country.getSymbol() + item.getMin_effect_price() + "起/" + country.getUnit());
        } else {
            // Cleared explicitly so that a recycled card never shows a price from its previous
            // house.
            holder.mPrice.setText("");
        }

        // Label i shows tag i; labels past the end of the list, and the row for an empty list, are
        // hidden, so a recycled card never keeps old tags.
        List<Tag> tags = item.getHouse_tag();
        // A null tag list counts as empty and hides the whole label row.
        int size = tags == null ? 0 : tags.size();
        holder.mLabel.setVisibility(size == 0 ? View.GONE : View.VISIBLE);
        // There are only four label views, so tags beyond the fourth are not shown. With six tags,
        // labels one to four show tags 0 to 3.
        for (int i = 0; i < holder.mLabels.length; i++) {
            if (i < size) {
                holder.mLabels[i].setText(tags.get(i).getTag_name());
                holder.mLabels[i].setVisibility(View.VISIBLE);
            } else {
                holder.mLabels[i].setVisibility(View.GONE);
            }
        }
    }

    /** The country whose currency prices the house. */
    protected Country countryOf(HouseRoomDetail item) {
        return mProvider.get();
    }

    static class HotMoreHolder extends RecyclerView.ViewHolder {

        ImageView mCover;
        TextView mName;
        TextView mPrice;
        LinearLayout mLabel;
        TextView[] mLabels;

        HotMoreHolder(View itemView) {
            super(itemView);
            mCover = itemView.findViewById(R.id.img_cover);
            mName = itemView.findViewById(R.id.tv_name);
            mPrice = itemView.findViewById(R.id.tv_rent_price);
            mLabel = itemView.findViewById(R.id.layout_label);
            // Array order matches tag order: index 0 is the first label.
            mLabels = new TextView[]{
                    itemView.findViewById(R.id.tv_label_one),
                    itemView.findViewById(R.id.tv_label_two),
                    itemView.findViewById(R.id.tv_label_three),
                    itemView.findViewById(R.id.tv_label_four)};
        }
    }
}
