/*
 * Shows a search result's Chinese and English names and tints the first case-insensitive
 * occurrence of the current key. The key is read from the Provider on every bind, so each row
 * reflects the key at bind time. The TextTintUtil is made lazily on the first holder because it
 * needs a Context. Items of other types show empty text, with the English line hidden.
 */
package com.welvatia.stuliving.ui.adapter.binder;

import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbevel.utils.android.TextTintUtil;
import com.welvatia.stuliving.R;
import com.welvatia.stuliving.common.Provider;
import com.welvatia.stuliving.storage.entity.City;
import com.welvatia.stuliving.storage.entity.HotHouseRoom;
import com.welvatia.stuliving.storage.entity.School;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 搜索结果: a City, School or HotHouseRoom name with the current key (from the provider) tinted
 * wherever it occurs, ignoring case, as MatcherUtils matches it.
 */
public class ItemSearchContentBinder<T> extends ItemViewBinder<T, ItemSearchContentBinder.ContentHolder> {

    private Provider<String> mKey;
    @ColorRes
    private int mColor;
    private TextTintUtil mTint;

    public ItemSearchContentBinder(Provider<String> key, @ColorRes int color) {
        mKey = key;
        mColor = color;
    }

    @NonNull
    @Override
    protected ContentHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Created once per binder and shared by all rows, since every row uses the same colour.
        if (mTint == null) {
            mTint = new TextTintUtil(parent.getContext(), mColor);
        }
        return new ContentHolder(inflater.inflate(R.layout.item_search_content, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ContentHolder holder, @NonNull T item) {
        // A HotHouseRoom has no English name, so en stays "" and the English line is hidden below.
        String cn = "", en = "";
        if (item instanceof City) {
            cn = ((City) item).getCity_cn();
            en = ((City) item).getCity_en();
        } else if (item instanceof School) {
            cn = ((School) item).getUniversity_cn();
            en = ((School) item).getUniversity_en();
        } else if (item instanceof HotHouseRoom) {
            cn = ((HotHouseRoom) item).getName();
        }
        show(holder.mCn, cn);
        show(holder.mEn, en);
        // TextUtils.isEmpty treats null as empty, so a null English name also hides the line.
        holder.mEn.setVisibility(TextUtils.isEmpty(en) ? View.GONE : View.VISIBLE);
    }

    private void show(TextView view, String text) {
        String key = mKey.get();
        // Example: key "Lon" and text "London" lowercase to "lon" and "london", giving start 0 and
        // a tinted range from 0 to 3. An empty key or an empty text gives -1 and plain text.
        int start = TextUtils.isEmpty(key) || TextUtils.isEmpty(text) ? -1 : text.toLowerCase().indexOf(key.toLowerCase());
        // setText copies the tinted text, so the tint's shared builder can be reused.
        if (start >= 0) {
            view.setText(mTint.tint(text, start, start + key.length()));
        } else {
            view.setText(text);
        }
    }

    static class ContentHolder extends RecyclerView.ViewHolder {

        TextView mCn;
        TextView mEn;

        ContentHolder(View itemView) {
            super(itemView);
            mCn = itemView.findViewById(R.id.tv_search_cn);
            mEn = itemView.findViewById(R.id.tv_search_en);
        }
    }
}
