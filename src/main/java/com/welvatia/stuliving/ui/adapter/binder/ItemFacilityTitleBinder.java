/*
 * Binds a String to a row inflated from item_facility_title, writing it into the tv_title view
 * that the holder finds once.
 */
package com.welvatia.stuliving.ui.adapter.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvatia.stuliving.R;

import me.drakeet.multitype.ItemViewBinder;

public class ItemFacilityTitleBinder extends ItemViewBinder<String, ItemFacilityTitleBinder.TitleHolder> {

    @NonNull
    @Override
    protected TitleHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new TitleHolder(inflater.inflate(R.layout.item_facility_title, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull TitleHolder holder, @NonNull String title) {
        // Overwrites the text on each bind, so a reused row shows only the current title.
        holder.title.setText(title);
    }

    static class TitleHolder extends RecyclerView.ViewHolder {

        TextView title;

        TitleHolder(View itemView) {
            super(itemView);
            // Looked up once per holder; each bind writes into this same view.
            title = itemView.findViewById(R.id.tv_title);
        }
    }
}
