/*
 * Shows a filter screen for a housing search and hands the edited filter back to the caller.
 * initData reads a ScreenOption from the "screen_option" extra. showOption copies it into the
 * fields and labels, then loadList zips four requests that fill the lists behind the popups. Each
 * row set up in initView opens a bottom popup, and its click handler writes the pick into mOption.
 * City mode and school mode differ: school mode hides the city row and shows the school and
 * distance rows. Confirm copies the chosen facilities into mOption and returns it with RESULT_OK,
 * while the toolbar arrow returns RESULT_CANCELED with no data.
 */
package com.welvatia.stuliving.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.annimon.stream.Stream;
import com.velbevel.utils.dialog.OptionsPopup;
import com.velbevel.utils.dialog.RxTipDialog;
import com.velbevel.utils.transformer.RxThrottles;
import com.velbevel.utils.widget.recycler.RecyclerItemSupport;
import com.gyf.barlibrary.ImmersionBar;
import com.jakewharton.rxbinding2.view.RxView;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.welvatia.stuliving.R;
import com.welvatia.stuliving.storage.bean.ScreenOption;
import com.welvatia.stuliving.storage.entity.City;
import com.welvatia.stuliving.storage.entity.EqualType;
import com.welvatia.stuliving.storage.entity.FacilitiesEntity;
import com.welvatia.stuliving.storage.entity.Facility;
import com.welvatia.stuliving.storage.entity.PriceDistanceEntity;
import com.welvatia.stuliving.storage.entity.School;
import com.welvatia.stuliving.storage.local.CacheManager;
import com.welvatia.stuliving.storage.local.Tuple;
import com.welvatia.stuliving.storage.local.Tuple3;
import com.welvatia.stuliving.storage.rx.RxCity;
import com.welvatia.stuliving.storage.rx.RxRoomTypes;
import com.welvatia.stuliving.storage.rx.RxSchool;
import com.welvatia.stuliving.ui.adapter.binder.ItemFacilityContentBinder;
import com.welvatia.stuliving.ui.adapter.binder.ItemFacilityHeaderBinder;
import com.welvatia.stuliving.ui.adapter.binder.ItemOptionCitySchoolBinder;
import com.welvatia.stuliving.ui.adapter.binder.ItemOptionEqualTypeBinder;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * mPostPairs, mGson, mThrConsumer and takeUntilEvent are not declared here and come from
 * KnifeDataActivity.
 */
public class HostScreenOptions extends KnifeDataActivity {

  private static final String TAG = HostScreenOptions.class.getSimpleName();

  @BindView(R.id.layout_root)
  RelativeLayout mRoot;
  @BindView(R.id.tv_reset)
  TextView mReset;
  @BindView(R.id.layout_bar)
  Toolbar mBar;
  @BindView(R.id.tv_city_cn)
  TextView mCityCn;
  @BindView(R.id.tv_city_en)
  TextView mCityEn;
  @BindView(R.id.layout_city)
  LinearLayout mLayoutCity;
  @BindView(R.id.tv_school_cn)
  TextView mSchoolCn;
  @BindView(R.id.tv_school_en)
  TextView mSchoolEn;
  @BindView(R.id.layout_school)
  LinearLayout mLayoutSchool;
  @BindView(R.id.tv_price_range)
  TextView mPriceRange;
  @BindView(R.id.layout_price_range)
  LinearLayout mLayoutPriceRange;
  @BindView(R.id.tv_distance)
  TextView mDistance;
  @BindView(R.id.layout_distance)
  LinearLayout mLayoutDistance;
  @BindView(R.id.tv_facility)
  TextView mFacility;
  @BindView(R.id.layout_facility)
  LinearLayout mLayoutFacility;
  @BindView(R.id.tv_build_type)
  TextView mBuildType;
  @BindView(R.id.layout_build_type)
  LinearLayout mLayoutBuildType;
  @BindView(R.id.tv_ensure)
  TextView mEnsure;

  /**
   * The filter being edited: every popup handler changes it in place, and Confirm returns it.
   */
  private ScreenOption<Parcelable> mOption;
  /**
   * Set only in city mode, by showOption.
   */
  private City mCity;
  /**
   * Set only in school mode; allSchool reads its city id to list the schools of that city.
   */
  private School mSchool;

  /**
   * "city" selects city mode, and any other value is treated as school mode.
   */
  private String mSearchType;
  private EqualType mEqualType;
  /**
   * Facilities picked so far, seeded from the incoming option; they are copied into mOption only
   * when Confirm is tapped.
   */
  private Set<Facility> mSelectedFacility = new HashSet<>();

  private List<City> mCities = new ArrayList<>();
  private List<School> mSchools = new ArrayList<>();
  /**
   * After loading, mPrices and mDistances hold "不限" at index 0, followed by the server values.
   */
  private List<String> mPrices = new ArrayList<>();
  private List<String> mDistances = new ArrayList<>();
  /**
   * Mixes header strings and Facility rows. For the first group kept by facility(), the "不限" row
   * sits at index 1, which the facility click handler relies on.
   */
  private List<Object> mFacilities = new ArrayList<>();
  /**
   * After loading, a "不限" placeholder sits at index 0, followed by the server room types.
   */
  private List<EqualType> mEqualTypes = new ArrayList<>();

  @Override protected int applyLayoutId() {
    return R.layout.host_screen_options;
  }

  @Override protected boolean isSupportImmersionBar() {
    return true;
  }

  @Override protected void initView() {
    ImmersionBar.setTitleBar(this, mBar);
    // Back leaves without a result intent, so the caller's filter is untouched.
    mBar.setNavigationOnClickListener(v -> {
      setResult(Activity.RESULT_CANCELED);
      finish();
    });

    // Falls back to the first entry of the list for the current search type; until that list is
    // loaded the target stays. Facilities are set to null, their rows unchecked and the set
    // cleared, so showOption adds nothing back and every label shows "不限".
    mReset.setOnClickListener(v -> {
      if ("city".equals(mSearchType)) {
        mOption.setType("city");
        if (!mCities.isEmpty()) mOption.setTarget(mCities.get(0));
      } else {
        mOption.setType("school");
        if (!mSchools.isEmpty()) mOption.setTarget(mSchools.get(0));
      }

      mOption.setPriceRange("");
      mOption.setDistance("");
      mOption.setFacilities(null);
      for (Object row : mFacilities) if (row instanceof Facility) ((Facility) row).setChecked(false);
      mSelectedFacility.clear();
      mOption.setEqualType(null);
      // 重置为第一个城市/学校, 其余选项恢复为"不限"
      showOption(mOption);
    });

    // throttleFirst drops repeat taps within 300 ms so only one popup opens.
    RxView.clicks(mLayoutCity).compose(RxThrottles.throttleFirst(300L, TimeUnit.MILLISECONDS))
        .compose(takeUntilEvent(ActivityEvent.DESTROY))
        .subscribe(notify -> {
          // Empty until allCity succeeds, so taps before loading do nothing.
          if (!mCities.isEmpty()) {
            final MultiTypeAdapter adapter = new MultiTypeAdapter(mCities);
            adapter.register(City.class, new ItemOptionCitySchoolBinder());
            showPop(adapter, false, (rv, pos, v) -> {
              final City city = mCities.get(pos);
              mCityCn.setText(city.getCity_cn());
              mCityEn.setText(city.getCity_en());

              // 上次选中项置为非选中状态
              final Parcelable checked = mOption.getTarget();
              // The cast to City relies on the target being the City that showOption read in city
              // mode.
              if (checked != null) {
                ((City) checked).setChecked(false);
              }

              city.setChecked(true);
              mOption.setType("city");
              mOption.setTarget(city);// 当前点击项置为选中状态
            });
          }
        });

    RxView.clicks(mLayoutSchool).compose(RxThrottles.throttleFirst(300L, TimeUnit.MILLISECONDS))
        .compose(takeUntilEvent(ActivityEvent.DESTROY))
        .subscribe(notify -> {
          if (!mSchools.isEmpty()) {
            final MultiTypeAdapter adapter = new MultiTypeAdapter(mSchools);
            adapter.register(School.class, new ItemOptionCitySchoolBinder());
            showPop(adapter, false, (rv, pos, v) -> {
              final School sh = mSchools.get(pos);
              mSchoolCn.setText(sh.getUniversity_cn());
              mSchoolEn.setText(sh.getUniversity_en());

              // 上次选中项置为非选中状态
              final Parcelable checked = mOption.getTarget();
              // The cast to School relies on the target being the School that showOption read in
              // school mode.
              if (checked != null) {
                ((School) checked).setChecked(false);
              }

              sh.setChecked(true);
              mOption.setType("school");
              mOption.setTarget(sh);// 当前点击项置为选中状态
            });
          }
        });

    RxView.clicks(mLayoutPriceRange).compose(RxThrottles.throttleFirst(300L, TimeUnit.MILLISECONDS))
        .compose(takeUntilEvent(ActivityEvent.DESTROY))
        .subscribe(notify -> {
          if (!mPrices.isEmpty()) {
            // Single-choice popup over plain strings; p is the tapped index into mPrices.
            new OptionsPopup(getLayoutInflater()).buildUI((r, p, v) -> {
              final String range = mPrices.get(p);
              mPriceRange.setText(range);
              // "不限" is stored as an empty string. showOption maps an empty string back to the
              // "不限" label.
              if ("不限".equals(range)) {
                mOption.setPriceRange("");
              } else {
                mOption.setPriceRange(range);
              }
            }).applyData(mPrices).createPopup().showAtLocation(mRoot, Gravity.BOTTOM, 0, 0);
          }
        });

    RxView.clicks(mLayoutDistance).compose(RxThrottles.throttleFirst(300L, TimeUnit.MILLISECONDS))
        .compose(takeUntilEvent(ActivityEvent.DESTROY))
        .subscribe(notify -> {
          if (!mDistances.isEmpty()) {
            new OptionsPopup(getLayoutInflater()).buildUI((r, p, v) -> {
              final String distance = mDistances.get(p);
              mDistance.setText(distance);
              // The same mapping as price: the "不限" row is stored as an empty string.
              if ("不限".equals(distance)) {
                mOption.setDistance("");
              } else {
                mOption.setDistance(distance);
              }
            }).applyData(mDistances).createPopup().showAtLocation(mRoot, Gravity.BOTTOM, 0, 0);
          }
        });

    RxView.clicks(mLayoutFacility).compose(RxThrottles.throttleFirst(300L, TimeUnit.MILLISECONDS))
        .compose(takeUntilEvent(ActivityEvent.DESTROY))
        .subscribe(notify -> {
          if (!mFacilities.isEmpty()) {

            // Re-ticks rows that match the saved picks before the popup opens. indexOf matches by
            // equals, so a pick from the intent marks the loaded row equal to it.
            if (!mSelectedFacility.isEmpty()) {
              for (Facility facility : mSelectedFacility) {
                int i = mFacilities.indexOf(facility);
                if (i != -1) {
                  ((Facility) mFacilities.get(i)).setChecked(true);
                }
              }
            }

            final MultiTypeAdapter adapter = new MultiTypeAdapter(mFacilities);
            adapter.register(String.class, new ItemFacilityHeaderBinder());
            adapter.register(Facility.class, new ItemFacilityContentBinder());
            showPop(adapter, true, (rv, pos, v) -> {
              // Only clicks on the item_facility view act; a header row or any other view does
              // nothing.
              if (v.getId() == R.id.item_facility) {
                final Facility facility = (Facility) mFacilities.get(pos);
                if (pos == 1) {// "不限"项被点击了, 取消所有选中项的选中状态
                  // Tapping an already checked "不限" only unticks it; the set and the label stay as
                  // they are.
                  if (facility.isChecked()) {
                    facility.setChecked(false);
                    adapter.notifyItemChanged(pos, "");
                  } else {
                    mFacility.setText("不限");
                    facility.setChecked(true);
                    if (mSelectedFacility.size() > 0) {
                      // The set may hold other instances than the rows (intent picks), so the
                      // rows themselves are unchecked.
                      for (Object row : mFacilities) if (row != facility && row instanceof Facility) ((Facility) row).setChecked(false);
                      mSelectedFacility.clear();
                    }
                    adapter.notifyDataSetChanged();
                  }
                } else {// 选中了某一项, 之前选中的"不限项"项设置非选中状态
                  final Facility unLimited = (Facility) mFacilities.get(1);
                  if (unLimited.isChecked()) {
                    unLimited.setChecked(false);
                  }

                  // Toggles the row and keeps the set in step. Two picks give "已选择2套设施", and
                  // removing the last pick falls back to "不限".
                  if (facility.isChecked()) {
                    mSelectedFacility.remove(facility);
                    facility.setChecked(false);
                  } else {
                    mSelectedFacility.add(facility);
                    facility.setChecked(true);
                  }

                  if (mSelectedFacility.size() > 0) {
                    mFacility.setText(String.format(Locale.getDefault(), "已选择%d套设施", mSelectedFacility.size()));
                  } else {
                    mFacility.setText("不限");
                  }
                  adapter.notifyDataSetChanged();
                }
              }
            });
          }
        });

    RxView.clicks(mLayoutBuildType).compose(RxThrottles.throttleFirst(300L, TimeUnit.MILLISECONDS))
        .compose(takeUntilEvent(ActivityEvent.DESTROY))
        .subscribe(notify -> {
          // Empty until equalType succeeds; index 0 is always the "不限" placeholder once loaded.
          if (!mEqualTypes.isEmpty()) {
            final MultiTypeAdapter adapter = new MultiTypeAdapter(mEqualTypes);
            adapter.register(EqualType.class, new ItemOptionEqualTypeBinder());
            showPop(adapter, false, (rv, pos, v) -> {
              final EqualType type = mEqualTypes.get(pos);
              mBuildType.setText(type.getRoom_type_name());

              // "不限" maps to null, which showOption and the caller read as no room type.
              if ("不限".equals(type.getRoom_type_name())) {
                mOption.setEqualType(null);
              } else {
                mOption.setEqualType(type);
              }
            });
          }
        });

    // Confirm is the only place where mSelectedFacility is written back to mOption; the popups
    // change only the set.
    mEnsure.setOnClickListener(v -> {
      // 选中的需要传回上一页的设施
      mOption.setFacilities(new ArrayList<>(mSelectedFacility));
      final Intent intent = new Intent();
      // Uses the same key that initData reads, so the caller gets the same option object back, now
      // edited.
      intent.putExtra("screen_option", mOption);
      setResult(Activity.RESULT_OK, intent);
      finish();
    });
  }

  /**
   * Opens an OptionsPopup at the bottom of the root layout with the given adapter. isMultiChoice
   * is true only for the facility list.
   */
  private void showPop(MultiTypeAdapter adapter, boolean isMultiChoice,
                       RecyclerItemSupport.OnItemClickListener listener) {
    new OptionsPopup(getLayoutInflater())
        .isMultipleChoice(isMultiChoice)
        .buildUI(listener)
        .applyCustomAdapter(adapter)
        .createPopup().showAtLocation(mRoot, Gravity.BOTTOM, 0, 0);
  }

  /**
   * The "screen_option" extra is required. showOption must run first because loadList reads
   * mSearchType, mOption and mSchool.
   */
  @Override protected void initData() {
    final ScreenOption<Parcelable> option = getIntent().getParcelableExtra("screen_option");
    showOption(option);
    loadList();
  }

  /**
   * Copies the option into fields and labels, showing "不限" for an empty price or distance and for
   * a null facility list or room type. It only adds to mSelectedFacility, so the reset handler
   * clears the set before calling it again.
   */
  private void showOption(ScreenOption<Parcelable> option) {
    mOption = option;
    mSearchType = mOption.getType();
    if ("city".equals(mSearchType)) {
      // In city mode the target must be a City; mCity is not read again here after the labels are
      // set.
      mCity = (City) mOption.getTarget();
      mCityCn.setText(mCity.getCity_cn());
      mCityEn.setText(mCity.getCity_en());
    } else {
      mSchool = (School) mOption.getTarget();
      mSchoolCn.setText(mSchool.getUniversity_cn());
      mSchoolEn.setText(mSchool.getUniversity_en());

      // Only school mode touches visibility: the city row is hidden and the school and distance
      // rows are shown.
      mLayoutCity.setVisibility(View.GONE);
      mLayoutSchool.setVisibility(View.VISIBLE);

      // The distance label is set only in school mode, the only mode where this code makes its row
      // visible.
      mDistance.setText(!TextUtils.isEmpty(mOption.getDistance()) ? mOption.getDistance() : "不限");
      mLayoutDistance.setVisibility(View.VISIBLE);
    }

    mPriceRange.setText(!TextUtils.isEmpty(mOption.getPriceRange()) ? mOption.getPriceRange() : "不限");//初始化

    // A list of three facilities gives "已选择3套设施". Null or empty leaves the set unchanged and shows
    // "不限".
    final List<Facility> facilities = mOption.getFacilities();
    if (facilities != null && !facilities.isEmpty()) {
      mFacility.setText(String.format(Locale.getDefault(), "已选择%d套设施", facilities.size()));
      mSelectedFacility.addAll(facilities);
    } else {
      mFacility.setText("不限");
    }

    mEqualType = mOption.getEqualType();
    if (mEqualType != null) {
      mBuildType.setText(mEqualType.getRoom_type_name());
    } else {
      mBuildType.setText("不限");
    }
  }

  /**
   * zip waits for all four requests. The combiner discards their values because each source fills
   * its own list in doOnSuccess. If any request fails, the zip errors into mThrConsumer, and lists
   * filled by requests that already succeeded stay filled. The work is wrapped in RxTipDialog with
   * the app_loading string.
   */
  private void loadList() {
    Single<String> source;
    if ("city".equals(mSearchType)) {
      source = Single.zip(allCity(), priceDistance(), facility(), equalType(), (c, s, f, e) -> "");
    } else {
      source = Single.zip(allSchool(), priceDistance(), facility(), equalType(), (c, s, f, e) -> "");
    }
    RxTipDialog.withSource(this, R.string.app_loading, source)
        .compose(takeUntilEvent(ActivityEvent.DESTROY))
        .subscribe(o -> {}, mThrConsumer);
  }

  /**
   * 请求所有城市
   */
  private Single<List<City>> allCity() {
    // mPostPairs is a shared inherited map, so it is cleared first to keep earlier keys out of
    // this request.
    mPostPairs.clear();
    mPostPairs.put("country_id", mOption.getCountryId());
    return RxCity.allCities(mOption.getCountryId(), mPostPairs).doOnSuccess(result ->
        {
          mCities.clear();
          mCities.addAll(result);
        }
    );
  }

  /**
   * 请求所有学校
   */
  private Single<List<School>> allSchool() {
    // Its own one-entry map, separate from the shared mPostPairs.
    final ArrayMap<String, String> pairs = new ArrayMap<>(1);
    // Only called in school mode, where mSchool was set by showOption. Lists the schools in that
    // school's city.
    pairs.put("city_id", mSchool.getCity_id());

    return RxSchool.allSchool(mSchool.getCity_id(), pairs)
        .doOnSuccess(result -> {
          mSchools.clear();
          mSchools.addAll(result);
        });
  }

  /**
   * 价格范围, 距离
   */
  private Single<PriceDistanceEntity> priceDistance() {
    final ArrayMap<String, String> pairs = new ArrayMap<>(2);
    pairs.put("country_id", mOption.getCountryId());
    pairs.put("house_type", mOption.getHouseRoomType());
    // The cache key is per country and house type. For example, country "1" and type "2" give
    // "com.welvatia.stuliving/house/search_condition/1/2".
    final String key = "com.welvatia.stuliving/house/search_condition/" + mOption.getCountryId() + "/" + mOption.getHouseRoomType();
    // The lookup is by cache key plus endpoint and parameters, and the cached string is parsed as
    // JSON with Gson.
    return CacheManager.getTuple3()
        .get(new Tuple3(key, "House/searchCondition", pairs))
        .map(cache -> mGson.fromJson(cache, PriceDistanceEntity.class))
        .doOnSuccess(result -> {
          // Only the first entry of the returned list is used. Each list gets "不限" at index 0, so
          // popup position 0 means no filter.
          final PriceDistanceEntity.InnerArray.PriceDistance priceDistance = result.getData().getList().get(0);
          mPrices.clear();
          mPrices.add("不限");
          mPrices.addAll(priceDistance.getPrice());

          mDistances.clear();
          mDistances.add("不限");
          mDistances.addAll(priceDistance.getDistance());
        });
  }

  /**
   * 社区设施
   */
  private Single<List<Facility>> facility() {
    // A fixed key and no parameters, so the facility list is the same for every country and house
    // type.
    return CacheManager.getTuple()
        .get(new Tuple("com.welvatia.stuliving/house/facility/", "House/facility"))
        .map(cache -> mGson.fromJson(cache, FacilitiesEntity.class).getData().getList())
        .doOnSuccess(result -> {
          mFacilities.clear();
          // Groups by is_outside and keeps each group whose key is not "0". Each kept group gets a
          // header string and a new "不限" Facility before its items, so one group of four gives
          // [header, 不限, f1, f2, f3, f4] with "不限" at index 1.
          Stream.of(result).groupBy(Facility::getIs_outside).forEach(entity -> {
            if (!"0".equals(entity.getKey())) {
              mFacilities.add("社区设施");

              final Facility unLimited = new Facility();
              unLimited.setFacility_name("不限");
              mFacilities.add(unLimited);

              mFacilities.addAll(entity.getValue());
            }
          });
        });
  }

  /**
   * 户型
   */
  private Single<List<EqualType>> equalType() {
    // Requested per country and house type. A "不限" EqualType carrying only its name goes first,
    // ahead of the server types.
    return RxRoomTypes.equalType(mOption.getCountryId(), mOption.getHouseRoomType())
        .doOnSuccess(result -> {
          mEqualTypes.clear();
          final EqualType equalType = new EqualType();
          equalType.setRoom_type_name("不限");
          mEqualTypes.add(equalType);

          mEqualTypes.addAll(result);
        });
  }
}
