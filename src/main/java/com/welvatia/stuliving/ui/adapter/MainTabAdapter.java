/*
 * Feeds the MDTab tab bar. Each position's label comes from the tab_name_array string resource,
 * and its icon from a fixed list of four drawables. Both are read through the Resources captured
 * at construction.
 */
package com.welvatia.stuliving.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.welvatia.stuliving.R;

import org.loader.mdtab.MDTab;

public class MainTabAdapter extends MDTab.TabAdapter {

    private static final String TAG = "MainTabAdapter";

///////////////////////////////////////////////////////////////////////////////
//  data source
///////////////////////////////////////////////////////////////////////////////

    private String[] mMenus;
    /**
     * Indexed by the same position as mMenus, in the order index, apartment, roommate, mine.
     * getDrawable stays in range only while the string array has at most four entries.
     */
    private int[] mMenuIcons = {
            R.mipmap.ic_tab_index_normal,
            R.mipmap.ic_tab_apartment_normal,
            R.mipmap.ic_tab_roommate_normal,
            R.mipmap.ic_tab_mine_normal};
    private Resources mResources;

///////////////////////////////////////////////////////////////////////////////
//  constructor
///////////////////////////////////////////////////////////////////////////////

    public MainTabAdapter(Context context) {
        mResources = context.getResources();
        // The length of this label array is the tab count that getItemCount reports.
        mMenus = mResources.getStringArray(R.array.tab_name_array);
    }

///////////////////////////////////////////////////////////////////////////////
//  public method
///////////////////////////////////////////////////////////////////////////////

    @Override
    public int getItemCount() {
        return mMenus.length;
    }

    @Override
    public Drawable getDrawable(int position) {
        return mResources.getDrawable(mMenuIcons[position]);
    }

    @Override
    public CharSequence getText(int position) {
        return mMenus[position];
    }

}
