/*
 * Binds a Facility to a single-text row that shows only its facility name. The holder finds the
 * text view once, and each bind overwrites its text.
 */
package com.welvatia.stuliving.ui.adapter.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvatia.stuliving.R;
import com.welvatia.stuliving.storage.entity.Facility;

import me.drakeet.multitype.ItemViewBinder;

public class ItemFacilityFieldBinder extends ItemViewBinder<Facility, ItemFacilityFieldBinder.DetailHolder> {

    @NonNull
    @Override
    protected DetailHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new DetailHolder(inflater.inflate(R.layout.item_facility_field, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull DetailHolder holder, @NonNull Facility facility) {
        // Only the name is used; other Facility fields, including the checked flag, have no effect
        // on this row.
        holder.field.setText(facility.getFacility_name());
    }

    static class DetailHolder extends RecyclerView.ViewHolder {

        TextView field;

        DetailHolder(View itemView) {
            super(itemView);
            field = itemView.findViewById(R.id.tv_field);
        }
    }
}
