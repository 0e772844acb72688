/*
 * Room type screen: initData posts room_id to House/roomDetail through RxUsing with a loading
 * message, takes the first HouseRoomType from the reply list and shows it. The facilities sit in a
 * three-column GridLayoutManager over a MultiTypeAdapter whose items are one String title followed
 * by Facility cells. The span lookup reads the same mItems list the adapter shows, so spans always
 * follow the current items.
 */
package com.welvatia.stuliving.ui.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.barlibrary.ImmersionBar;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.welvatia.stuliving.R;
import com.welvatia.stuliving.storage.entity.Facility;
import com.welvatia.stuliving.storage.entity.HouseRoomType;
import com.welvatia.stuliving.storage.entity.HouseRoomTypeListEntity;
import com.welvatia.stuliving.ui.adapter.binder.ItemFacilityFieldBinder;
import com.welvatia.stuliving.ui.adapter.binder.ItemFacilityTitleBinder;
import com.welvatia.stuliving.utils.RxUsing;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 房型详情: one room type of a house (extra "room_id", the HouseRoomType id): name, description,
 * area, apartment and bed type, then its facilities under a title row.
 */
public class HostApartmentDetail extends KnifeDataActivity {

    /**
     * Column count of the grid, and also the span a title row takes so it fills a whole line.
     */
    private static final int SPAN = 3;

    @BindView(R.id.tv_title) TextView mTitle;
    @BindView(R.id.layout_bar) Toolbar mBar;
    @BindView(R.id.tv_name) TextView mName;
    @BindView(R.id.tv_desc) TextView mDesc;
    @BindView(R.id.tv_area) TextView mArea;
    @BindView(R.id.tv_apartment_type) TextView mApartmentType;
    @BindView(R.id.tv_bed_type) TextView mBedType;
    @BindView(R.id.layout_container) RecyclerView mContainer;

    /**
     * A String is the title row and takes the whole width; each Facility takes one column.
     */
    private List<Object> mItems = new ArrayList<>();
    private MultiTypeAdapter mAdapter = new MultiTypeAdapter(mItems);

    @Override
    protected int applyLayoutId() {
        return R.layout.host_apartment_detail;
    }

    @Override
    protected boolean isSupportImmersionBar() {
        return true;
    }

    @Override
    protected void initView() {
        ImmersionBar.setTitleBar(this, mBar);
        mBar.setNavigationOnClickListener(v -> onBackPressed());
        mTitle.setText("房型详情");

        mAdapter.register(String.class, new ItemFacilityTitleBinder());
        mAdapter.register(Facility.class, new ItemFacilityFieldBinder());

        GridLayoutManager manager = new GridLayoutManager(this, SPAN);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Example: items ["房间设施", f1, f2, f3, f4] give spans 3, 1, 1, 1, 1, so three
                // facilities fill a row and f4 starts a second.
                return mItems.get(position) instanceof String ? SPAN : 1;
            }
        });
        mContainer.setLayoutManager(manager);
        mContainer.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // Cleared first so that no pair from an earlier request goes along with room_id; a missing
        // extra puts a null value.
        mPostPairs.clear();
        mPostPairs.put("room_id", getIntent().getStringExtra("room_id"));
        RxUsing.flowable(this, R.string.app_loading, HouseRoomTypeListEntity.class, "House/roomDetail", mPostPairs)
                .map(entity -> entity.getData().getList())
                .compose(takeUntilEvent(ActivityEvent.DESTROY))
                .subscribe(list -> {
                    // A missing or empty list only shows a toast; the fields keep their layout
                    // defaults.
                    if (list == null || list.isEmpty()) {
                        mToast.showShortToast("没有查找到该房型数据");
                    } else {
                        // Only the first room type is shown; further entries in the reply are
                        // ignored.
                        display(list.get(0));
                    }
                }, mThrConsumer);
    }

    private void display(HouseRoomType type) {
        mName.setText(type.getRoom_type());
        mDesc.setText(type.getDesc());
        // Example: area "25" shows 25㎡, while null or empty shows nothing rather than a bare ㎡.
        mArea.setText(TextUtils.isEmpty(type.getArea()) ? "" : String.format("%s㎡", type.getArea()));
        mApartmentType.setText(type.getApartment_type());
        mBedType.setText(type.getBed_type());

        // Cleared before refilling so a repeated load adds no duplicate rows; with no facilities
        // the title row is left out too.
        mItems.clear();
        List<Facility> facilities = type.getFacility();
        if (facilities != null && !facilities.isEmpty()) {
            mItems.add("房间设施");
            mItems.addAll(facilities);
        }
        // A full refresh, since any item may have changed; the span lookup reads the new items on
        // the next layout.
        mAdapter.notifyDataSetChanged();
    }
}
