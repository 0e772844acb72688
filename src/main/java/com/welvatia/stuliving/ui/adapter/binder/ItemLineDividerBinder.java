/*
 * Puts a plain divider row into a list for items of any type, which is why the class is generic.
 * It inflates the divider layout and ignores the bound item, so every instance looks the same.
 */
package com.welvatia.stuliving.ui.adapter.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvatia.stuliving.R;

import me.drakeet.multitype.ItemViewBinder;

/**
 * This is line divider for {@link RecyclerView}
 *
 */

public class ItemLineDividerBinder<T> extends ItemViewBinder<T, ItemLineDividerBinder.LineDividerHolder> {

    @NonNull @Override protected LineDividerHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new LineDividerHolder(inflater.inflate(R.layout.line_divider_decoration, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull LineDividerHolder holder, @NonNull T item) {
        // Nothing
    }

    static class LineDividerHolder extends RecyclerView.ViewHolder {
        LineDividerHolder(View itemView) {
            super(itemView);
        }
    }

}
