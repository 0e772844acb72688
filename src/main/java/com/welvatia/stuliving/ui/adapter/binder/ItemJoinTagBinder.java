/*
 * Shows join tags as radio buttons in a list. The holder finds its button once, and each bind sets
 * the button's text and checked state from the tag.
 */
package com.welvatia.stuliving.ui.adapter.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.welvatia.stuliving.R;
import com.welvatia.stuliving.storage.entity.JoinTag;

import me.drakeet.multitype.ItemViewBinder;

public class ItemJoinTagBinder extends ItemViewBinder<JoinTag, ItemJoinTagBinder.JoinTagHolder> {

    @NonNull @Override protected JoinTagHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new JoinTagHolder(inflater.inflate(R.layout.item_join_tag, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull JoinTagHolder holder, @NonNull JoinTag item) {
        holder.tag.setText(item.getName());
        // The checked state is reset from the item on every bind, so a recycled row never keeps
        // the previous tag's state. Nothing here writes a user's change back to the item.
        holder.tag.setChecked(item.isChecked());
    }

    static class JoinTagHolder extends RecyclerView.ViewHolder {
        RadioButton tag;
        JoinTagHolder(View itemView) {
            super(itemView);
            this.tag = itemView.findViewById(R.id.btn_tag);
        }
    }

}
