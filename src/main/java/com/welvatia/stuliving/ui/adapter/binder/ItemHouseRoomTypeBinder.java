/*
 * Shows a room type option as one line of text. The holder finds its text view once, and each bind
 * writes the room type name from the item into it.
 */
package com.welvatia.stuliving.ui.adapter.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvatia.stuliving.R;
import com.welvatia.stuliving.storage.entity.HouseRoomType;

import me.drakeet.multitype.ItemViewBinder;

public class ItemHouseRoomTypeBinder extends ItemViewBinder<HouseRoomType, ItemHouseRoomTypeBinder.HouseRoomTypeHolder> {

    @NonNull @Override protected HouseRoomTypeHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new HouseRoomTypeHolder(
                inflater.inflate(R.layout.item_option_equaltype, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull HouseRoomTypeHolder holder, @NonNull HouseRoomType item) {
        // The name is taken from the item on each bind, so a recycled row shows only the current
        // option.
        holder.name.setText(item.getRoom_type());
    }

    static class HouseRoomTypeHolder extends RecyclerView.ViewHolder {
        TextView name;
        HouseRoomTypeHolder(View itemView) {
            super(itemView);
            this.name = itemView.findViewById(R.id.tv_option_name);
        }
    }

}
