/*
 * Binds either a City or a School to one shared two-line row, choosing the fields by the item's
 * runtime type. A City fills the lines from getCity_cn and getCity_en, a School from
 * getUniversity_cn and getUniversity_en. Because the type parameter is open, the same binder class
 * can be registered for both entity types.
 */
package com.welvatia.stuliving.ui.adapter.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvatia.stuliving.R;
import com.welvatia.stuliving.storage.entity.City;
import com.welvatia.stuliving.storage.entity.School;

import me.drakeet.multitype.ItemViewBinder;

/**
 * City 或者 School
 */
public class ItemPickCitySchool<T> extends ItemViewBinder<T, ItemPickCitySchool.CitySchoolHolder> {

    @NonNull
    @Override
    protected CitySchoolHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new CitySchoolHolder(inflater.inflate(R.layout.item_pick_city_school, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull CitySchoolHolder holder, @NonNull T item) {
        // An item of any other type matches neither branch, so the recycled holder keeps whatever
        // text it was last bound with.
        if (item instanceof City) {
            City city = (City) item;
            holder.mCn.setText(city.getCity_cn());
            holder.mEn.setText(city.getCity_en());
        } else if (item instanceof School) {
            School school = (School) item;
            holder.mCn.setText(school.getUniversity_cn());
            holder.mEn.setText(school.getUniversity_en());
        }
    }


    static class CitySchoolHolder extends RecyclerView.ViewHolder {

        /**
         * mCn takes the _cn getter's value and mEn the _en getter's value, for both item types.
         */
        TextView mCn;
        TextView mEn;

        CitySchoolHolder(View itemView) {
            super(itemView);
            mCn = itemView.findViewById(R.id.tv_content_cn);
            mEn = itemView.findViewById(R.id.tv_content_en);
        }
    }
}
