/*
 * Binds a saved search condition to a two-line row, reading the Chinese and English names from
 * whichever target type the condition holds. Unlike the search results, nothing is tinted and the
 * English line is never hidden.
 */
package com.welvatia.stuliving.ui.adapter.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvatia.stuliving.R;
import com.welvatia.stuliving.storage.bean.HistoryCondition;
import com.welvatia.stuliving.storage.entity.City;
import com.welvatia.stuliving.storage.entity.HotHouseRoom;
import com.welvatia.stuliving.storage.entity.School;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 搜索历史: one saved condition, shown by its target. The row root is layout_history_condition,
 * which the search screen's click handler looks for.
 */
public class ItemSearchHistoryBinder extends ItemViewBinder<HistoryCondition, ItemSearchHistoryBinder.HistoryHolder> {

    @NonNull
    @Override
    protected HistoryHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new HistoryHolder(inflater.inflate(R.layout.item_search_history, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull HistoryHolder holder, @NonNull HistoryCondition item) {
        // The target's class follows the condition type: "city", "school" or "house".
        Object target = item.getTarget();
        // A target of any other type, or a null one, fails every instanceof check and leaves both
        // lines empty instead of throwing.
        String cn = "", en = "";
        if (target instanceof City) {
            cn = ((City) target).getCity_cn();
            en = ((City) target).getCity_en();
        } else if (target instanceof School) {
            cn = ((School) target).getUniversity_cn();
            en = ((School) target).getUniversity_en();
        } else if (target instanceof HotHouseRoom) {
            // A HotHouseRoom has only one name, so the English line is set to "" and stays visible
            // but blank.
            cn = ((HotHouseRoom) target).getName();
        }
        holder.mCn.setText(cn);
        holder.mEn.setText(en);
    }

    static class HistoryHolder extends RecyclerView.ViewHolder {

        TextView mCn;
        TextView mEn;

        HistoryHolder(View itemView) {
            super(itemView);
            mCn = itemView.findViewById(R.id.tv_history_cn);
            mEn = itemView.findViewById(R.id.tv_history_en);
        }
    }
}
