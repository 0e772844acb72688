/*
 * A lazily loaded home-screen fragment that shows an auto-cycling ad banner, a pager of partner
 * companies with the current company's name, shortcut icons, and a sideways list of recently
 * browsed rooms, each opening a detail or feature screen on tap. initView wires the adapters,
 * indicators and click routing. initData fetches banners and partners together, but only while
 * either list is empty. onResume reloads the browsing history and any pending search keyword on
 * every resume. The instance is retained, so its lists and adapters survive a rebuilt view, while
 * the loop pager, listeners and observers are set up and released with each view. Scrolling the
 * nested view fades the floating search bar and status bar in step with the banner's position.
 */
package com.welvatia.stuliving.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.annimon.stream.Stream;
import com.velbevel.generalize.HostQQGeneralize;
import com.velbevel.multipager.MultiPagerAdapter;
import com.velbevel.utils.activity.ActivityUtil;
import com.velbevel.utils.rxbus.RxBus;
import com.velbevel.utils.scheduler.RxSchedulers;
import com.velbevel.utils.widget.pager.LoopPager;
import com.velbevel.utils.widget.recycler.RecyclerItemSupport;
import com.gyf.barlibrary.ImmersionBar;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.welvatia.stuliving.R;
import com.welvatia.stuliving.common.Events;
import com.welvatia.stuliving.common.ItemClickCallback;
import com.welvatia.stuliving.storage.entity.Company;
import com.welvatia.stuliving.storage.entity.Country;
import com.welvatia.stuliving.storage.entity.HouseRoomDetail;
import com.welvatia.stuliving.storage.entity.HouseRoomDetailListEntity;
import com.welvatia.stuliving.storage.entity.IndexBannerEntity;
import com.welvatia.stuliving.storage.local.CacheManager;
import com.welvatia.stuliving.storage.local.LocalManager;
import com.welvatia.stuliving.storage.local.Tuple3;
import com.welvatia.stuliving.storage.remote.HttpManager;
import com.welvatia.stuliving.storage.rx.RxCountry;
import com.welvatia.stuliving.storage.rx.RxPartner;
import com.welvatia.stuliving.ui.activity.HostAdvertising;
import com.welvatia.stuliving.ui.activity.HostAirport;
import com.welvatia.stuliving.ui.activity.HostCompanyDetail;
import com.welvatia.stuliving.ui.activity.HostCompanyInsideSpecialList;
import com.welvatia.stuliving.ui.activity.HostDormitory;
import com.welvatia.stuliving.ui.activity.HostHouseRoomDetail;
import com.welvatia.stuliving.ui.activity.HostLifeSupplies;
import com.welvatia.stuliving.ui.activity.HostMain;
import com.welvatia.stuliving.ui.activity.HostPartnerMore;
import com.welvatia.stuliving.ui.adapter.binder.ItemHeaderPageBinder;
import com.welvatia.stuliving.ui.adapter.binder.ItemHistoryBinder;
import com.welvatia.stuliving.ui.adapter.binder.ItemPartnerBinder;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.drakeet.multitype.MultiTypeAdapter;
import me.relex.circleindicator.CircleIndicator;

/**
 * Turns on lazy loading and immersion bar support through the overrides below; the fragment is
 * also the Runnable posted to mHandler, and its run() refreshes the partner name.
 */
public class SubIndex extends KnifeDataFragment {

    public static SubIndex newInstance() {
        return new SubIndex();
    }

    private static final String TAG = "SubIndex";

    @BindView(R.id.layout_banner)
    ViewPager mBanner;
    @BindView(R.id.auto_indicator)
    CircleIndicator mAutoIndicator;
    @BindView(R.id.circle_indicator)
    CircleIndicator mCircleIndicator;
    @BindView(R.id.layout_partner_container)
    ViewPager mPartnerContainer;
    @BindView(R.id.layout_nested_view)
    NestedScrollView mNestedView;
    @BindView(R.id.layout_float_search)
    LinearLayout mFloatSearch;
    @BindView(R.id.tv_history_word)
    TextView mHistoryWord;
    @BindView(R.id.img_air)
    ImageView mImgAir;
    @BindView(R.id.img_life)
    ImageView mImgLife;
    @BindView(R.id.img_dormitory)
    ImageView mImgDormitory;
    @BindView(R.id.tv_air)
    TextView mAir;
    @BindView(R.id.tv_life)
    TextView mLife;
    @BindView(R.id.tv_dormitory)
    TextView mDormitory;
    @BindView(R.id.tv_more)
    TextView mMore;
    @BindView(R.id.layout_container)
    RecyclerView mHistoryContainer;
    @BindView(R.id.tv_call_service)
    TextView mCallService;
    @BindView(R.id.tv_name)
    TextView mName;

    /**
     * Created in initView for the current banner pager, stopped on pause, started again on resume,
     * and set to null when the view is destroyed.
     */
    private LoopPager mLoop;

    /**
     * The code only ever changes these lists in place, with clear then addAll, and then calls
     * notifyDataSetChanged on the adapter built from the same list.
     */
    private List<IndexBannerEntity.InnerArray.BannerAdvert> mBannerItems = new ArrayList<>();
    private MultiPagerAdapter mBannerAdapter = new MultiPagerAdapter(mBannerItems);

    private List<Company> mPartnerItems = new ArrayList<>();
    private MultiPagerAdapter mPartnerAdapter = new MultiPagerAdapter(mPartnerItems);

    private List<HouseRoomDetail> mHistoryItems = new ArrayList<>();
    private MultiTypeAdapter mHistoryAdapter = new MultiTypeAdapter(mHistoryItems);

    /**
     * Reused buffer for getLocationOnScreen; index 1 holds the banner's on-screen y, which drives
     * the bar alpha.
     */
    private int[] mLocation = new int[2];

    @Override
    protected int applyLayoutId() {
        return R.layout.sub_index;
    }

    @Override
    protected boolean isSupportImmersionBar() {
        return true;
    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    protected void initView() {
        ImmersionBar.setTitleBar(getActivity(), mFloatSearch);
        // The cast means this fragment only works inside HostMain. A tap pushes a plain Object
        // into its receiver as a signal with no payload.
        mFloatSearch.setOnClickListener(v -> {
            HostMain main = (HostMain) getActivity();
            main.getReceiver().onNext(new Object());
        });
        mNestedView.setSmoothScrollingEnabled(true);
        mNestedView.setOnScrollChangeListener(this::onScrollChange);

        // pos indexes mBannerItems directly; the guard ignores clicks that arrive before any
        // banner data.
        ItemClickCallback bannerCall = (v,pos) -> {
            //banner广告跳转详情
            if(mBannerItems == null || mBannerItems.isEmpty())return;
            IndexBannerEntity.InnerArray.BannerAdvert advert = mBannerItems.get(pos);
            //点击跳转
            String configInfo = advert.getUrl();
            // The target string picks the route: anything containing http, https or www opens the
            // in-app web screen, and anything else is read as a single key=value pair naming a
            // screen.
            if (!TextUtils.isEmpty(configInfo)) {
                // Only the checks read it lower-cased; the address is passed on as written.
                String lower = configInfo.toLowerCase();
                boolean isUrl = lower.contains("http") || lower.contains("https")
                        || lower.contains("www");//判断是否url
                if(isUrl){
                    // Only a leading url= is stripped. For url=<address>, position is 3 and the
                    // prefix is url, so the text after the first '=' is passed on. For an address
                    // whose first '=' sits in its query, the prefix is not url, and the whole
                    // string goes through unchanged.
                    int position = configInfo.indexOf("=");
                    String one = position >= 0 ? configInfo.substring(0, position) : "";
                    if(one.toLowerCase().equals("url")){
                        configInfo = configInfo.substring(position+1, configInfo.length());
                    }
                    Intent toH5 = new Intent(getActivity(), HostAdvertising.class);
                    toH5.putExtra("advertising_url", configInfo);
                    ActivityUtil.singleTop(getActivity(), toH5);
                }else{
                    // Exactly two parts are needed: house_id=12 opens room 12. house_id= gives one
                    // part, because split drops the trailing empty string, and a=b=c gives three,
                    // so those taps do nothing, and neither does an unknown key.
                    String[] kvs = configInfo.split("=");
                    if(kvs.length == 2){
                        switch (kvs[0].toLowerCase()){
                            case "house_id": //房屋详情
                                Intent toDetail = new Intent(getActivity(), HostHouseRoomDetail.class);
                                toDetail.putExtra("house_room_id", kvs[1]);
                                ActivityUtil.singleTop(getActivity(), toDetail);
                                break;
                            case "company_id": //合作机构详情
                                Intent toCompany = new Intent(getActivity(), HostCompanyDetail.class);
                                toCompany.putExtra("company_id", kvs[1]);
                                ActivityUtil.singleTop(getActivity(), toCompany);
                                break;
                            case "ids": //自定义房屋列表
                                Intent toSpecial = new Intent(getActivity(), HostCompanyInsideSpecialList.class);
                                // The id list is handed over as one unparsed string.
                                toSpecial.putExtra("house_room_id_arrays", kvs[1]);
                                ActivityUtil.singleTop(getActivity(), toSpecial);
                                break;
                        }
                    }
                }
            }
        };

        mBannerAdapter.register(IndexBannerEntity.InnerArray.BannerAdvert.class, new ItemHeaderPageBinder(bannerCall));
        mBanner.setAdapter(mBannerAdapter);
        // The indicator observes the adapter, so its dots follow later data changes; onDestroyView
        // removes the observer again.
        mAutoIndicator.setViewPager(mBanner);
        mBannerAdapter.registerDataSetObserver(mAutoIndicator.getDataSetObserver());
        // Bound to this view's pager, so each rebuilt view gets a new LoopPager.
        mLoop = new LoopPager(mBanner);
        mLoop.start();

        mImgAir.setOnClickListener(v -> ActivityUtil.singleTop(getActivity(), HostAirport.class));
        mImgLife.setOnClickListener(v -> ActivityUtil.singleTop(getActivity(), HostLifeSupplies.class));
        mImgDormitory.setOnClickListener(v -> ActivityUtil.singleTop(getActivity(), HostDormitory.class));

        mAir.setOnClickListener(v -> ActivityUtil.singleTop(getActivity(), HostAirport.class));
        mLife.setOnClickListener(v -> ActivityUtil.singleTop(getActivity(), HostLifeSupplies.class));
        mDormitory.setOnClickListener(v -> ActivityUtil.singleTop(getActivity(), HostDormitory.class));
        mMore.setOnClickListener(v -> ActivityUtil.singleTop(v.getContext(), HostPartnerMore.class));

        ItemClickCallback callback = (v,pos) -> {
            if(mPartnerItems == null || mPartnerItems.isEmpty()) return;
            // pos comes from the partner binder and indexes mPartnerItems; the detail screen
            // receives the company's id.
            Company company = mPartnerItems.get(pos);
            Intent intent = new Intent(getActivity(), HostCompanyDetail.class);
            intent.putExtra("company_id", company.getId());
            ActivityUtil.singleTop(getActivity(), intent);
        };

        mPartnerAdapter.register(Company.class, new ItemPartnerBinder(callback));
        mPartnerContainer.setAdapter(mPartnerAdapter);
        mCircleIndicator.setViewPager(mPartnerContainer);
        mPartnerAdapter.registerDataSetObserver(mCircleIndicator.getDataSetObserver());
        // This listener keeps the name in step with swipes; run() covers the first page, which is
        // shown without a page change.
        mPartnerContainer.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                //　轮播时实时更新机构名称
                if(!mPartnerItems.isEmpty()){
                    mName.setText(mPartnerItems.get(position).getCompany_name());
                }
            }
        });

        //  延迟强制更新机构名称
        mHandler.postDelayed(this, 300);

        mHistoryAdapter.register(HouseRoomDetail.class, new ItemHistoryBinder());

        // History items scroll sideways, with a drawable divider between them, and
        // LinearSnapHelper settles the nearest item into place after a fling.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mHistoryContainer.setLayoutManager(manager);
        Drawable decoration = ContextCompat.getDrawable(getActivity(), R.drawable.item_docoration);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.HORIZONTAL);
        itemDecoration.setDrawable(decoration);
        mHistoryContainer.addItemDecoration(itemDecoration);
        mHistoryContainer.setAdapter(mHistoryAdapter);
        LinearSnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(mHistoryContainer);
        // position indexes mHistoryItems, which onResume refills on every resume.
        RecyclerItemSupport.addTo(mHistoryContainer).setItemClickListener((recyclerView, position, view) -> {
            if (mHistoryItems.isEmpty()) return;
            HouseRoomDetail detail = mHistoryItems.get(position);
            Intent intent = new Intent(getActivity(), HostHouseRoomDetail.class);
            intent.putExtra("house_room_id", detail.getId());
            ActivityUtil.singleTop(getActivity(), intent);
        });
        mCallService.setOnClickListener(v -> ActivityUtil.singleTop(getActivity(), HostQQGeneralize.class));
    }

    @Override
    protected void initData() {
        // Fetches only while a list is empty. The retained lists survive a rebuilt view, so the
        // new view reuses them, and if one list came back empty, the next initData fetches both
        // again.
        if (mBannerItems.isEmpty() || mPartnerItems.isEmpty()) {
            mPostPairs.clear();
            mPostPairs.put("ad_code", "app_index_banner");

            // Banner JSON read through CacheManager for this Tuple3 is zipped with the partner
            // tabs, so both arrive in one result. The partner list is the first tab's companies,
            // or empty when there are no tabs. retry(1) resubscribes once after an error,
            // repeating both sources, and a second failure goes to mThrConsumer.
            Single.zip(CacheManager.getTuple3().get(new Tuple3("com.welvatia.stuliving/ad_code/app_index_banner", "Ad/detail", mPostPairs))
                            .map(cache -> mGson.fromJson(cache, IndexBannerEntity.class).getData().getList()),
                    RxPartner.getPartners()
                            .map(tabElements -> !tabElements.isEmpty() ? tabElements.get(0).getCompanys() : new ArrayList<>())
                    , (adverts, companies) -> {
                                // Fusion carries both lists out of the zip, so the subscriber can
                                // apply each one separately.
                                Fusion result = new Fusion();
                                result.mBannerItems = adverts;
                                result.mPartnerItems = companies;
                                return result;
                            }
                    )
                    .retry(1)
                    .onTerminateDetach()
                    .compose(RxSchedulers.ioToMain())
                    .compose(takeUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribe(result -> {
                                // Each list is applied on its own, so a null banner list still
                                // lets partners show; each is replaced, so a second fetch (one
                                // list came back empty) does not double the other.
                                if (result.mBannerItems != null) {
                                    mBannerItems.clear();
                                    mBannerItems.addAll(result.mBannerItems);
                                    mBannerAdapter.notifyDataSetChanged();
                                }
                                if (result.mPartnerItems != null) {
                                    mPartnerItems.clear();
                                    mPartnerItems.addAll(result.mPartnerItems);
                                    mPartnerAdapter.notifyDataSetChanged();
                                    // Names the first partner right away, so the name does not
                                    // wait for a swipe after new data.
                                    run();
                                }
                            }
                            , mThrConsumer);
        }
    }

    /**
     * Raw List fields accept both zipped lists; the subscriber copies their contents into the
     * fragment's typed lists.
     */
    private class Fusion {
        private List mBannerItems;
        private List mPartnerItems;
    }

    /**
     * Runs 300 ms after initView through mHandler, and again after each partner update. It only
     * names page 0, because onPageSelected names any other page. The delayed post covers a rebuilt
     * view whose retained partners need no fetch, since nothing else would set the name then.
     */
    @Override
    public void run() {
        if (mPartnerContainer.getCurrentItem() == 0) {
            if(!mPartnerItems.isEmpty()) mName.setText(mPartnerItems.get(0).getCompany_name());
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedState) {
        super.onActivityCreated(savedState);
        // Keeps this instance, with its lists and adapters, across configuration changes. Only the
        // view is rebuilt, which is why initData checks for empty lists.
        setRetainInstance(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // getView() is null before the view exists, and mLoop is null after onDestroyView, so the
        // loop is only restarted for a live view.
        if (getView() != null && mLoop != null && !mLoop.isRunning()) mLoop.start();
        // A sticky Keyword event is shown once in the history hint and then removed, so later
        // resumes do not show it again; the subscription is made anew on every resume.
        RxBus.singleton().toObservableSticky(Events.Keyword.class)
                .compose(takeUntilEvent(FragmentEvent.PAUSE))
                .subscribe(event -> {
                    mHistoryWord.setText(event.getKeyword());
                    RxBus.singleton().removeStickyEvent(Events.Keyword.class);
                });

        // browsing_history holds room ids; an empty set hides the list and sends no request.
        Set<String> history = LocalManager.apiData().get("browsing_history", Set.class, new HashSet<>());
        if (history.size() > 0) {
            mHistoryContainer.setVisibility(View.VISIBLE);
            // Ids are joined, each followed by a comma, and the last comma is then deleted: {3, 7}
            // builds "3,7," and becomes "3,7", in the set's own iteration order. size > 0 ensures
            // there is a comma to delete.
            StringBuilder builder = Stream.of(history).reduce(new StringBuilder(), (string, his) -> string.append(his).append(","));
            String ids = builder.deleteCharAt(builder.length() - 1).toString();
            mPostPairs.clear();
            mPostPairs.put("house_id", ids);

            // Countries and room details are zipped, so each detail can take the symbol and unit
            // of the first country with the same id; a detail with no matching country keeps its
            // own values.
            Flowable.zip(RxCountry.getList().toFlowable(),
                    HttpManager.post(HouseRoomDetailListEntity.class, "House/detail", mPostPairs)
                            .map(entity -> entity.getData().getList()), (countries, details) -> {
                        for (HouseRoomDetail detail : details) {
                            for (Country ct : countries) {
                                if (detail.getCountry_id().equals(ct.getId())) {
                                    detail.setSymbol(ct.getSymbol());
                                    detail.setUnit(ct.getUnit());
                                    break;
                                }
                            }
                        }
                        return details;
                    }).onTerminateDetach()
                    .compose(RxSchedulers.ioToMain())
                    .compose(takeUntilEvent(FragmentEvent.PAUSE))
                    .subscribe(result -> {
                        // Replaces the history list outright, so the reload on each resume never
                        // appends duplicates.
                        mHistoryItems.clear();
                        mHistoryItems.addAll(result);
                        mHistoryAdapter.notifyDataSetChanged();
                    }, mThrConsumer);
        } else {
            mHistoryContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the banner cycling while the fragment is paused; onResume starts it again.
        if (mLoop != null && mLoop.isRunning()) mLoop.stop();
    }

    @Override
    public void onDestroyView() {
        // Drops a pending run(), so it cannot touch mName after the view is gone.
        mHandler.removeCallbacks(this);
        // Releases the listener holding this fragment's method reference. The cast picks the
        // NestedScrollView overload, since a bare null would be ambiguous with View's own
        // setOnScrollChangeListener.
        mNestedView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) null);
        if (mLoop != null) {
            if (mLoop.isRunning()) mLoop.stop();
            // Nulled so onResume does not restart a pager bound to the old view.
            mLoop = null;
        }
        // The adapters outlive the view (setRetainInstance), so the indicators stop observing them.
        mBannerAdapter.unregisterDataSetObserver(mAutoIndicator.getDataSetObserver());
        mPartnerAdapter.unregisterDataSetObserver(mCircleIndicator.getDataSetObserver());
        super.onDestroyView();
    }

    /**
     * Fades the floating search bar and status bar according to the banner's screen position, and
     * on KitKat and later re-applies only when the scroll direction calls for a change.
     */
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        //关于iOS工具栏透明度移动的隐性透明效果的实现
        int deltaY = scrollY - oldScrollY;// >0 手指向上滑动；  <0 手指向下滑动
        mBanner.getLocationOnScreen(mLocation);
        // Drawable.getAlpha exists from KitKat on. There, deltaY > 0 applies the dark font unless
        // the bar is already fully opaque (255), and deltaY < 0 applies the light font unless it
        // is already clear (0). Older versions re-apply with the dark font on every scroll.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int originAlpha = mFloatSearch.getBackground().getAlpha();
            if (deltaY > 0 && originAlpha != 255) {
                transformView(getAlpha(mLocation[1]), true);
            } else if (deltaY < 0 && originAlpha != 0) {
                transformView(getAlpha(mLocation[1]), false);
            }
        } else {
            transformView(getAlpha(mLocation[1]), true);
        }
    }

    /**
     * Maps the banner's screen y to |y| × 0.35 / 100, clamped to 1. y = -200 gives 0.7, y = -400
     * gives 1.4 and is clamped to 1, and y = 0 gives 0, so full opacity comes about 286 pixels
     * from the top.
     */
    private float getAlpha(int loc) {
        float temp = (float) Math.abs(loc * 0.35) / 100;
        if (temp > 1f) temp = 1f;
        return temp;
    }

    /**
     * Reconfigures mImmersionBar with the given alpha and font choice and applies it with init();
     * mFloatSearch is added so it shares the same colour transform.
     */
    private void transformView(float alpha, boolean enable) {
        mImmersionBar.statusBarColorTransformEnable(false)
                .flymeOSStatusBarFontColor(R.color.color_535353)
                .statusBarDarkFont(enable)
                .statusBarColorTransform(R.color.color_f4f5f6)
                .navigationBarColorTransform(android.R.color.black)
                .addViewSupportTransformColor(mFloatSearch)
                .barAlpha(alpha)
                .init();
    }
}
