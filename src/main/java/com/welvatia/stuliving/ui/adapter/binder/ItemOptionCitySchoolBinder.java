/*
 * Shows either a City or a School in the same two-line row, with the Chinese name in one text view
 * and the English name in the other. The type parameter is unchecked. Binding picks the fields at
 * run time with instanceof, so one binder class can serve both lists.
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

public class ItemOptionCitySchoolBinder<T>
        extends ItemViewBinder<T, ItemOptionCitySchoolBinder.CitySchoolHolder> {

    @NonNull
    @Override
    protected CitySchoolHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                  @NonNull ViewGroup parent) {
        return new CitySchoolHolder(
                inflater.inflate(R.layout.item_option_city_school, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull CitySchoolHolder holder,
                                    @NonNull T item) {
        // An item of any other type leaves both text views unchanged, so a recycled row keeps the
        // texts of its previous item.
        if (item instanceof City) {
            City city = (City) item;
            holder.cn.setText(city.getCity_cn());
            holder.en.setText(city.getCity_en());
        } else if (item instanceof School) {
            School school = (School) item;
            holder.cn.setText(school.getUniversity_cn());
            holder.en.setText(school.getUniversity_en());
        }
    }

    static class CitySchoolHolder extends RecyclerView.ViewHolder {
        TextView cn;
        TextView en;

        CitySchoolHolder(View itemView) {
            super(itemView);
            // Looked up directly with findViewById. If the layout lacks an id, the field stays
            // null and setText on it throws NullPointerException.
            cn = itemView.findViewById(R.id.tv_cn);
            en = itemView.findViewById(R.id.tv_en);
        }
    }
}
