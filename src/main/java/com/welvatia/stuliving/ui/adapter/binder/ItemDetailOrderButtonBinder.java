/*
 * Binds an Integer to an order row by storing it as the tag of the order layout. Nothing else
 * about the row changes per item.
 */
package com.welvatia.stuliving.ui.adapter.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welvatia.stuliving.R;

import me.drakeet.multitype.ItemViewBinder;

public class ItemDetailOrderButtonBinder extends ItemViewBinder<Integer, ItemDetailOrderButtonBinder.ButtonHolder> {

    @NonNull
    @Override
    protected ButtonHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ButtonHolder(inflater.inflate(R.layout.item_house_room_order, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ButtonHolder holder, @NonNull Integer id) {
        // Code holding that layout can read back, via getTag(), which id the row was last bound
        // with.
        holder.mLayoutOrder.setTag(id);
    }

    static class ButtonHolder extends RecyclerView.ViewHolder{

        LinearLayout mLayoutOrder;

        ButtonHolder(View itemView) {
            super(itemView);
            mLayoutOrder = itemView.findViewById(R.id.item_order);
        }
    }
}
