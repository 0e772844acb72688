/*
 * Shows one page per entry of the tab_partner_array string resource. Each page is a new
 * SubPartnerMore, and each title is the matching array entry.
 */
package com.welvatia.stuliving.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welvatia.stuliving.R;
import com.welvatia.stuliving.ui.fragment.SubPartnerMore;

public class PartnerMoreAdapter extends FragmentPagerAdapter {

    private String[] mTitles;

    public PartnerMoreAdapter(FragmentManager fm, Context context) {
        super(fm);
        mTitles = context.getResources().getStringArray(R.array.tab_partner_array);
    }

    @Override
    public Fragment getItem(int position) {
        // The position is not passed on, so every page gets an identically built fragment and only
        // the title differs.
        return SubPartnerMore.newInstance();
    }

    @Override
    public int getCount() {
        return mTitles.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}
