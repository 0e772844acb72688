/*
 * Shows a Facility as a checkable row whose text colour and checkbox both mirror
 * facility.isChecked(). The binder only displays that state and attaches no listener that could
 * change it.
 */
package com.welvatia.stuliving.ui.adapter.binder;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.welvatia.stuliving.R;
import com.welvatia.stuliving.storage.entity.Facility;

import me.drakeet.multitype.ItemViewBinder;

public class ItemFacilityContentBinder extends ItemViewBinder<Facility, ItemFacilityContentBinder.FacilityHolder> {

    /**
     * Parsed once per binder instance, not per bind. checkColor marks checked rows and normalColor
     * marks the rest.
     */
    int checkColor = Color.parseColor("#fc9025");
    int normalColor = Color.parseColor("#535353");

    @NonNull
    @Override
    protected FacilityHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new FacilityHolder(inflater.inflate(R.layout.item_facility_content, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ItemFacilityContentBinder.FacilityHolder holder, @NonNull Facility facility) {
        holder.name.setText(facility.getFacility_name());
        // Colour and checkbox are set on every bind, checked or not, so a reused row never keeps
        // the previous facility's state.
        holder.name.setTextColor(facility.isChecked() ? checkColor : normalColor);
        holder.box.setChecked(facility.isChecked());
    }

    static class FacilityHolder extends RecyclerView.ViewHolder {

        TextView name;
        CheckBox box;

        FacilityHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_facility_name);
            box = itemView.findViewById(R.id.cb_box);
        }
    }
}
