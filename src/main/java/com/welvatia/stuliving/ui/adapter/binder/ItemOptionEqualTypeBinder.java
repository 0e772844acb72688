/*
 * Renders one EqualType as a row in a MultiType RecyclerView list, showing its room type name in a
 * single text view.
 */
package com.welvatia.stuliving.ui.adapter.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvatia.stuliving.R;
import com.welvatia.stuliving.storage.entity.EqualType;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 房型名称Binder
 */
public class ItemOptionEqualTypeBinder extends ItemViewBinder<EqualType, ItemOptionEqualTypeBinder.EqualTypeHolder> {

    @NonNull
    @Override
    protected EqualTypeHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflating with attachToRoot false lets the RecyclerView add the row itself, while the
        // parent still supplies the layout parameters.
        return new EqualTypeHolder(inflater.inflate(R.layout.item_option_equaltype, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull EqualTypeHolder holder, @NonNull EqualType item) {
        // Holders are reused across rows, so the text is set on every bind rather than once in the
        // holder.
        holder.name.setText(item.getRoom_type_name());
    }

    static class EqualTypeHolder extends RecyclerView.ViewHolder {

        TextView name;

        EqualTypeHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_option_name);
        }
    }
}
