/*
 * Lists the hot rooms for one tab's country and house type, and opens a room's detail screen on
 * tap. Loading takes two requests: House/hot returns the room ids, and House/detail returns full
 * details for those ids. That result is zipped with the local country list. A HeaderFooterAdapter
 * wrapped around the MultiTypeAdapter that owns mItems shows the loading, failure and empty
 * states. The country of the first listed room is kept and handed to the row binder through
 * Provider.get.
 */
package com.welvatia.stuliving.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.velbevel.utils.activity.ActivityUtil;
import com.velbevel.utils.scheduler.RxSchedulers;
import com.velbevel.utils.widget.recycler.HeaderFooterAdapter;
import com.velbevel.utils.widget.recycler.RecyclerItemSupport;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.welvatia.stuliving.R;
import com.welvatia.stuliving.common.Provider;
import com.welvatia.stuliving.storage.entity.Country;
import com.welvatia.stuliving.storage.entity.HotHouseRoom;
import com.welvatia.stuliving.storage.entity.HotHouseRoomListEntity;
import com.welvatia.stuliving.storage.entity.HotTabsEntity;
import com.welvatia.stuliving.storage.entity.HouseRoomDetail;
import com.welvatia.stuliving.storage.entity.HouseRoomDetailListEntity;
import com.welvatia.stuliving.storage.remote.HttpManager;
import com.welvatia.stuliving.storage.rx.RxCountry;
import com.welvatia.stuliving.ui.activity.HostHouseRoomDetail;
import com.welvatia.stuliving.ui.adapter.binder.ItemHotHouseRoomMoreBinder;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Sub fragment -- recommend room more
 */
public class SubHotHouseRoomMore extends KnifeDataFragment implements Provider<Country> {

    private static final String TAG = "SubHotHouseRoomMore";
    @BindView(R.id.layout_container)
    RecyclerView mContainer;

    /* 焦点 ID */
    private HotTabsEntity.InnerArray.Tab mCurrTab;
    /* 房间类型 */
    private String mType;

    /* 首个房源所属国家 */
    private Country mCurrCountry;

    /**
     * Shared with mContentAdapter, and only changed in place followed by a notify, so the adapter
     * always sees this same list object.
     */
    private List<HouseRoomDetail> mItems = new ArrayList<>();
    private MultiTypeAdapter mContentAdapter = new MultiTypeAdapter(mItems);
    /**
     * Wraps the content adapter so the loading, failure and empty views can appear as header or
     * footer rows.
     */
    private HeaderFooterAdapter mAdapter = new HeaderFooterAdapter(mContentAdapter);

    public static SubHotHouseRoomMore newInstance(HotTabsEntity.InnerArray.Tab tab, String type) {
        SubHotHouseRoomMore fragment = new SubHotHouseRoomMore();
        Bundle args = new Bundle();
        args.putSerializable("current_tab", tab);
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedState) {
        super.onCreate(savedState);
        Bundle args;
        // Arguments set by newInstance take priority, and saved state is read only when there are
        // no arguments.
        if (getArguments() != null) {
            args = getArguments();
        } else {
            args = savedState;
        }

        if (args != null) {
            mCurrTab = (HotTabsEntity.InnerArray.Tab) args.getSerializable("current_tab");
            mType = args.getString("type", "");
        } else {
            mCurrTab = new HotTabsEntity.InnerArray.Tab();
            mType = "";
        }
    }

    @Override
    protected int applyLayoutId() {
        return R.layout.sub_hot_house_room;
    }

    @Override
    protected void initView() {
        // The binder gets this fragment as its Provider, so rows can ask for mCurrCountry when
        // they are bound.
        mContentAdapter.register(HouseRoomDetail.class, new ItemHotHouseRoomMoreBinder(this));

        final LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        Drawable draw = ContextCompat.getDrawable(getActivity(), R.drawable.item_docoration);
        DividerItemDecoration decoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(draw);

        mContainer.setLayoutManager(manager);
        mContainer.addItemDecoration(decoration);
        mContainer.setAdapter(mAdapter);

        RecyclerItemSupport.addTo(mContainer).setItemClickListener((rv, pos, v) -> {
            // Taps on the empty footer and the loading header do nothing, and a tap on the failure
            // footer retries the load.
            if (v.getId() != R.id.layout_empty) {
                if (v.getId() == R.id.layout_failure) {
                    // 点击加载错误界面， 再次执行加载操作
                    initData();
                } else if (pos < mItems.size()) {
                    // The position check keeps footer rows, whose positions fall past the list,
                    // from indexing mItems. The room id is passed on as house_room_id.
                    Intent intent = new Intent(getActivity(), HostHouseRoomDetail.class);
                    intent.putExtra("house_room_id", mItems.get(pos).getId());
                    ActivityUtil.singleTop(getActivity(), intent);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Loads only while the list is empty, so rooms already shown are kept. After an empty
        // result, a failure or a pause mid-load the list is still empty, and the next call
        // retries.
        if (mItems.isEmpty()) {
            // mPostPairs is the map shared from BaseDataFragment, so these two keys overwrite the
            // values from earlier calls.
            mPostPairs.put("country_id", mCurrTab.getId());
            mPostPairs.put("house_type", mType);

            // A local holder that lets the zip function return both lists as one value.
            class Fusion {
                private List<Country> mCountries;
                private List<HouseRoomDetail> mDetails;
            }

            // zip waits for one emission from each source, the country list from RxCountry and the
            // room details, and pairs them. The chain below is cut at the next PAUSE, so a load
            // still running at that point delivers nothing.
            Flowable.zip(RxCountry.getList().toFlowable(),
                    HttpManager.post(HotHouseRoomListEntity.class, "House/hot", mPostPairs).map(entity -> entity.getData().getList())
                            .flatMap(list -> {
                                Flowable<List<HouseRoomDetail>> flowable;
                                // An empty hot list skips the detail request and yields an empty
                                // list, which leads to the empty footer.
                                if (list.isEmpty()) {
                                    flowable = Flowable.just(new ArrayList<>());
                                } else {
                                    // Joins the ids with commas, so rooms with ids 12, 7 and 30
                                    // give a house_id of "12,7,30".
                                    StringBuilder builder = new StringBuilder();
                                    Iterator<HotHouseRoom> iterator = list.iterator();
                                    if (iterator.hasNext()) {
                                        builder.append(iterator.next().getId());
                                        while (iterator.hasNext()) {
                                            builder.append(",").append(iterator.next().getId());
                                        }
                                    }
                                    Map<String, String> ids = new ArrayMap<>(1);
                                    ids.put("house_id", builder.toString());
                                    flowable = HttpManager.post(HouseRoomDetailListEntity.class, "House/detail", ids).map(entity -> entity.getData().getList());
                                }
                                return flowable;
                            }), (countries, details) -> {
                Fusion fs = new Fusion();
                fs.mCountries = countries;
                fs.mDetails = details;
                return fs;
            }).onTerminateDetach()
                    .compose(RxSchedulers.ioToMain())
                    .compose(takeUntilEvent(FragmentEvent.PAUSE))
                    .doOnSubscribe(s -> {
                        // On subscribe, any earlier failure or empty view is cleared and a loading
                        // header is shown.
                        mAdapter.removeHeaderFooter();
                        mAdapter.addHeaderView(R.layout.loading_indicator_three_bounce_view);
                        mAdapter.notifyDataSetChanged();
                    }).doOnError(thr -> {
                // The failure footer is shown before the error reaches mThrConsumer, and tapping
                // that footer calls initData again.
                mAdapter.removeHeaderFooter();
                mAdapter.addFooterView(R.layout.loading_failure_view);
                mAdapter.notifyDataSetChanged();
            }).subscribe(fs -> {

                mAdapter.removeHeaderFooter();

                if (fs.mDetails.isEmpty()) {
                    mAdapter.addFooterView(R.layout.loading_empty_view);
                } else {
                    mItems.clear();
                    mItems.addAll(fs.mDetails);

                    // mCurrCountry becomes the country whose id equals the first room's
                    // country_id. If none matches, it keeps its previous value, which is null
                    // before any match.
                    if (mItems.size() > 0) {
                        HouseRoomDetail detail = mItems.get(0);
                        for (Country ct : fs.mCountries) {
                            if (ct.getId().equals(detail.getCountry_id())) {
                                mCurrCountry = ct;
                                break;
                            }
                        }
                    }
                }

                mAdapter.notifyDataSetChanged();
            }, mThrConsumer);
        }
    }

    @Override
    public Country get() {
        // Null until a load finds a country for the first room.
        return mCurrCountry;
    }
}
