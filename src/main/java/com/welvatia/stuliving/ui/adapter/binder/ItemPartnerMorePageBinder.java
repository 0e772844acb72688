/*
 * Renders each country tab as a page with a three-column grid of partner companies. Each page
 * holder owns its own list and adapter, and binding refills that list in place and then notifies.
 * Taps look the company up in the same list, so the list only changes on binding.
 */
package com.welvatia.stuliving.ui.adapter.binder;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velbevel.multipager.ItemPageBinder;
import com.velbevel.multipager.MultiPagerAdapter;
import com.velbevel.utils.activity.ActivityUtil;
import com.welvatia.stuliving.R;
import com.welvatia.stuliving.storage.entity.Company;
import com.welvatia.stuliving.storage.entity.PartnerListEntity.InnerArray.TabElement;
import com.welvatia.stuliving.ui.activity.HostCompanyDetail;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 合作商家: one page per country, a grid of its partner logos. A tap opens the company.
 */
public class ItemPartnerMorePageBinder extends ItemPageBinder<TabElement, ItemPartnerMorePageBinder.PartnerMoreHolder> {

    @Override
    protected PartnerMoreHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup container, int position) {
        return new PartnerMoreHolder(inflater.inflate(R.layout.item_partner_more_page, container, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull PartnerMoreHolder holder, @NonNull TabElement item) {
        // Clearing first means a page reused for another tab never keeps the previous tab's
        // companies. A null company list leaves the grid empty.
        holder.mCompanies.clear();
        if (item.getCompanys() != null) {
            holder.mCompanies.addAll(item.getCompanys());
        }
        // The adapter was built over mCompanies itself, so a full notify is the only step needed
        // after changing it.
        holder.mAdapter.notifyDataSetChanged();
    }

    static class PartnerMoreHolder extends MultiPagerAdapter.PageHolder {

        List<Company> mCompanies = new ArrayList<>();
        /**
         * Wraps this exact list instance. Assigning a new list to mCompanies would detach it from
         * both the adapter and the click handler.
         */
        MultiTypeAdapter mAdapter = new MultiTypeAdapter(mCompanies);

        PartnerMoreHolder(@NonNull View pageView) {
            super(pageView);
            // pos indexes mCompanies, which this page's adapter shows.
            mAdapter.register(Company.class, new ItemPartnerViewBinder((v, pos) -> {
                Intent intent = new Intent(v.getContext(), HostCompanyDetail.class);
                intent.putExtra("company_id", mCompanies.get(pos).getId());
                ActivityUtil.singleTop(v.getContext(), intent);
            }));
            RecyclerView list = pageView.findViewById(R.id.layout_partner_list);
            // The grid has three columns.
            list.setLayoutManager(new GridLayoutManager(pageView.getContext(), 3));
            list.setAdapter(mAdapter);
        }
    }
}
