/*
 * Supplies one SubHotHouseRoomMore fragment per tab, built from that tab and the house type given
 * at construction, and titles each page with the tab's getCountry_cn value.
 */
package com.welvatia.stuliving.ui.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welvatia.stuliving.storage.entity.HotTabsEntity;
import com.welvatia.stuliving.ui.fragment.SubHotHouseRoomMore;

import java.util.List;

/**
 * One SubHotHouseRoomMore page per tab for one house type ("0" apartments, "1" homestays), titled
 * with the tab's getCountry_cn value.
 */
public class HotHouseRoomPagerAdapter extends FragmentPagerAdapter {

    /**
     * The list passed in is kept as it is, not copied.
     */
    private List<HotTabsEntity.InnerArray.Tab> mTabs;
    private String mType;

    public HotHouseRoomPagerAdapter(FragmentManager fm, List<HotTabsEntity.InnerArray.Tab> tabs, String type) {
        super(fm);
        mTabs = tabs;
        mType = type;
    }

    @Override
    public Fragment getItem(int position) {
        return SubHotHouseRoomMore.newInstance(mTabs.get(position), mType);
    }

    @Override
    public int getCount() {
        // A null tab list gives zero pages.
        return mTabs == null ? 0 : mTabs.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mTabs.get(position).getCountry_cn();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the ViewPager treat every page as gone when notifyDataSetChanged is
        // called, so all pages are instantiated again instead of being kept at their old
        // positions.
        return POSITION_NONE;
    }
}
