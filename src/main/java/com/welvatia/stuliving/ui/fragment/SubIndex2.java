/*
 * Builds a page with an auto-scrolling banner, two pagers of house and room details, a sideways
 * partner strip and shortcut buttons that open other activities. initView attaches each bound view
 * to an adapter that wraps one of the list fields. initData fills those lists, and each of the
 * four loads runs only while its list is empty, switches threads through RxSchedulers.ioToMain and
 * ends when the fragment pauses. House and room data come in two steps: a cached hot list supplies
 * ids, which are then posted to fetch full details. The banner loop is started in initView,
 * stopped on pause, restarted on resume and dropped along with the view.
 */
package com.welvatia.stuliving.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velbevel.generalize.HostQQGeneralize;
import com.velbevel.multipager.MultiPagerAdapter;
import com.velbevel.utils.activity.ActivityUtil;
import com.velbevel.utils.scheduler.RxSchedulers;
import com.velbevel.utils.widget.pager.LoopPager;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.welvatia.stuliving.R;
import com.welvatia.stuliving.common.ItemClickCallback;
import com.welvatia.stuliving.storage.entity.Company;
import com.welvatia.stuliving.storage.entity.HotHouseRoom;
import com.welvatia.stuliving.storage.entity.HotHouseRoomListEntity;
import com.welvatia.stuliving.storage.entity.HouseRoomDetail;
import com.welvatia.stuliving.storage.entity.HouseRoomDetailListEntity;
import com.welvatia.stuliving.storage.entity.IndexBannerEntity;
import com.welvatia.stuliving.storage.local.CacheManager;
import com.welvatia.stuliving.storage.local.Tuple3;
import com.welvatia.stuliving.storage.remote.HttpManager;
import com.welvatia.stuliving.storage.rx.RxPartner;
import com.welvatia.stuliving.ui.activity.HostAdvertising;
import com.welvatia.stuliving.ui.activity.HostAirport;
import com.welvatia.stuliving.ui.activity.HostCompanyDetail;
import com.welvatia.stuliving.ui.activity.HostCompanyInsideSpecialList;
import com.welvatia.stuliving.ui.activity.HostDormitory;
import com.welvatia.stuliving.ui.activity.HostHotHouseRoomMore;
import com.welvatia.stuliving.ui.activity.HostHouseRoomDetail;
import com.welvatia.stuliving.ui.activity.HostLifeSupplies;
import com.welvatia.stuliving.ui.activity.HostMain;
import com.welvatia.stuliving.ui.activity.HostPartnerMore;
import com.welvatia.stuliving.ui.adapter.binder.ItemHeaderPageBinder;
import com.welvatia.stuliving.ui.adapter.binder.ItemHotHouseRoomPageBinder;
import com.welvatia.stuliving.ui.adapter.binder.ItemPartnerViewBinder;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.MultiTypeAdapter;

public class SubIndex2 extends KnifeDataFragment {

    private static final String TAG = "SubIndex2";

    @BindView(R.id.layout_banner)
    ViewPager mBanner;
    /**
     * Drives automatic paging of mBanner. It is created in initView and set to null in
     * onDestroyView, so onResume cannot restart it while no view exists.
     */
    private LoopPager mLoop;
    @BindView(R.id.tv_history_word)
    TextView mHistoryWord;
    @BindView(R.id.layout_float_search)
    LinearLayout mSearch;
    @BindView(R.id.img_air)
    RelativeLayout mAir;
    @BindView(R.id.img_life)
    RelativeLayout mLife;
    @BindView(R.id.img_dormitory)
    RelativeLayout mDormitory;
    /**
     * Each adapter is built around the list instance declared beside it. Loaders must add into
     * these lists and then call notifyDataSetChanged, not assign new lists, or the adapter keeps
     * showing the old list.
     */
    private List<IndexBannerEntity.InnerArray.BannerAdvert> mBannerItems = new ArrayList<>();
    private MultiPagerAdapter mBannerAdapter = new MultiPagerAdapter(mBannerItems);

    @BindView(R.id.tv_more_house)
    TextView mMoreHouse;
    @BindView(R.id.layout_house_container)
    ViewPager mHouseContainer;
    private List<HouseRoomDetail> mHouseDetails = new ArrayList<>();
    private MultiPagerAdapter mHouseAdapter = new MultiPagerAdapter(mHouseDetails);

    @BindView(R.id.tv_more_room)
    TextView mMoreRoom;
    @BindView(R.id.layout_room_container)
    ViewPager mRoomContainer;
    private List<HouseRoomDetail> mRoomDetails = new ArrayList<>();
    private MultiPagerAdapter mRoomAdapter = new MultiPagerAdapter(mRoomDetails);

    @BindView(R.id.tv_call_service)
    TextView mCallService;
    @BindView(R.id.tv_more_partner)
    TextView mMorePartner;
    @BindView(R.id.layout_partner_container)
    RecyclerView mPartnerContainer;
    private List<Company> mPartnerItems = new ArrayList<>();
    private MultiTypeAdapter mPartnerAdapter = new MultiTypeAdapter(mPartnerItems);

    public static SubIndex2 newInstance() {
        return new SubIndex2();
    }

    @Override
    protected int applyLayoutId() {
        return R.layout.sub_index2;
    }

    @Override
    protected boolean isSupportImmersionBar() {
        return true;
    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    /**
     * Every listener and adapter here is attached to a bound view field, so this must run after
     * binding. It also builds and starts a fresh LoopPager for each new view.
     */
    @Override
    protected void initView() {
        //轮播图
        ItemClickCallback bannerCall = (v, pos) -> {
            // Ignores a banner click that arrives before the advert list has loaded.
            if (mBannerItems == null || mBannerItems.isEmpty()) {
                return;
            }

            IndexBannerEntity.InnerArray.BannerAdvert advert = mBannerItems.get(pos);
            String configInfo = advert.getUrl();
            if (TextUtils.isEmpty(configInfo)) {
                return;
            }
            // 判断是否外部跳转
            // Only the checks read it lower-cased; the address is passed on as written.
            String lower = configInfo.toLowerCase();
            boolean isUrl = lower.contains("http") || lower.contains("https") || lower.contains("www");

            // A value that holds an address loses a leading url= prefix. For url=<address>, i is
            // 3, first is "url" and only the text after the '=' is passed on. A value with no '='
            // gives i = -1 and first = "", so the whole value is passed on.
            if (isUrl) {
                int i = configInfo.indexOf("=");
                String first = i >= 0 ? configInfo.substring(0, i) : "";

                String url = first.toLowerCase().equals("url") ? configInfo.substring(i + 1, configInfo.length()) : configInfo;
                Intent toH5 = new Intent(getActivity(), HostAdvertising.class);
                toH5.putExtra("advertising_url", url);
                ActivityUtil.singleTop(getActivity(), toH5);
            } else {
                // Other values must be exactly key=value. house_id=42 splits into
                // ["house_id","42"] and opens the detail page for 42. A value with no '=' or with
                // two of them gives a length other than 2, and the click does nothing; an unknown
                // key also does nothing.
                String[] kvs = configInfo.split("=");
                if (kvs.length != 2) {
                    return;
                }
                switch (kvs[0].toLowerCase()) {
                    case "house_id": {
                        Intent toDetail = new Intent(getActivity(), HostHouseRoomDetail.class);
                        toDetail.putExtra("house_room_id", kvs[1]);
                        ActivityUtil.singleTop(getActivity(), toDetail);
                    }
                    break;
                    case "company_id": {
                        Intent toCompany = new Intent(getActivity(), HostCompanyDetail.class);
                        toCompany.putExtra("company_id", kvs[1]);
                        ActivityUtil.singleTop(getActivity(), toCompany);
                    }
                    break;
                    case "ids": {
                        Intent toSpecial = new Intent(getActivity(), HostCompanyInsideSpecialList.class);
                        toSpecial.putExtra("house_room_id_arrays", kvs[1]);
                        ActivityUtil.singleTop(getActivity(), toSpecial);
                    }
                    break;
                }
            }
        };
        mBannerAdapter.register(IndexBannerEntity.InnerArray.BannerAdvert.class, new ItemHeaderPageBinder(bannerCall));
        mBanner.setAdapter(mBannerAdapter);
        //开启自动滚动
        mLoop = new LoopPager(mBanner);
        mLoop.start();
        //搜索栏
        mSearch.setOnClickListener(v -> {
            // The hosting activity must be HostMain or this cast throws. The click only pushes a
            // signal into its receiver.
            HostMain main = (HostMain) getActivity();
            main.getReceiver().onNext(new Object());
        });
        mAir.setOnClickListener(v -> ActivityUtil.singleTop(getActivity(), HostAirport.class));
        mLife.setOnClickListener(v -> ActivityUtil.singleTop(getActivity(), HostLifeSupplies.class));
        mDormitory.setOnClickListener(v -> ActivityUtil.singleTop(getActivity(), HostDormitory.class));
        //热门房源
        mMoreHouse.setOnClickListener(v -> gotoMore("0"));
        ItemClickCallback houseCallback = (v, pos) -> forward(mHouseDetails.get(pos).getId());
        mHouseAdapter.register(HouseRoomDetail.class, new ItemHotHouseRoomPageBinder(houseCallback));
        mHouseContainer.setAdapter(mHouseAdapter);
        // 房间推荐
        mMoreRoom.setOnClickListener(v -> gotoMore("1"));
        ItemClickCallback roomCallback = (v, pos) -> forward(mRoomDetails.get(pos).getId());
        mRoomAdapter.register(HouseRoomDetail.class, new ItemHotHouseRoomPageBinder(roomCallback));
        mRoomContainer.setAdapter(mRoomAdapter);
        //咨询客服
        mCallService.setOnClickListener(v -> ActivityUtil.singleTop(getActivity(), HostQQGeneralize.class));
        //合作伙伴
        mMorePartner.setOnClickListener(v -> ActivityUtil.singleTop(v.getContext(), HostPartnerMore.class));
        ItemClickCallback callback = (v, pos) -> {
            if (mPartnerItems == null || mPartnerItems.isEmpty()) {
                return;
            }

            Company company = mPartnerItems.get(pos);
            Intent intent = new Intent(getActivity(), HostCompanyDetail.class);
            intent.putExtra("company_id", company.getId());
            ActivityUtil.singleTop(getActivity(), intent);
        };
        mPartnerAdapter.register(Company.class, new ItemPartnerViewBinder(callback));
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        Drawable decoration = ContextCompat.getDrawable(getActivity(), R.drawable.item_docoration);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), LinearLayoutManager.HORIZONTAL);
        itemDecoration.setDrawable(decoration);
        mPartnerContainer.setLayoutManager(manager);
        mPartnerContainer.addItemDecoration(itemDecoration);
        mPartnerContainer.setAdapter(mPartnerAdapter);
        // LinearSnapHelper settles the item nearest the center of the strip after a scroll or
        // fling.
        LinearSnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(mPartnerContainer);
    }

    /**
     * Shared by both "more" links; the type string is passed through unchanged under the "type"
     * extra.
     */
    private void gotoMore(String type) {
        Intent intent = new Intent(getActivity(), HostHotHouseRoomMore.class);
        intent.putExtra("type", type);
        ActivityUtil.singleTop(getActivity(), intent);
    }

    /**
     * Shared by the house and room pagers. It uses the same "house_room_id" extra that the
     * banner's house_id case sets.
     */
    private void forward(String id) {
        Intent intent = new Intent(getActivity(), HostHouseRoomDetail.class);
        intent.putExtra("house_room_id", id);
        ActivityUtil.singleTop(getActivity(), intent);
    }

    @Override
    protected void initData() {
        // The four loads are independent, and each fills only its own list and adapter, so their
        // order does not matter.
        banner();
        hotHouse();
        hotRoom();
        partner();
    }

    private void banner() {
        // Loads the banner once per fragment instance. If a pause cuts off the request, the list
        // stays empty and a later call requests it again.
        if (mBannerItems.isEmpty()) {
            // mPostPairs is not declared in this class, so it is cleared first; only the ad_code
            // pair then goes with the request.
            mPostPairs.clear();
            mPostPairs.put("ad_code", "app_index_banner");
            // The Tuple3 pairs a cache key with the Ad/detail endpoint and the parameters. The
            // string it yields is parsed with mGson and reduced to the advert list.
            CacheManager.getTuple3()
                    .get(new Tuple3("com.welvatia.stuliving/ad_code/app_index_banner", "Ad/detail", mPostPairs))
                    .map(cache -> mGson.fromJson(cache, IndexBannerEntity.class).getData().getList())
                    .onTerminateDetach()
                    .compose(RxSchedulers.ioToMain())
                    .compose(takeUntilEvent(FragmentEvent.PAUSE))
                    .subscribe(adverts -> {
                        mBannerItems.addAll(adverts);
                        mBannerAdapter.notifyDataSetChanged();
                    }, mThrConsumer);
        }
    }

    private void hotHouse() {
        if (mHouseDetails.isEmpty()) {
            source("0")
                    .onTerminateDetach()
                    .compose(RxSchedulers.ioToMain())
                    .compose(takeUntilEvent(FragmentEvent.PAUSE))
                    .subscribe(list -> {
                        if (!list.isEmpty()) {
                            // Shows at most four items. A list of 6 adds items 0 to 3, a list of 3
                            // adds all three, and an empty list leaves the pager untouched.
                            mHouseDetails.addAll(list.size() > 4 ? list.subList(0, 4) : list);
                            mHouseAdapter.notifyDataSetChanged();
                        }
                    }, mThrConsumer);
        }
    }

    private void hotRoom() {
        if (mRoomDetails.isEmpty()) {
            source("1")
                    .onTerminateDetach()
                    .compose(RxSchedulers.ioToMain())
                    .compose(takeUntilEvent(FragmentEvent.PAUSE))
                    .subscribe(list -> {
                        if (!list.isEmpty()) {
                            // Applies the same four-item cap as hotHouse.
                            mRoomDetails.addAll(list.size() > 4 ? list.subList(0, 4) : list);
                            mRoomAdapter.notifyDataSetChanged();
                        }
                    }, mThrConsumer);
        }
    }

    private void partner() {
        if (mPartnerItems.isEmpty()) {
            // Only the first element's companies are shown. When getPartners yields no elements,
            // an empty list is used and the subscriber adds nothing.
            RxPartner.getPartners()
                    .map(tabElements -> !tabElements.isEmpty() ? tabElements.get(0).getCompanys() : new ArrayList<Company>())
                    .onTerminateDetach()
                    .compose(RxSchedulers.ioToMain())
                    .compose(takeUntilEvent(FragmentEvent.PAUSE))
                    .subscribe(companies -> {
                        mPartnerItems.addAll(companies);
                        mPartnerAdapter.notifyDataSetChanged();
                    }, mThrConsumer);
        }
    }

    /**
     * The cached House/hot list for the given type supplies room ids, which are joined and posted
     * to House/detail for full details. An empty hot list emits an empty list and makes no second
     * request.
     */
    private Flowable<List<HouseRoomDetail>> source(String type) {
        Map<String, String> pairs = new ArrayMap<>(2);
        pairs.put("country_id", "1");
        pairs.put("house_type", type);
        // The key ends with the type, so results for "0" and "1" are cached separately.
        String cacheKey = "com.welvatia.stuliving/house_room/list/hot//1/" + type;

        return CacheManager.getTuple3()
                .get(new Tuple3(cacheKey, "House/hot", pairs))
                .map(cache -> mGson.fromJson(cache, HotHouseRoomListEntity.class).getData().getList())
                .toFlowable()
                .flatMap(list -> {
                    Flowable<List<HouseRoomDetail>> flowable;
                    if (list.isEmpty()) {
                        flowable = Flowable.just(new ArrayList<>());
                    } else {
                        // Joins the ids with commas and no trailing separator. Ids 12, 15 and 20
                        // give "12,15,20": the first id is appended bare and each later one gets a
                        // leading comma.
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
                        flowable = HttpManager.post(HouseRoomDetailListEntity.class, "House/detail", ids)
                                .map(entity -> entity.getData().getList());
                    }

                    return flowable;
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts only when a view exists and the loop is idle, so a loop already started by
        // initView is not started twice.
        if (getView() != null && mLoop != null && !mLoop.isRunning()) {
            mLoop.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Together with takeUntilEvent(PAUSE) on the loads, this means nothing on this page keeps
        // running while the fragment is paused.
        if (mLoop != null && mLoop.isRunning()) {
            mLoop.stop();
        }
    }

    @Override
    public void onDestroyView() {
        // Dropping the loop before the view goes makes onResume's null test skip the restart until
        // initView builds a new loop.
        mLoop = null;
        super.onDestroyView();
    }
}
