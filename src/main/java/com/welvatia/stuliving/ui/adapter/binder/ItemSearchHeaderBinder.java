/*
 * Renders a String as a title header row in a MultiType list by placing the string directly into
 * one text view, with no click handling.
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

/**
 * 搜索结果页， 头布局
 */
public class ItemSearchHeaderBinder extends ItemViewBinder<String, ItemSearchHeaderBinder.SearchHeaderHolder> {

    @NonNull
    @Override
    protected SearchHeaderHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new SearchHeaderHolder(inflater.inflate(R.layout.item_search_more_header, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull SearchHeaderHolder holder, @NonNull String item) {
        // The item string is shown exactly as given, with no formatting or resource lookup.
        holder.mTitle.setText(item);
    }

    static class SearchHeaderHolder extends RecyclerView.ViewHolder {

        TextView mTitle;

        SearchHeaderHolder(View itemView) {
            super(itemView);
            // The view is looked up once when the holder is created, so binding only sets text.
            mTitle = itemView.findViewById(R.id.tv_title);
        }
    }
}
