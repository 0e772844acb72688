/*
 * Backs a ViewPager with one SubSearch page per tab, titled by the tab's getCountry_cn() value.
 */
package com.welvatia.stuliving.ui.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welvatia.stuliving.storage.entity.HotTabsEntity;
import com.welvatia.stuliving.ui.fragment.SubSearch;

import java.util.List;

public class HotTabPagerAdapter extends FragmentPagerAdapter {

    /**
     * Stored as given; a null list yields zero pages.
     */
    private List<HotTabsEntity.InnerArray.Tab> mTabs;

    public HotTabPagerAdapter(FragmentManager fm, List<HotTabsEntity.InnerArray.Tab> tabs) {
        super(fm);
        mTabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        return SubSearch.newInstance(mTabs.get(position));
    }

    @Override
    public int getCount() {
        return mTabs == null ? 0 : mTabs.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mTabs.get(position).getCountry_cn();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes ViewPager treat every current page as removed on
        // notifyDataSetChanged, so all pages are torn down and set up again.
        return POSITION_NONE;
    }
}
