/*
 * Shows the detail page of one house listing, chosen by the "house_room_id" extra. The page has a
 * looping photo banner, a price, tags, the address, travel times to a school, a description, room
 * types with selectable price ranges, and facilities. initView wires the adapters and click
 * streams once. initData then loads the country list, the detail and the type/price rows in one
 * zipped request and passes them to bindData. screenOptions reloads only the type/price rows for
 * the room type picked in a popup. Scrolling fades the toolbar and status bar and collapses or
 * expands a floating menu, whose fade animations are gated by the canCollapse and canExpand flags.
 */
package com.welvatia.stuliving.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.annimon.stream.Stream;
import com.velbevel.generalize.HostQQGeneralize;
import com.velbevel.multipager.MultiPagerAdapter;
import com.velbevel.utils.activity.ActivityUtil;
import com.example.zhouwei.library.CustomPopWindow;
import com.velbevel.utils.dialog.OptionsPopup;
import com.velbevel.utils.dialog.RxTipDialog;
import com.velbevel.utils.permission.RxPermissionsTip;
import com.velbevel.utils.rxbus.RxBus;
import com.velbevel.utils.scheduler.RxSchedulers;
import com.velbevel.utils.transformer.RxThrottles;
import com.velbevel.utils.widget.pager.LoopPager;
import com.velbevel.utils.widget.recycler.RecyclerItemSupport;
import com.google.android.flexbox.FlexboxLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.jakewharton.rxbinding2.view.RxView;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.welvatia.stuliving.R;
import com.welvatia.stuliving.common.Events;
import com.welvatia.stuliving.common.Provider;
import com.welvatia.stuliving.common.SimplePropertyAnimatorListener;
import com.welvatia.stuliving.mapbox.HostStreetsMap;
import com.welvatia.stuliving.storage.entity.Cost;
import com.welvatia.stuliving.storage.entity.Country;
import com.welvatia.stuliving.storage.entity.Facility;
import com.welvatia.stuliving.storage.entity.HouseEqualId;
import com.welvatia.stuliving.storage.entity.HouseRoomDetail;
import com.welvatia.stuliving.storage.entity.HouseRoomDetailListEntity;
import com.welvatia.stuliving.storage.entity.HouseRoomPrice;
import com.welvatia.stuliving.storage.entity.HouseRoomPriceListEntity;
import com.welvatia.stuliving.storage.entity.HouseRoomType;
import com.welvatia.stuliving.storage.entity.HouseRoomTypeListEntity;
import com.welvatia.stuliving.storage.entity.IsCollectEntity;
import com.welvatia.stuliving.storage.entity.Tag;
import com.welvatia.stuliving.storage.remote.HttpManager;
import com.welvatia.stuliving.storage.rx.RxCost;
import com.welvatia.stuliving.storage.rx.RxCountry;
import com.welvatia.stuliving.storage.rx.RxUser;
import com.welvatia.stuliving.ui.adapter.binder.ItemDetailBannerBinder;
import com.welvatia.stuliving.ui.adapter.binder.ItemDetailFacilityBinder;
import com.welvatia.stuliving.ui.adapter.binder.ItemDetailOrderButtonBinder;
import com.welvatia.stuliving.ui.adapter.binder.ItemDetailPriceBinder;
import com.welvatia.stuliving.ui.adapter.binder.ItemDetailTypeBinder;
import com.welvatia.stuliving.ui.adapter.binder.ItemHouseRoomTypeBinder;
import com.welvatia.stuliving.ui.adapter.binder.ItemLineDividerBinder;
import com.welvatia.stuliving.utils.FavoriteUtils;

import iammert.com.view.scalinglib.ScalingLayout;
import iammert.com.view.scalinglib.ScalingLayoutListener;
import iammert.com.view.scalinglib.State;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * get() returns the country matched to the loaded detail, so it is null until initData succeeds;
 * the ScalingLayoutListener callbacks animate the floating menu.
 */
public class HostHouseRoomDetail extends KnifeDataActivity implements Provider<Country>, ScalingLayoutListener {
    private static final String TAG = "HostHouseRoomDetail";
    @BindView(R.id.layout_toolbar)
    RelativeLayout mToolbar;
    @BindView(R.id.img_back)
    ImageView mBack;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.img_collect)
    ImageView mCollect;
    @BindView(R.id.img_share)
    ImageView mShare;
    @BindView(R.id.layout_cover_pager)
    ViewPager mCoverPager;
    /**
     * Pages mCoverPager automatically. It is built in initView, started in bindData or onResume
     * once there are images, stopped in onStop and cleared in onDestroy.
     */
    private LoopPager mLoop;
    @BindView(R.id.tv_rent_price)
    TextView mRentPrice;
    @BindView(R.id.tv_name)
    TextView mHouseRoomName;
    @BindView(R.id.layout_label)
    FlexboxLayout mLabel;
    @BindView(R.id.tv_label_one)
    TextView mLabelOne;
    @BindView(R.id.tv_label_two)
    TextView mLabelTwo;
    @BindView(R.id.tv_label_three)
    TextView mLabelThree;
    @BindView(R.id.tv_label_four)
    TextView mLabelFour;
    @BindView(R.id.tv_address)
    TextView mAddress;
    @BindView(R.id.tv_map)
    TextView mMap;
    @BindView(R.id.tv_school)
    TextView mSchool;
    @BindView(R.id.layout_cost)
    LinearLayout mCost;
    @BindView(R.id.tv_car)
    TextView mCar;
    @BindView(R.id.tv_bike)
    TextView mBike;
    @BindView(R.id.tv_walk)
    TextView mWalk;
    @BindView(R.id.expand_view)
    ExpandableTextView mExpandView;
    @BindView(R.id.tv_screen_option)
    TextView mScreenOption;
    @BindView(R.id.layout_container_type)
    RecyclerView mContainerType;
    @BindView(R.id.layout_container_facility)
    RecyclerView mContainerFacility;
    @BindView(R.id.layout_online_service)
    RelativeLayout mOnlineService;
    @BindView(R.id.layout_reserve)
    RelativeLayout mReserve;
    @BindView(R.id.layout_scroll)
    NestedScrollView mScrollView;
    @BindView(R.id.layout_failure)
    LinearLayout mFailure;
    @BindView(R.id.layout_loading)
    LinearLayout mLoading;
    @BindView(R.id.layout_scaling)
    ScalingLayout mScaling;
    @BindView(R.id.menu_layout)
    LinearLayout mMenuLayout;
    @BindView(R.id.img_fab)
    ImageView mFab;
    @BindView(R.id.layout_detail)
    FrameLayout mLayoutDetail;

    /**
     * Null until the first successful load in initData. The reserve click checks for null, and
     * bindData does nothing while it is null.
     */
    private HouseRoomDetail mDetail;
    /**
     * The country whose id equals the detail's country_id; its symbol and unit format the rent
     * price in bindData.
     */
    private Country mEqualCountry;
    /**
     * Stays empty if neither the intent nor the saved state carries an id; every request sends it
     * as "house_id" or "id".
     */
    private String mHouseId = "";

    private List<String> mImageUrls = new ArrayList<>();
    /**
     * The adapter wraps this exact list object, so the list is cleared and refilled in place,
     * never replaced, before notifyDataSetChanged.
     */
    private MultiPagerAdapter mPageAdapter = new MultiPagerAdapter(mImageUrls);

    private List<Object> mTypePrices = new ArrayList<>();
    /**
     * One mixed list whose element class picks the row binder registered in initView: a type
     * header, its price ranges, an Integer order button and a String divider.
     */
    private MultiTypeAdapter mTypeAdapter = new MultiTypeAdapter(mTypePrices);

    private List<Facility> mFacilities = new ArrayList<>();
    private MultiTypeAdapter mFacilityAdapter = new MultiTypeAdapter(mFacilities);

    // 当前价格表的索引
    private int priceRangeIndex = -1;
    /**
     * Room types for the filter popup. initData puts an artificial "不限" entry at position 0, which
     * maps to an empty filter.
     */
    private List<HouseRoomType> mTypes = new ArrayList<>();
    // 筛选条件散列表
    private Map<String, String> mScreenMap = new ArrayMap<>(2);
    // 当前选择的价格
    private HouseRoomPrice.RentPriceRange currPrice;

    @Override
    protected void onCreate(@Nullable Bundle savedState) {
        // Intent extras take precedence over saved state, and the id is read before the base
        // onCreate runs.
        parseBundle(getIntent().getExtras() != null ? getIntent().getExtras() : savedState);
        super.onCreate(savedState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that parseBundle reads, so a recreated activity reloads the
        // same listing.
        outState.putString("house_room_id", mHouseId);
    }

    private void parseBundle(Bundle args) {
        if (args != null) {
            // A missing key gives the empty-string default rather than null, so later string use
            // does not meet null.
            mHouseId = args.getString("house_room_id", "");
        }
    }

    @Override
    protected int applyLayoutId() {
        return R.layout.host_house_room_detail;
    }

    @Override
    protected boolean isSupportImmersionBar() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
    }

    @Override
    protected void initView() {
        // Pads the toolbar by the status bar height, because the immersive bar draws the content
        // behind the status bar.
        ImmersionBar.setTitleBar(this, mToolbar);
        mBack.setOnClickListener(v -> onBackPressed());

        // Taps are throttled to one per second, and the request is only sent after the login check
        // emits.
        RxView.clicks(mCollect)
                .compose(RxThrottles.throttleFirst(1000, TimeUnit.MILLISECONDS))
                .concatMap(o -> RxUser.isLoginTip(this).toObservable())
                .subscribe(o -> {
                    // mPostPairs is shared with getDetail, so it is cleared first to send only
                    // this listing's id.
                    mPostPairs.clear();
                    mPostPairs.put("id", mHouseId);
                    HttpManager.post(String.class, "Collect/statusSet", mPostPairs)
                            .onTerminateDetach()
                            .compose(RxSchedulers.ioToMain())
                            .compose(takeUntilEvent(ActivityEvent.PAUSE))
                            .subscribe(status -> {
                                // The icon's selected state is read as the state before the
                                // toggle. Only unfavouriting posts a sticky event, so screens
                                // listening for UnFavorite can drop this listing.
                                if (mCollect.isSelected()) {
                                    FavoriteUtils.unFavorite(mCollect);
                                    // 收藏状态改变
                                    RxBus.singleton().postSticky(new Events.UnFavorite(mHouseId));
                                } else {
                                    FavoriteUtils.favorite(mCollect);
                                }
                            }, mThrConsumer);
                });

        RxView.clicks(mShare)
                .compose(RxThrottles.throttleFirst(300, TimeUnit.MILLISECONDS))
                .subscribe(o -> {

                });

        // Each banner item is a String image URL, rendered by the banner binder.
        mPageAdapter.register(String.class, new ItemDetailBannerBinder());
        mCoverPager.setAdapter(mPageAdapter);
        mLoop = new LoopPager(mCoverPager);

        // The map opens only after both location permissions are granted; a refusal emits false,
        // which the filter drops.
        RxView.clicks(mMap)
                .compose(RxThrottles.throttleFirst(300, TimeUnit.MILLISECONDS))
                .concatMap(o -> {
                    return RxPermissionsTip.retryOne("权限被拒绝, 打开不了地图", this,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION);
                })
                .filter(Boolean::booleanValue)
                .subscribe(o -> {
                    String lat = mDetail.getLat();
                    String lng = mDetail.getLng();

                    // The whole detail object is passed to the map screen, but only when it has
                    // both latitude and longitude.
                    if ((!TextUtils.isEmpty(lat)) && (!TextUtils.isEmpty(lng))) {
                        Intent toMap = new Intent(this, HostStreetsMap.class);
                        toMap.putExtra("lat_lng_single", mDetail);
                        ActivityUtil.singleTop(this, toMap);
                    } else {
                        mToast.showShortToast("此房源无经纬度信息");
                    }
                });

        RxView.clicks(mScreenOption)
                .compose(RxThrottles.throttleFirst(300, TimeUnit.MILLISECONDS))
                .subscribe(o -> {
                    // Before the first successful load mTypes is empty, so the tap does nothing.
                    if (!mTypes.isEmpty()) {
                        MultiTypeAdapter adapter = new MultiTypeAdapter(mTypes);
                        adapter.register(HouseRoomType.class, new ItemHouseRoomTypeBinder());
                        CustomPopWindow popup = new OptionsPopup(getLayoutInflater())
                                .buildUI((parent, position, view) -> {
                                    // The filter map is rebuilt on every pick, so only house_id
                                    // goes to the request and the room type is filtered locally in
                                    // getTypePrices.
                                    mScreenMap.clear();
                                    mScreenMap.put("house_id", mHouseId);
                                    HouseRoomType type = mTypes.get(position);
                                    // Picking "不限" passes an empty string, which getTypePrices
                                    // treats as no filter; any other pick keeps only types whose
                                    // room_type matches exactly.
                                    String roomType = "不限".equals(type.getRoom_type())? "": type.getRoom_type();
                                    screenOptions(mScreenMap, roomType);
                                })
                                .applyCustomAdapter(adapter)
                                .createPopup();
                        popup.showAtLocation(mLayoutDetail, Gravity.BOTTOM, 0, 0);
                    }
                });

        // The registrations mirror the element classes that getTypePrices puts into mTypePrices; a
        // new row kind needs both a binder here and an element there.
        mTypeAdapter.register(HouseRoomType.class, new ItemDetailTypeBinder(this));
        mTypeAdapter.register(HouseRoomPrice.RentPriceRange.class, new ItemDetailPriceBinder(this));
        mTypeAdapter.register(Integer.class, new ItemDetailOrderButtonBinder());
        mTypeAdapter.register(String.class, new ItemLineDividerBinder());

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mContainerType.setLayoutManager(manager);
        mContainerType.setAdapter(mTypeAdapter);
        // The list sits inside the NestedScrollView, so its own nested scrolling is turned off and
        // the page scrolls as one.
        mContainerType.setNestedScrollingEnabled(false);

        RecyclerItemSupport.addTo(mContainerType)
                .setItemClickListener((parent, position, v) -> {
                    // Clicks that arrive while the list is empty are ignored, so the position
                    // casts below never see an empty list.
                    if (!mTypePrices.isEmpty()) {
                        switch (v.getId()) {
                            case R.id.item_order:
                                // The order button carries its type block index as its tag.
                                // Ordering proceeds only when the selected price range has that
                                // same index. For example, a selected range in block 0 followed by
                                // a tap on block 2's button shows the "select a price" toast.
                                int index = (int) v.getTag();
                                if (priceRangeIndex == -1 || priceRangeIndex != index) {
                                    mToast.showShortToast("请选择价格");
                                } else {
                                    if (currPrice != null) {
                                        // The order screen receives only the selected range's id,
                                        // and only after the login check emits.
                                        RxUser.isLoginTip(this)
                                                .compose(takeUntilEvent(ActivityEvent.PAUSE))
                                                .subscribe(l -> {
                                                    Intent intent = new Intent(this, HostHouseRoomOrder.class);
                                                    intent.putExtra("price_id", currPrice.getId());
                                                    ActivityUtil.singleTop(this, intent);
                                                });
                                    }
                                }
                                break;

                            case R.id.item_price_range:
                                // The clicked row is a price range, so the cast matches the class
                                // registered for ItemDetailPriceBinder.
                                HouseRoomPrice.RentPriceRange price = (HouseRoomPrice.RentPriceRange) mTypePrices.get(position);
                                // A second tap on the selected range clears the selection. Only
                                // that row changes, so a single-item refresh with a non-null
                                // payload is enough.
                                if (currPrice == price) {
                                    currPrice = null;
                                    priceRangeIndex = -1;
                                    price.setChecked(!price.isChecked());
                                    mTypeAdapter.notifyItemChanged(position, "");    // 仅刷新该条目
                                } else {
                                    if (currPrice != null) {
                                        // The previous range is unchecked before the new one is
                                        // checked, so at most one range is checked at a time.
                                        currPrice.setChecked(!currPrice.isChecked());
                                    }
                                    price.setChecked(!price.isChecked());
                                    currPrice = price;  // 记录当前选择的
                                    priceRangeIndex = currPrice.getIndex();
                                    // Two rows changed and may sit in different blocks, so the
                                    // whole list is refreshed.
                                    mTypeAdapter.notifyDataSetChanged();
                                }

                                break;

                            case R.id.item_detail_type:
                                Intent toType = new Intent(this, HostApartmentDetail.class);
                                // A type header row opens the apartment screen with that room
                                // type's id.
                                toType.putExtra("room_id", ((HouseRoomType) mTypePrices.get(position)).getId());
                                ActivityUtil.singleTop(this, toType);
                                break;

                            default:
                                break;
                        }
                    }
                });

        mFacilityAdapter.register(Facility.class, new ItemDetailFacilityBinder());
        // Facilities are laid out in two vertical columns.
        GridLayoutManager gridManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        mContainerFacility.setLayoutManager(gridManager);
        mContainerFacility.setAdapter(mFacilityAdapter);

        mScaling.setListener(this);
        // The flag set here lets the matching listener callback run its fade once for this tap,
        // even if a scroll had left the flag cleared.
        RxView.clicks(mFab).compose(RxThrottles.throttleFirst(300, TimeUnit.MILLISECONDS))
                .subscribe(o -> {
                    if (mScaling.getState() == State.EXPANDED) {
                        canCollapse = true;
                        mScaling.collapse();
                    } else {
                        canExpand = true;
                        mScaling.expand();
                    }
                });
        mScrollView.setSmoothScrollingEnabled(true);
        mScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            final int deltaY = scrollY - oldScrollY;
            // mLocation[1] is the banner's top on screen. It turns negative as the page scrolls
            // up, and getAlpha maps it to the bar's opacity.
            mCoverPager.getLocationOnScreen(mLocation);
           if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
               // On KitKat and later, the toolbar background's current alpha (0 to 255) stops
               // repeat work once the bar is already fully opaque while scrolling down, or fully
               // clear while scrolling up.
               int originAlpha = mToolbar.getBackground().getAlpha();
               if ((deltaY > 0) && (originAlpha != 255)) {
                   mBack.setBackgroundResource(R.drawable.shape_transparent);
                   mCollect.setBackgroundResource(R.drawable.shape_transparent);
                   // While scrolling down, the round button backgrounds are dropped because the
                   // toolbar itself becomes visible.
                   transformView(getAlpha(mLocation[1]), true);
               } else if ((deltaY < 0) && (originAlpha != 0)) {
                   float alpha = getAlpha(mLocation[1]);
                   transformView(alpha, false);
                   // The round backgrounds come back only once the toolbar is fully transparent
                   // again, at the top of the page.
                   if (alpha == 0.0f) {
                       mBack.setBackgroundResource(R.drawable.shape_oval);
                       mCollect.setBackgroundResource(R.drawable.shape_oval);
                   }
               }
           } else {
               float alpha = getAlpha(mLocation[1]);
               // Before KitKat every scroll restyles the buttons. Scrolling down or a non-zero
               // alpha gives transparent backgrounds; only scrolling up with alpha 0 restores the
               // ovals.
               mBack.setBackgroundResource((deltaY < 0)?
                       ((alpha == 0.0f)? R.drawable.shape_oval: R.drawable.shape_transparent):
                       R.drawable.shape_transparent);
               mCollect.setBackgroundResource((deltaY < 0)?
                       ((alpha == 0.0f)? R.drawable.shape_oval: R.drawable.shape_transparent):
                       R.drawable.shape_transparent);
               transformView(alpha, true);
           }

            // Scrolling down hides the floating menu and scrolling up shows it again; it is
            // changed only when it is in the opposite state.
            if ((deltaY > 0) && (mScaling.getState() == State.EXPANDED)) {
                mScaling.collapse();
            } else if ((deltaY < 0) && (mScaling.getState() == State.COLLAPSED)) {
                mScaling.expand();
            }
        });

        RxView.clicks(mOnlineService)
                .compose(RxThrottles.throttleFirst(300, TimeUnit.MILLISECONDS))
                .subscribe(o -> ActivityUtil.singleTop(this, HostQQGeneralize.class));
        // Here the login check runs before the throttle, so the throttle applies to logged-in
        // emissions rather than to raw taps.
        RxView.clicks(mReserve)
                .concatMap(o -> RxUser.isLoginTip(this).toObservable())
                .compose(RxThrottles.throttleFirst(300, TimeUnit.MILLISECONDS))
                .subscribe(o -> {
                    if (mDetail != null) {
                        Intent intent = new Intent(this, HostReserve.class);
                        intent.putExtra("house_room_id", mDetail.getId());
                        ActivityUtil.singleTop(this, intent);
                    }
                });

        RxView.clicks(mFailure)
                .compose(RxThrottles.throttleFirst(300, TimeUnit.MILLISECONDS))
                .subscribe(o -> initData());
    }

    /**
     * Scratch array reused on every scroll event to avoid allocating one each time.
     */
    private int[] mLocation = new int[2];
    /**
     * Maps the banner's screen y to an alpha in 0 to 1 that grows by 0.0035 per pixel and is
     * capped at 1. For example, -200 gives 0.7 and -400 gives 1.4, capped to 1.0. A positive y
     * gives the same value as its negative, because of the absolute value.
     */
    private float getAlpha(int loc) {
        float temp = (float) Math.abs(loc * 0.35) / 100;
        return (temp > 1.0f)? 1.0f: temp;
    }

    /**
     * Reapplies the immersion bar so the status bar and the toolbar fade together to the given
     * alpha, with dark or light status bar text.
     */
    private void transformView(float alpha, boolean darkFont) {
        mImmersionBar.statusBarColorTransformEnable(false)
                .flymeOSStatusBarFontColor(R.color.color_535353)
                .statusBarDarkFont(darkFont)
                .statusBarColorTransform(R.color.color_f4f5f6)
                .navigationBarColorTransform(android.R.color.black)
                .addViewSupportTransformColor(mToolbar)
                .barAlpha(alpha)
                .init();
    }


    /**
     * Gate the fade animations so each collapse or expand runs once. Each animation's end re-arms
     * the opposite flag, so the first state change must be a collapse.
     */
    private boolean canCollapse = true;
    private boolean canExpand;
    @Override
    protected void onResume() {
        super.onResume();
        // Resumes paging only when there are images to page through.
        if (!mLoop.isRunning() && (mImageUrls.size() > 0)) {
            mLoop.start();
        }
        // A sticky LoggedIn event, for example from a login started here, re-reads the favourite
        // status. The event is then removed so it is handled only once.
        RxBus.singleton().toObservableSticky(Events.LoggedIn.class)
                .compose(takeUntilEvent(ActivityEvent.PAUSE))
                .subscribe(login -> {
                    isCollect()
                            .compose(takeUntilEvent(ActivityEvent.STOP))
                            .subscribe(status -> {
                                if ("0".equals(status)) {
                                    FavoriteUtils.unFavorite(mCollect);
                                } else {
                                    FavoriteUtils.favorite(mCollect);
                                }
                            }, mThrConsumer);
                    RxBus.singleton().removeStickyEvent(Events.LoggedIn.class);
                });
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mLoop.isRunning()) {
            mLoop.stop();
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared after onStop has stopped it. No callback uses it after destroy.
        mLoop = null;
        super.onDestroy();
    }

    @Override
    public void onCollapsed() {
        // Fades the button in and the menu out over 150 ms. The menu is set INVISIBLE only at the
        // end, so it stays tappable while fading. The null check covers an animation that ends
        // after the views are unbound.
        if (canCollapse) {
            canCollapse = false;
            ViewCompat.animate(mFab).alpha(1.0f).setDuration(150).start();
            ViewCompat.animate(mMenuLayout).alpha(0.0f).setDuration(150)
                    .setListener(new SimplePropertyAnimatorListener() {
                        @Override
                        public void onAnimationStart(View view) {
                            mFab.setVisibility(View.VISIBLE);
                        }
                        @Override
                        public void onAnimationEnd(View view) {
                            canExpand = true;
                            if (mMenuLayout != null) mMenuLayout.setVisibility(View.INVISIBLE);
                        }
                    })
                    .start();
        }
    }

    @Override
    public void onExpanded() {
        // The reverse of onCollapsed. The menu becomes VISIBLE at the start so its 200 ms fade-in
        // can be seen, and the button is hidden only when the fade ends.
        if (canExpand) {
            canExpand = false;
            ViewCompat.animate(mFab).alpha(0.0f).setDuration(150).start();
            ViewCompat.animate(mMenuLayout).alpha(1.0f).setDuration(200)
                    .setListener(new SimplePropertyAnimatorListener() {
                        @Override
                        public void onAnimationStart(View view) {
                            mMenuLayout.setVisibility(View.VISIBLE);
                        }
                        @Override
                        public void onAnimationEnd(View view) {
                            canCollapse = true;
                            if (mFab != null) mFab.setVisibility(View.INVISIBLE);
                        }
                    })
                    .start();
        }
    }

    @Override
    public void onProgress(float v) {

    }

    @Override
    protected void initData() {
        // Resets the filter to all room types, so a retry after a filtered view loads the full
        // list again.
        mScreenMap.clear();
        mScreenMap.put("house_id", mHouseId);
        // Local holder for the three zipped results; its raw lists are cast back in the
        // subscriber.
        class Fusion {
            @Nullable
            private List mCountries;
            @Nullable
            private DetailAndType mDType;
            @Nullable
            private List mObjects;
        }


        // Detail, country list and type/price list are requested together. zip emits only when all
        // three emit.
        Flowable.zip(
                // 1- 国家
                RxCountry.getList().toFlowable(),
                // 2- 详情(RoomType和RoomPrice会使用)
                getDetail()
                .compose(f -> f.flatMap(d -> {
                    // The room list is fetched with the detail's own id. It is zipped with the
                    // detail so both arrive together as a DetailAndType.
                    ArrayMap<String, String> pairs = new ArrayMap<>(1);
                    pairs.put("house_id", d.getId());
                    return Flowable.just(d)
                            .zipWith(HttpManager.post(HouseRoomTypeListEntity.class, "House/rooms", pairs), (detail, entity) -> {
                                DetailAndType dt = new DetailAndType();
                                dt.mDetail = detail;
                                List<HouseRoomType> roomTypes = new ArrayList<>();
                                // An empty or missing list leaves the type list empty, and only
                                // the "不限" entry is added later.
                                List<HouseRoomType> resultTypes = entity.getData().getList();
                                if (resultTypes != null && !resultTypes.isEmpty()) {
                                    for (HouseRoomType type: resultTypes) {
                                        // Duplicates are dropped using HouseRoomType.equals, and
                                        // the server order is kept.
                                        if (!roomTypes.contains(type)) {
                                            roomTypes.add(type);
                                        }
                                    }
                                }
                                dt.mTypes = roomTypes;
                                return dt;
                            });
                })),
                // 3- 多类型数据(HouseRoomType和HouseRoomPrice)<看到不限也要数据>
                getTypePrices(mScreenMap, ""),
                (countries, dType, typePrices) -> {
                    Fusion fs = new Fusion();
                    fs.mCountries = countries;
                    fs.mDType = dType;
                    fs.mObjects = typePrices;

                    // The "不限" entry goes first so the popup's first option clears the filter; it
                    // exists only in mTypes, not in mTypePrices.
                    HouseRoomType type = new HouseRoomType();
                    type.setRoom_type("不限");
                    fs.mDType.mTypes.add(0, type);
                    return fs;
                })
                .onTerminateDetach()
                .compose(RxSchedulers.ioToMain())
                .compose(takeUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(subscription -> {
                    // Loading, content and failure are mutually exclusive. Each stage shows
                    // exactly one and hides the other two.
                    mFailure.setVisibility(View.GONE);
                    mScrollView.setVisibility(View.GONE);
                    mLoading.setVisibility(View.VISIBLE);
                })
                .doOnNext(f -> {
                    mLoading.setVisibility(View.GONE);
                    mFailure.setVisibility(View.GONE);
                    mScrollView.setVisibility(View.VISIBLE);
                })
                .doOnError(thr -> {
                    // Any failure in the three requests, including an empty detail list, ends here
                    // and shows the tappable failure view.
                    mLoading.setVisibility(View.GONE);
                    mScrollView.setVisibility(View.GONE);
                    mFailure.setVisibility(View.VISIBLE);
                })
                .subscribe(fn -> {
                    // Stores the detail before bindData, which reads mDetail and mEqualCountry.
                    mDetail = fn.mDType.mDetail;

                    String countryId = mDetail.getCountry_id();
                    // Picks the country whose id equals the detail's country_id, then copies its
                    // symbol and unit into the detail.
                    mEqualCountry = Stream.of((List<Country>) fn.mCountries).filter(ct -> countryId.equals(ct.getId())).findFirst().get();
                    mDetail.setSymbol(mEqualCountry.getSymbol());
                    mDetail.setUnit(mEqualCountry.getUnit());

                    // The lists are refilled in place, because the adapters wrap these exact list
                    // objects.
                    mTypePrices.clear();
                    mTypePrices.addAll(fn.mObjects);

                    mTypes.clear();
                    mTypes.addAll(fn.mDType.mTypes);

                    bindData();
                }, mThrConsumer);

        // The favourite status is asked for only when the user is logged in. "0" means not
        // favourited; any other value means favourited.
        RxUser.isLogin()
                .filter(Boolean::booleanValue)
                .concatMap(login -> isCollect())
                .compose(takeUntilEvent(ActivityEvent.DESTROY))
                .subscribe(status -> {
                    if ("0".equals(status)) {
                        FavoriteUtils.unFavorite(mCollect);
                    } else {
                        FavoriteUtils.favorite(mCollect);
                    }
                }, mThrConsumer);
    }

    private void bindData() {
        if (mDetail != null) {
            mImageUrls.clear();
            // Replaces the banner URLs and restarts paging with the new pages.
            mImageUrls.addAll(mDetail.getImgs());
            mPageAdapter.notifyDataSetChanged();
            mLoop.start();
            if (mEqualCountry != null) {
                // Builds the rent text from the currency symbol, the minimum effective price and
                // the country's unit, with the Chinese "from…per" wording between them.
                String priceStr = mEqualCountry.getSymbol() + mDetail.getMin_effect_price() + "起/" + mEqualCountry.getUnit();
                mRentPrice.setText(priceStr);
            }
            mHouseRoomName.setText(mDetail.getName());
            List<Tag> tags = mDetail.getHouse_tag();
            if ((tags != null) && (!tags.isEmpty())) {
                // At most four tags are shown, taken from the front of the list. Six tags show the
                // first four, and five show the first four as well.
                List<Tag> realTags = (tags.size() >= 5)? tags.subList(0, 4): tags;

                if (realTags.size() == 1) {
                    mLabelOne.setText(realTags.get(0).getTag_name());

                    mLabelTwo.setVisibility(View.GONE);
                    mLabelThree.setVisibility(View.GONE);
                    mLabelFour.setVisibility(View.GONE);
                } else if (realTags.size() == 2) {
                    mLabelOne.setText(realTags.get(0).getTag_name());
                    mLabelTwo.setText(realTags.get(1).getTag_name());

                    mLabelThree.setVisibility(View.GONE);
                    mLabelFour.setVisibility(View.GONE);
                } else if (realTags.size() == 3) {
                    mLabelOne.setText(realTags.get(0).getTag_name());
                    mLabelTwo.setText(realTags.get(1).getTag_name());
                    mLabelThree.setText(realTags.get(2).getTag_name());

                    mLabelFour.setVisibility(View.GONE);
                } else if (realTags.size() == 4) {
                    mLabelOne.setText(realTags.get(0).getTag_name());
                    mLabelTwo.setText(realTags.get(1).getTag_name());
                    mLabelThree.setText(realTags.get(2).getTag_name());
                    mLabelFour.setText(realTags.get(3).getTag_name());
                }

            } else {
                // With no tags, the whole label row is hidden rather than showing empty labels.
                mLabel.setVisibility(View.GONE);
            }
            // The postcode is appended directly after the address, with no separator.
            mAddress.setText(mDetail.getAddress().concat(mDetail.getPostcode()));
            mSchool.setText(mDetail.getSchool_name());

            // The travel row is hidden only when all three times are empty; otherwise all three
            // are shown, even if one of them is empty.
            if (TextUtils.isEmpty(mDetail.getDrive()) && TextUtils.isEmpty(mDetail.getBike()) && TextUtils.isEmpty(mDetail.getWalk())) {
                mCost.setVisibility(View.GONE);
            } else {
                mCar.setText(String.format("%s分钟", mDetail.getDrive()));
                mBike.setText(String.format("%s分钟", mDetail.getBike()));
                mWalk.setText(String.format("%s分钟", mDetail.getWalk()));
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The description is HTML. The flags overload is used only on Android N and later,
                // where it exists.
                mExpandView.setText(Html.fromHtml(mDetail.getIntroduce(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                mExpandView.setText(Html.fromHtml(mDetail.getIntroduce()));
            }
            // New rows make any old selection index meaningless, so it is reset.
            priceRangeIndex = -1;
            mTypeAdapter.notifyDataSetChanged();

            mFacilities.clear();
            mFacilities.addAll(mDetail.getOutside_facility());
            mFacilityAdapter.notifyDataSetChanged();
        }
    }
    // 散列表<收藏请求>
    private Map<String, String> mCollectPairs = new ArrayMap<>(1);
    /**
     * Asks whether this listing is a favourite and returns the first result's status string,
     * already switched to the main thread.
     */
    private Flowable<String> isCollect() {
        mCollectPairs.put("id", mHouseId);
        return HttpManager.post(IsCollectEntity.class, "Collect/isCollect", mCollectPairs)
                .map(entity -> entity.getData().getResult().get(0).getStatus())
                .onTerminateDetach()
                .compose(RxSchedulers.ioToMain());
    }

    private Flowable<HouseRoomDetail> getDetail() {
        // mPostPairs holds house_id for the detail request. A separate map adds "default" for the
        // nearby-cost request.
        mPostPairs.clear();
        mPostPairs.put("house_id", mHouseId);
        Map<String, String> pairs = new ArrayMap<>(2);
        pairs.put("default", "1");
        pairs.put("house_id", mHouseId);
        return HttpManager.post(HouseRoomDetailListEntity.class, "House/detail", mPostPairs)
                .flatMap(entity -> {
                    // An empty or missing list becomes an error, so the zip in initData fails and
                    // the failure view is shown.
                    List<HouseRoomDetail> list = entity.getData().getList();
                    // A missing or empty list is an error, so initData shows the failure view.
                    return ((list != null) && !list.isEmpty())? Flowable.just(list.get(0)): Flowable.error(new NoSuchElementException(mHouseId));
                })
                .zipWith(RxCost.nearby(pairs), (detail, ids) -> {
                    if (ids != null && !ids.isEmpty()) {
                        // Finds the nearby-cost entry for this listing. If there is none, or it
                        // has no schools, the detail keeps its own school and travel fields.
                        HouseEqualId single = Stream.of(ids).filter(id -> id.getHouse_id().equals(detail.getId())).findFirst().orElse(null);
                        if (single != null) {
                            List<Cost> costs = single.getSchool_list();
                            if ((costs != null) && !costs.isEmpty()) {
                                // Only the first school in the list supplies the name and the
                                // drive, bike and walk times.
                                Cost cost = costs.get(0);
                                detail.setSchool_name(cost.getUniversity_cn());

                                detail.setDrive(cost.getDrive());
                                detail.setBike(cost.getBike());
                                detail.setWalk(cost.getWalk());
                            }
                        }
                    }
                    return detail;
                });
    }

    /**
     * Builds the mixed rows for mTypePrices. Room types are fetched first, filtered by
     * specialType, and then combined with the price list.
     */
    private Flowable<List<Object>> getTypePrices(Map<String, String> pairs, String specialType) {
        return HttpManager.post(HouseRoomTypeListEntity.class, "House/rooms", pairs)
                .flatMap(entity -> {
                    List<HouseRoomType> types = entity.getData().getList();
                    Flowable<List<Object>> flowable;
                    if ((types != null) && !types.isEmpty()) {
                        List<HouseRoomType> specialList;
                        // An empty specialType keeps every type; any other value keeps only types
                        // whose room_type equals it.
                        if ("".equals(specialType)) {
                            specialList = types;
                        } else {
                            specialList = new ArrayList<>();
                            for (HouseRoomType type: types) {
                                if (specialType.equals(type.getRoom_type())) {
                                    specialList.add(type);
                                }
                            }
                        }
                        flowable = Flowable.just(specialList)
                                .zipWith(HttpManager.post(HouseRoomPriceListEntity.class, "House/price", pairs), (typeList, priceEntity) -> {
                                    List<Object> result = new ArrayList<>();
                                    List<HouseRoomPrice> prices = priceEntity.getData().getList();
                                    // With no prices at all, only the type headers are shown, with
                                    // no ranges, buttons or dividers.
                                    if (prices.isEmpty()) {
                                        result.addAll(typeList);
                                    } else {
                                        // For each type i, the rows added are the type, then its
                                        // ascending ranges, the Integer i and the String divider
                                        // "i". The ranges and the button appear only when is_empty
                                        // is not "0". A type with no price entry, or with no
                                        // ranges, adds only its header. Example: types A and B,
                                        // where only A has two ranges, give [A, r1, r2, 0, "0",
                                        // B].
                                        int len = typeList.size();
                                        for (int i = 0; i < len; i++) {
                                            HouseRoomType type = typeList.get(i);
                                            result.add(type);
                                            // 对应类型价格数据
                                            HouseRoomPrice single = Stream.of(prices).filter(price -> price.getRoom_id().equals(type.getId())).findFirst().orElse(null);
                                            if (single != null) {
                                                List<HouseRoomPrice.RentPriceRange> ranges = single.getList();
                                                if ((ranges != null) && !ranges.isEmpty()) {
                                                    // price升序
                                                    Collections.sort(ranges, (first, second) -> Double.compare(Double.parseDouble(first.getOrigin_price()), Double.parseDouble(second.getOrigin_price())));
                                                    // Each range records its block index. An
                                                    // item_price_range click copies it into
                                                    // priceRangeIndex, and the order button compares it
                                                    // with its own tag.
                                                    for (HouseRoomPrice.RentPriceRange range: ranges) {
                                                        range.setIndex(i);
                                                    }
                                                    HouseRoomPrice.RentPriceRange lowest = ranges.get(0);
                                                    // The type's minimum price comes from the cheapest
                                                    // origin price, using that range's effective price
                                                    // when it has one.
                                                    type.setMinPrice(TextUtils.isEmpty(lowest.getEffect_price())? lowest.getOrigin_price(): lowest.getEffect_price());
                                                    if (!"0".equals(type.getIs_empty())) {
                                                        result.addAll(ranges);
                                                        result.add(i);          // 第几位类型 + Range中的index
                                                    }
                                                    // The divider's value is the type's index as a
                                                    // string; it is distinct from the Integer button so
                                                    // the String binder renders it.
                                                    result.add("" + i);     // 裁剪线
                                                }
                                            }
                                        }
                                    }
                                    return result;
                                });
                    } else {
                        // With no types, or a failed match, an empty list results, which
                        // screenOptions reports with a toast.
                        flowable = Flowable.just(new ArrayList<>());
                    }
                    return flowable;
                });
    }

    private void screenOptions(Map<String, String> pairs, String type) {
        // Shows a loading dialog while the filtered rows load, then replaces the list and resets
        // the selection index.
        RxTipDialog.withSource(this, R.string.app_loading, getTypePrices(pairs, type))
                .compose(takeUntilEvent(ActivityEvent.PAUSE))
                .subscribe(objects -> {
                    // currPrice still refers to the old range, but priceRangeIndex -1 blocks
                    // ordering until a new range is picked.
                    priceRangeIndex = -1;
                    mTypePrices.clear();
                    mTypePrices.addAll(objects);
                    mTypeAdapter.notifyDataSetChanged();

                    if (objects.isEmpty()) mToast.showShortToast("没有查找到该房型数据");
                }, mThrConsumer);
    }

    @Override
    public Country get() {
        return mEqualCountry;
    }

    /**
     * Carries the detail together with its deduplicated room types through the inner zip in
     * initData.
     */
    private static class DetailAndType {
        @Nullable
        private HouseRoomDetail mDetail;
        @Nullable
        private List<HouseRoomType> mTypes;
    }
}
