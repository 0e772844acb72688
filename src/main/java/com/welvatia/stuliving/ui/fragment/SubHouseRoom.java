/*
 * Lists rooms page by page. Every condition change (tab, sort, search result, filter result,
 * failure tap) goes through reload, which resets PageState and asks source() for the first page;
 * scrolling to the end calls loadMore, which appends the next page. source() builds the request
 * from mOption, mSort and mState into the shared mPostPairs and zips it with the country list.
 * This updates mCurrCountry with each first page, which the row binder reads through get().
 * Requests stop at PAUSE.
 */
package com.welvatia.stuliving.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.Pair;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.velbevel.generalize.HostQQGeneralize;
import com.velbevel.utils.activity.ActivityUtil;
import com.velbevel.utils.dialog.OptionsPopup;
import com.velbevel.utils.paging.PageState;
import com.velbevel.utils.permission.RxPermissionsTip;
import com.velbevel.utils.scheduler.RxSchedulers;
import com.velbevel.utils.transformer.RxThrottles;
import com.velbevel.utils.widget.SquareImageButton;
import com.velbevel.utils.widget.recycler.HeaderFooterAdapter;
import com.velbevel.utils.widget.recycler.RecyclerItemSupport;
import com.gyf.barlibrary.ImmersionBar;
import com.jakewharton.rxbinding2.view.RxView;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.welvatia.stuliving.R;
import com.welvatia.stuliving.common.Provider;
import com.welvatia.stuliving.common.SimpleTabSelectedListener;
import com.welvatia.stuliving.mapbox.HostStreetsListMap;
import com.welvatia.stuliving.storage.bean.ScreenOption;
import com.welvatia.stuliving.storage.entity.City;
import com.welvatia.stuliving.storage.entity.Country;
import com.welvatia.stuliving.storage.entity.Facility;
import com.welvatia.stuliving.storage.entity.HouseRoom;
import com.welvatia.stuliving.storage.entity.HouseRoomListEntity;
import com.welvatia.stuliving.storage.entity.School;
import com.welvatia.stuliving.storage.rx.HouseRoomUtil;
import com.welvatia.stuliving.storage.rx.RxCity;
import com.welvatia.stuliving.storage.rx.RxCountry;
import com.welvatia.stuliving.storage.rx.RxHouseRoom;
import com.welvatia.stuliving.ui.activity.HostHouseRoomDetail;
import com.welvatia.stuliving.ui.activity.HostScreenOptions;
import com.welvatia.stuliving.ui.activity.HostSearch;
import com.welvatia.stuliving.ui.adapter.binder.ItemHouseRoomBinder;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Sub fragment -- apartments. A paged House/list of one country, filtered by the current
 * ScreenOption (city or school from the search, the filters from HostScreenOptions, the house type
 * from the tabs) and the sort choice; every change reloads from the first page.
 */
public class SubHouseRoom extends KnifeDataFragment implements Provider<Country> {

    /**
     * These request codes tell the search result apart from the filter result in onActivityResult.
     * Any two distinct values work.
     */
    private static final int REQUEST_SEARCH = 0x21;
    private static final int REQUEST_SCREEN = 0x22;

    /* 房源类型: 下标即 house_type, "0" 公寓, "1" 民宿 */
    private static final String[] TAB_NAMES = {"公寓", "民宿"};
    /* 排序: 名称与 sort 参数一一对应, "" 为默认(热门优先) */
    private static final List<String> SORT_NAMES = Arrays.asList("默认排序", "价格从低到高", "价格从高到低");
    /**
     * Must stay index-aligned with SORT_NAMES, because the popup's position indexes this array
     * directly.
     */
    private static final String[] SORT_VALUES = {"", "price_asc", "price_desc"};

    @BindView(R.id.btn_call)
    SquareImageButton mCall;
    @BindView(R.id.layout_search)
    LinearLayout mSearch;
    @BindView(R.id.swipe_target)
    RecyclerView mContainer;
    @BindView(R.id.layout_refresh)
    SwipeToLoadLayout mRefresh;
    @BindView(R.id.layout_tabs)
    TabLayout mTabs;
    @BindView(R.id.layout_sort_option)
    LinearLayout mSortOption;
    @BindView(R.id.layout_screen_option)
    LinearLayout mScreenOption;
    @BindView(R.id.layout_map_option)
    LinearLayout mMapOption;
    @BindView(R.id.layout_menus)
    LinearLayout mMenus;

    /**
     * The list's conditions. Its target stays null (the whole country) until a city or school is
     * picked in the search or the filter.
     */
    private ScreenOption<Parcelable> mOption = new ScreenOption<>();
    /**
     * "" means no sort parameter is sent, since putIfNotEmpty drops it.
     */
    private String mSort = "";
    /* 当前国家, 价格符号与单位 */
    private Country mCurrCountry;

    /**
     * Shared by both adapters and the map intent. Only the results of refresh and loadMore change
     * it, on the main thread.
     */
    private List<HouseRoom> mItems = new ArrayList<>();
    private MultiTypeAdapter mContentAdapter = new MultiTypeAdapter(mItems);
    /**
     * Only footers are added, so adapter positions below mItems.size() index mItems.
     */
    private HeaderFooterAdapter mAdapter = new HeaderFooterAdapter(mContentAdapter);
    /**
     * Holds the current page, the page size and the totals. source() reads it to choose the page
     * to request, so refresh clears it before asking again.
     */
    private PageState mState = new PageState();

    public static SubHouseRoom newInstance() {
        return new SubHouseRoom();
    }

    @Override
    protected int applyLayoutId() {
        return R.layout.sub_house_room;
    }

    @Override
    protected boolean isSupportImmersionBar() {
        return true;
    }

    @Override
    protected boolean isLazyLoad() {
        // Being lazy, nothing loads until this tab is shown.
        return true;
    }

    @Override
    protected void initView() {
        // The status bar is immersive, so the bar holding the search box and the call button is
        // offset below it.
        ImmersionBar.setTitleBar(getActivity(), (View) mSearch.getParent());

        // The tabs are added before the listener, so restoring the current type reloads nothing.
        int type = "1".equals(mOption.getHouseRoomType()) ? 1 : 0;
        // Any house type other than "1", including null, starts on the first tab.
        for (int i = 0; i < TAB_NAMES.length; i++) {
            mTabs.addTab(mTabs.newTab().setText(TAB_NAMES[i]), i == type);
        }
        mTabs.addOnTabSelectedListener(new SimpleTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position becomes house_type directly: position 1 sends "1".
                mOption.setHouseRoomType(String.valueOf(tab.getPosition()));
                // Room types are per house type.
                mOption.setEqualType(null);
                reload();
            }
        });

        // The binder gets this fragment as its Provider<Country>, so rows read mCurrCountry
        // through get() when they bind.
        mContentAdapter.register(HouseRoom.class, new ItemHouseRoomBinder(this));
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        Drawable draw = ContextCompat.getDrawable(getActivity(), R.drawable.item_docoration);
        DividerItemDecoration decoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(draw);
        mContainer.setLayoutManager(manager);
        mContainer.addItemDecoration(decoration);
        mContainer.setAdapter(mAdapter);

        // Positions at or past mItems.size() are footers. The failure footer is matched by its id,
        // so that branch needs no position check.
        RecyclerItemSupport.addTo(mContainer).setItemClickListener((rv, pos, v) -> {
            // A tap on the failure footer reloads; other footers are ignored.
            if (v.getId() == R.id.layout_failure) {
                reload();
            } else if (pos < mItems.size()) {
                Intent intent = new Intent(getActivity(), HostHouseRoomDetail.class);
                intent.putExtra("house_room_id", mItems.get(pos).getId());
                ActivityUtil.singleTop(getActivity(), intent);
            }
        });

        // A swipe calls refresh directly, because the layout already shows its own indicator,
        // which reload would otherwise turn on.
        mRefresh.setOnRefreshListener(this::refresh);
        mRefresh.setOnLoadMoreListener(this::loadMore);

        // 搜索: the picked city or school comes back in onActivityResult.
        RxView.clicks(mSearch)
                .compose(RxThrottles.throttleFirst(300, TimeUnit.MILLISECONDS))
                .subscribe(o -> ActivityUtil.singleTopForResult(this, HostSearch.class, REQUEST_SEARCH));

        // 排序
        RxView.clicks(mSortOption)
                .compose(RxThrottles.throttleFirst(300, TimeUnit.MILLISECONDS))
                .subscribe(o -> new OptionsPopup(getLayoutInflater())
                        .buildUI((rv, pos, v) -> {
                            // pos indexes SORT_VALUES: position 2 sends "price_desc".
                            mSort = SORT_VALUES[pos];
                            reload();
                        })
                        .applyData(SORT_NAMES)
                        .createPopup()
                        .showAtLocation(mMenus, Gravity.BOTTOM, 0, 0));

        // 筛选
        RxView.clicks(mScreenOption)
                .compose(RxThrottles.throttleFirst(300, TimeUnit.MILLISECONDS))
                .subscribe(o -> screen());

        // 地图: the map shows the rooms listed so far.
        RxView.clicks(mMapOption)
                .compose(RxThrottles.throttleFirst(300, TimeUnit.MILLISECONDS))
                .concatMap(o -> RxPermissionsTip.retryOne("权限被拒绝, 打开不了地图", getActivity(),
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION))
                .filter(Boolean::booleanValue)
                .subscribe(o -> {
                    // Reached only when the permission request emits true, because denials are
                    // filtered out. The rows are copied into a new list, so the map gets a
                    // snapshot of mItems.
                    Intent toMap = new Intent(getActivity(), HostStreetsListMap.class);
                    toMap.putParcelableArrayListExtra("lat_lng_list", new ArrayList<>(mItems));
                    ActivityUtil.singleTop(getActivity(), toMap);
                });

        // 在线客服
        RxView.clicks(mCall)
                .compose(RxThrottles.throttleFirst(300, TimeUnit.MILLISECONDS))
                .subscribe(o -> ActivityUtil.singleTop(getActivity(), HostQQGeneralize.class));
    }

    @Override
    protected void initData() {
        // Runs whenever the page shows; it loads only while nothing is listed.
        if (mItems.isEmpty()) {
            // A list left empty by a failed or empty load is therefore reloaded each time the page
            // becomes visible again.
            reload();
        }
    }

    /**
     * HostScreenOptions needs a city or school to start from. Before one is picked it gets the
     * country's first city, as its own reset does, in a separate option, so a cancelled filter
     * leaves the list's conditions unchanged.
     */
    private void screen() {
        // With a target already picked, the list's own conditions are sent, and whatever the
        // filter returns replaces them.
        if (mOption.getTarget() != null) {
            screen(mOption);
        } else {
            Map<String, String> pairs = new ArrayMap<>(1);
            pairs.put("country_id", mOption.getCountryId());
            RxCity.allCities(mOption.getCountryId(), pairs)
                    .onTerminateDetach()
                    .compose(RxSchedulers.ioToMain())
                    .compose(takeUntilEvent(FragmentEvent.PAUSE))
                    .subscribe(cities -> {
                        // An empty city list opens nothing, so the filter button does nothing for
                        // a country without cities.
                        if (!cities.isEmpty()) {
                            ScreenOption<Parcelable> option = new ScreenOption<>();
                            // The new option carries only the country, the house type and the
                            // first city, so no other condition from mOption is passed to the
                            // filter.
                            option.setCountryId(mOption.getCountryId());
                            option.setHouseRoomType(mOption.getHouseRoomType());
                            option.setTarget(cities.get(0));
                            screen(option);
                        }
                    }, mThrConsumer);
        }
    }

    private void screen(ScreenOption<Parcelable> option) {
        Intent intent = new Intent(getActivity(), HostScreenOptions.class);
        intent.putExtra("screen_option", option);
        ActivityUtil.singleTopForResult(this, intent, REQUEST_SCREEN);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled search or filter, or one that returns no data, leaves the conditions and the
        // list untouched.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_SEARCH) {
            // The search gives a city or school with its country; the other conditions are kept.
            ScreenOption<Parcelable> selected = data.getParcelableExtra("condition_selected");
            // The search's type ("city" or "school") decides how source() casts the target.
            mOption.setType(selected.getType());
            mOption.setTarget(selected.getTarget());
            mOption.setCountryId(selected.getCountryId());
            reload();
        } else if (requestCode == REQUEST_SCREEN) {
            // The filter returns a whole option, which replaces every condition, including the
            // country and the house type.
            mOption = data.getParcelableExtra("screen_option");
            reload();
        }
    }

    /**
     * Shows the refresh indicator and loads the first page again.
     */
    private void reload() {
        // Used for reloads that the code starts itself; the swipe gesture calls refresh directly.
        mRefresh.setRefreshing(true);
        refresh();
    }

    private void refresh() {
        // Resets paging before source() reads the page to ask for.
        mState.clear();
        // A failed first page shows the failure footer, and a tap on that footer calls reload.
        source()
                .doOnError(thr -> mAdapter.tipByFooter(R.layout.loading_failure_view))
                .doFinally(() -> mRefresh.setRefreshing(false))
                .subscribe(pair -> {
                    HouseRoomListEntity.InnerArray data = pair.second;
                    // The counts come as strings. Pages are the ceiling of total / size: total 23
                    // with size 10 gives 3 pages.
                    int total = Integer.valueOf(data.getTotal());
                    int size = Integer.valueOf(data.getSize());
                    mState.setTotalRows(total);
                    mState.setPageSize(size);
                    mState.setTotalPages(total / size + (total % size > 0 ? 1 : 0));
                    // The page number the server reports is stored, so the next loadMore asks for
                    // one past it.
                    mState.setCurrPage(Integer.valueOf(data.getP()));
                    // Null when the country id is not in the country list; get() then hands null
                    // to the row binder.
                    mCurrCountry = pair.first;

                    // Footers left by an earlier empty, failure or end-of-list state are removed
                    // before the new rows are shown.
                    mAdapter.removeHeaderFooter();
                    mItems.clear();
                    mItems.addAll(data.getList());
                    if (mItems.isEmpty()) {
                        mAdapter.tipByFooter(R.layout.loading_empty_view);
                    } else {
                        mAdapter.notifyDataSetChanged();
                        mContainer.scrollToPosition(0);
                    }
                }, mThrConsumer);
    }

    private void loadMore() {
        if (mState.isNeedInitLoad()) {
            // Nothing is loaded yet (the first page failed): load it instead.
            mRefresh.setLoadingMore(false);
            reload();
            return;
        }
        if (!mState.isMore()) {
            // Every page is listed: say so once, below the rows.
            mRefresh.setLoadingMore(false);
            mAdapter.removeHeaderFooter();
            mAdapter.addFooterView(R.layout.loading_more_no_data_view);
            mAdapter.notifyDataSetChanged();
            return;
        }
        // On an error the page is not advanced, so the next pull asks for the same page again.
        source()
                .doFinally(() -> mRefresh.setLoadingMore(false))
                .subscribe(pair -> {
                    // The page is advanced locally; it is the getCurrPage() + 1 that source() asked
                    // for.
                    mState.setCurrPage(mState.getCurrPage() + 1);
                    // Appends after the earlier pages, so rows already shown keep their positions.
                    mItems.addAll(pair.second.getList());
                    mAdapter.notifyDataSetChanged();
                }, mThrConsumer);
    }

    /**
     * The next page under the current conditions, with the country of the list (its currency) and
     * each room's nearest school (city mode) or the picked school (school mode) with travel times.
     * Empty conditions are left out; the House/list parameter names are those of the API.
     */
    private Flowable<Pair<Country, HouseRoomListEntity.InnerArray>> source() {
        // The shared map is rebuilt on every call, so keys from an earlier condition, such as a
        // school_id after switching to a city, never carry into the next request.
        mPostPairs.clear();
        final String countryId = mOption.getCountryId();
        mPostPairs.put("country_id", countryId);
        mPostPairs.put("house_type", mOption.getHouseRoomType());

        Parcelable target = mOption.getTarget();
        String schoolId = null;
        if (target != null) {
            // With a target set, any type other than "city" is treated as a school, so the target
            // must then be a School for the cast to succeed.
            if ("city".equals(mOption.getType())) {
                mPostPairs.put("city_id", ((City) target).getId());
            } else {
                schoolId = ((School) target).getId();
                mPostPairs.put("school_id", schoolId);
                // The distance filter only applies around a school.
                putIfNotEmpty("distance", mOption.getDistance());
            }
        }
        putIfNotEmpty("price", mOption.getPriceRange());
        List<Facility> facilities = mOption.getFacilities();
        if (facilities != null && !facilities.isEmpty()) {
            // Facility ids joined with commas, e.g. "2,5".
            mPostPairs.put("facility_id", Stream.of(facilities).map(Facility::getId).collect(Collectors.joining(",")));
        }
        if (mOption.getEqualType() != null) {
            mPostPairs.put("room_type_id", mOption.getEqualType().getId());
        }
        putIfNotEmpty("sort", mSort);
        // p is one past the page held in mState: with page 2 listed, loadMore asks for "3".
        mPostPairs.put("p", String.valueOf(mState.getCurrPage() + 1));
        mPostPairs.put("size", String.valueOf(mState.getPageSize()));

        // zip waits for both the country list and the room list, so a failure in either fails the
        // whole load. The country is matched by the id captured before the request, not by
        // mOption's id when the results arrive.
        return Flowable.zip(RxCountry.getList().toFlowable(),
                RxHouseRoom.getList(mPostPairs).compose(HouseRoomUtil.transformer(mOption.getType(), schoolId)),
                (countries, entity) -> new Pair<>(
                        Stream.of(countries).filter(ct -> countryId.equals(ct.getId())).findFirst().orElse(null),
                        entity.getData()))
                .onTerminateDetach()
                .compose(RxSchedulers.ioToMain())
                .compose(takeUntilEvent(FragmentEvent.PAUSE));
    }

    /**
     * Skips null and "" alike, so an unset filter sends no key at all.
     */
    private void putIfNotEmpty(String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            mPostPairs.put(key, value);
        }
    }

    @Override
    public Country get() {
        // Null until the first page has loaded, so callers must accept a null country.
        return mCurrCountry;
    }
}
