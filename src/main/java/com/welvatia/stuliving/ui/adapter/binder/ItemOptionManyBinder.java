/*
 * Binds one text row for several option entity types, choosing the label by runtime type checks. A
 * Country's label depends on mFlag, which the owner sets through setFlag before rows bind. Any
 * other item type gets an empty label rather than an error. The holder keeps its single TextView,
 * so binding only sets text.
 */
package com.welvatia.stuliving.ui.adapter.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvatia.stuliving.R;
import com.welvatia.stuliving.storage.entity.Advice;
import com.welvatia.stuliving.storage.entity.Country;
import com.welvatia.stuliving.storage.entity.Education;
import com.welvatia.stuliving.storage.entity.Gender;
import com.welvatia.stuliving.storage.entity.Preference;
import com.welvatia.stuliving.storage.entity.Source;

import me.drakeet.multitype.ItemViewBinder;

/**
 * One option row for the many small option lists (gender, education, source, preference, advice,
 * country). A Country shows "+region name" under flag "0" (dial codes) and its name otherwise.
 */
public class ItemOptionManyBinder<T> extends ItemViewBinder<T, ItemOptionManyBinder.OptionHolder> {

    /**
     * Defaults to "1", so a Country shows only its name until setFlag("0") is called. Any value
     * other than "0" behaves the same as "1".
     */
    private String mFlag = "1";

    /**
     * Takes effect only for rows bound afterwards. Rows already on screen keep their text until
     * they are rebound, for example by notifyDataSetChanged.
     */
    public void setFlag(String flag) {
        mFlag = flag;
    }

    @NonNull
    @Override
    protected OptionHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false so that RecyclerView adds the row itself, while the parent still
        // supplies the layout params.
        return new OptionHolder(inflater.inflate(R.layout.item_option_many, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull OptionHolder holder, @NonNull T item) {
        // T is erased, so the type is checked at runtime.
        String name = "";
        if (item instanceof Country) {
            Country country = (Country) item;
            // For example, region "44" and name "英国" give "+44英国", as the region field shows it.
            name = "0".equals(mFlag)
                    ? String.format("+%s%s", country.getRegion(), country.getCountry_cn())
                    : country.getCountry_cn();
        } else if (item instanceof Gender) {
            name = ((Gender) item).getName();
        } else if (item instanceof Education) {
            name = ((Education) item).getName();
        } else if (item instanceof Source) {
            name = ((Source) item).getName();
        } else if (item instanceof Preference) {
            name = ((Preference) item).getName();
        } else if (item instanceof Advice) {
            name = ((Advice) item).getName();
        }
        // The text is always set, even to "", so a recycled holder never keeps the previous item's
        // label.
        holder.name.setText(name);
    }

    static class OptionHolder extends RecyclerView.ViewHolder {

        TextView name;

        OptionHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_option_name);
        }
    }
}
