/*
 * Maps the four main pages to fixed fragments by position and always reports four pages.
 */
package com.welvatia.stuliving.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welvatia.stuliving.ui.fragment.KnifeDataFragment;
import com.welvatia.stuliving.ui.fragment.SubFindRoommate;
import com.welvatia.stuliving.ui.fragment.SubHouseRoom;
import com.welvatia.stuliving.ui.fragment.SubIndex2;
import com.welvatia.stuliving.ui.fragment.SubMine;

public class MainTabPagerAdapter extends FragmentPagerAdapter {

    private static final String TAG = "MainTabPagerAdapter";

    public MainTabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        KnifeDataFragment fragment;
        switch (position) {
            // Each call builds a new instance. FragmentPagerAdapter calls getItem only when it has
            // no fragment for that position yet.
            case 0:
                fragment = SubIndex2.newInstance();
                break;
            case 1:
                fragment = SubHouseRoom.newInstance();
                break;
            case 2:
                fragment = SubFindRoommate.newInstance();
                break;
            // Catches position 3 and anything outside 0 to 2, so every position beyond the first
            // three yields SubMine.
            default:
                fragment = SubMine.newInstance();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 4;
    }
}
