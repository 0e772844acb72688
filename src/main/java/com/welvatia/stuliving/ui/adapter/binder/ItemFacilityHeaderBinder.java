/*
 * Binds a plain String to a header row inflated from item_facility_header, writing it into the
 * tv_header view found once per holder.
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

public class ItemFacilityHeaderBinder extends ItemViewBinder<String, ItemFacilityHeaderBinder.HeaderHolder> {

    @NonNull
    @Override
    protected HeaderHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new HeaderHolder(inflater.inflate(R.layout.item_facility_header, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull HeaderHolder holder, @NonNull String header) {
        // No formatting is applied, so the list item itself is the text shown.
        holder.header.setText(header);
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {

        TextView header;

        HeaderHolder(View itemView) {
            super(itemView);
            // Found once when the holder is created and reused for every string bound to it.
            header = itemView.findViewById(R.id.tv_header);
        }
    }
}
