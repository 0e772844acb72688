/*
 * Binds a Facility to a list row showing its name and, when it has one, an icon fetched through
 * Glide.
 */
package com.welvatia.stuliving.ui.adapter.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvatia.stuliving.R;
import com.welvatia.stuliving.glide_module.GlideApp;
import com.welvatia.stuliving.storage.entity.Facility;

import me.drakeet.multitype.ItemViewBinder;

public class ItemDetailFacilityBinder extends ItemViewBinder<Facility, ItemDetailFacilityBinder.FacilityHolder> {

    @NonNull
    @Override
    protected FacilityHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new FacilityHolder(inflater.inflate(R.layout.item_house_room_facility, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull FacilityHolder holder, @NonNull Facility facility) {
        // The name is set before the icon check, so it is updated even when the early return below
        // skips the image.
        holder.mName.setText(facility.getFacility_name());
        String icon = facility.getIcon();
        // A null or empty icon clears the ImageView, so a recycled row shows no previous icon.
        if (TextUtils.isEmpty(icon)) {
            GlideApp.with(holder.mIcon).clear(holder.mIcon);
            return;
        }
        // A non-empty icon value is a path appended to the image host prefix.
        GlideApp.with(holder.mIcon)
                .load("http://images.example/" + icon)
                .into(holder.mIcon);
    }

    static class FacilityHolder extends RecyclerView.ViewHolder {

        ImageView mIcon;
        TextView mName;

        /**
         * Views are found once at creation; each bind only writes into them.
         */
        FacilityHolder(View itemView) {
            super(itemView);
            mIcon = itemView.findViewById(R.id.img_icon);
            mName = itemView.findViewById(R.id.tv_facility_name);
        }
    }
}
