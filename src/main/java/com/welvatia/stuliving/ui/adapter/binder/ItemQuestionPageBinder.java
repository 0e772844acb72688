/*
 * Turns each String item into a pager page holding a WebView and loads the string into it as a
 * URL, so the adapter's items must be loadable addresses.
 */
package com.welvatia.stuliving.ui.adapter.binder;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.velbevel.multipager.ItemPageBinder;
import com.velbevel.multipager.MultiPagerAdapter;
import com.welvatia.stuliving.R;

public class ItemQuestionPageBinder extends ItemPageBinder<String, ItemQuestionPageBinder.QuestionHolder> {

    @Override
    protected QuestionHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup container, int position) {
        // The page reuses the item_house_type_content layout, which must contain a view with the
        // id web_view.
        return new QuestionHolder(inflater.inflate(R.layout.item_house_type_content, container, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull QuestionHolder holder, @NonNull String item) {
        // Each bind starts a fresh load in the holder's WebView.
        holder.mView.loadUrl(item);
    }

    static class QuestionHolder extends MultiPagerAdapter.PageHolder {

        WebView mView;

        QuestionHolder(@NonNull View pageView) {
            super(pageView);
            mView = pageView.findViewById(R.id.web_view);
        }
    }
}
