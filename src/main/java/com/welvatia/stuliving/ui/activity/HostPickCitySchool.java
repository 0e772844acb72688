/*
 * Lets the user pick either a city of a given country or a school of a given city, and returns the
 * choice to the caller. initView reads the mode, title and parent id from the intent. It also sets
 * up a debounced keyword filter and an item-click handler that puts the chosen entry into the
 * "result" extra. initData loads the full list for the current mode into a cache and into the
 * displayed items. While loading, and on failure or an empty result, it shows a loading, failure
 * or empty tip through the header/footer adapter.
 */
package com.welvatia.stuliving.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.annimon.stream.Stream;
import com.velbevel.utils.scheduler.RxSchedulers;
import com.velbevel.utils.transformer.RxDebounces;
import com.velbevel.utils.widget.recycler.GapDividerDecoration;
import com.velbevel.utils.widget.recycler.HeaderFooterAdapter;
import com.velbevel.utils.widget.recycler.RecyclerItemSupport;
import com.gyf.barlibrary.ImmersionBar;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.welvatia.stuliving.R;
import com.welvatia.stuliving.storage.entity.City;
import com.welvatia.stuliving.storage.entity.School;
import com.welvatia.stuliving.storage.rx.RxCity;
import com.welvatia.stuliving.storage.rx.RxSchool;
import com.welvatia.stuliving.ui.adapter.binder.ItemPickCitySchool;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 选择城市或者大学
 * 需要intent param title
 * 需要intent param curr_type
 * 需要intent param id
 * Intent extra:
 *   1、result 返回对象
 */
public class HostPickCitySchool extends KnifeDataActivity {
    private static final String TAG = "HostPickCitySchool";

    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.layout_bar)
    Toolbar mBar;
    @BindView(R.id.tv_keyword)
    EditText mKeyword;
    @BindView(R.id.layout_container)
    RecyclerView mContainer;

    private static final String TYPE_CITY = "type_city";
    private static final String TYPE_SCHOOL = "type_school";
    /**
     * Chooses the branch in both the filter and initData. A value other than the two type
     * constants loads nothing and filters nothing.
     */
    private String mCurrType = TYPE_CITY;
    /**
     * Sent as "country_id" in city mode and as "city_id" in school mode, and also passed directly
     * to the loader.
     */
    private String mParentId = "";

    /**
     * Full loaded lists kept so the keyword filter can search them; mItems holds only what is
     * currently shown.
     */
    private List<City> mCities = new ArrayList<>();
    private List<School> mSchools = new ArrayList<>();

    private List<Object> mItems = new ArrayList<>();
    private MultiTypeAdapter mContentAdapter = new MultiTypeAdapter(mItems);
    /**
     * Wraps the content adapter so loading, empty and failure tips can be shown as a header or
     * footer around the items.
     */
    private HeaderFooterAdapter mAdapter = new HeaderFooterAdapter(mContentAdapter);

    @Override protected int applyLayoutId() {
        return R.layout.host_pick_city_school;
    }

    @Override protected boolean isSupportImmersionBar() {
        return true;
    }

    @Override protected void initView() {
        ImmersionBar.setTitleBar(this, mBar);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mTitle.setText(bundle.getString("title", ""));
            mCurrType = bundle.getString("curr_type", TYPE_CITY);
            mParentId = bundle.getString("id", "");
        }
        mBar.setNavigationOnClickListener(v -> {
            // The back arrow reports RESULT_CANCELED, so the caller can tell a dismissal from a
            // pick.
            setResult(Activity.RESULT_CANCELED);
            onBackPressed();
        });
        // skipInitialValue ignores the empty text present at start. The 300 ms debounce filters
        // only after typing pauses.
        RxTextView.textChanges(mKeyword)
                .skipInitialValue()
                .compose(RxDebounces.debounce(300, TimeUnit.MILLISECONDS))
                .subscribe(key -> {
                    // contains is case-sensitive, and an empty key matches every entry because
                    // contains("") is true. For example, key "on" matches a city_en of "London",
                    // and clearing the box shows the whole cached list again.
                    if (TYPE_CITY.equals(mCurrType)) {
                        // Until initData has filled the cache, typing changes nothing on screen.
                        if (!mCities.isEmpty()) {
                            List<City> matches = new ArrayList<>();
                            Stream.of(mCities).forEach(city -> {
                                if (city.getCity_cn().contains(key) || city.getCity_en().contains(key)) {
                                    matches.add(city);
                                }
                            });
                            // With no match, only the search-empty header is added; mItems is left
                            // as it was.
                            if (matches.isEmpty()) {
                                mAdapter.tipByHeader(R.layout.search_empty_view);
                            }
                            else {
                                mAdapter.removeHeaderFooter();
                                mItems.clear();
                                mItems.addAll(matches);
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    else if (TYPE_SCHOOL.equals(mCurrType)) {
                        if (!mSchools.isEmpty()) {
                            List<School> matches = new ArrayList<>();
                            Stream.of(mSchools).forEach(school -> {
                                if (school.getUniversity_cn().contains(key) || school.getUniversity_en().contains(key)) {
                                    matches.add(school);
                                }
                            });
                            if (matches.isEmpty()) {
                                mAdapter.tipByHeader(R.layout.search_empty_view);
                            }
                            else {
                                mAdapter.removeHeaderFooter();
                                mItems.clear();
                                mItems.addAll(matches);
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
        // Cities and schools share one item binder, so both must be something ItemPickCitySchool
        // can render.
        mContentAdapter.register(City.class, new ItemPickCitySchool());
        mContentAdapter.register(School.class, new ItemPickCitySchool());
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        GapDividerDecoration decoration = new GapDividerDecoration(this, 1);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.bleeding_vertical_decoration));
        mContainer.setLayoutManager(manager);
        mContainer.addItemDecoration(decoration);
        mContainer.setItemAnimator(new DefaultItemAnimator());
        mContainer.setAdapter(mAdapter);
        // Clicks are told apart by the clicked view's id: the failure tip retries loading, the two
        // empty tips are ignored, and anything else is treated as a list item.
        RecyclerItemSupport.addTo(mContainer).setItemClickListener((rv, pos, v) -> {
            if (v.getId() == R.id.layout_failure) {
                initData();
            }
            else if (v.getId() == R.id.layout_empty || v.getId() == R.id.layout_search_empty) {
                // 不做任何操作
            }
            else {
                // The cast requires every entry in mItems to implement Parcelable, since the entry
                // travels back in the "result" extra.
                Parcelable result = (Parcelable) mItems.get(pos);
                Intent intent = new Intent();
                intent.putExtra("result", result);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override protected void initData() {
        // mPostPairs is shared across requests, so it is cleared first to stop a key from an
        // earlier call going out again.
        mPostPairs.clear();
        if (TYPE_CITY.equals(mCurrType)) {
            mPostPairs.put("country_id", mParentId);
            // The work runs on the io scheduler, results arrive on the main thread, and the stream
            // ends when the activity is destroyed. doOnSubscribe shows the loading header as soon
            // as the request starts.
            RxCity.allCities(mParentId, mPostPairs)
                    .onTerminateDetach()
                    .compose(RxSchedulers.ioToMain())
                    .compose(takeUntilEvent(ActivityEvent.DESTROY))
                    .doOnSubscribe(d -> mAdapter.tipByHeader(R.layout.loading_indicator_three_bounce_view))
                    .doOnError(thr -> mAdapter.tipByFooter(R.layout.loading_failure_view))
                    .subscribe(cities -> {
                        if (cities.isEmpty()) {
                            mAdapter.tipByFooter(R.layout.loading_empty_view);
                        }
                        else {
                            mAdapter.removeHeaderFooter();
                            // Results are appended to the cache and to mItems without clearing
                            // either list first.
                            mCities.addAll(cities);
                            mItems.addAll(mCities);
                            mAdapter.notifyDataSetChanged();
                        }
                    }, mThrConsumer);
        }
        else if (TYPE_SCHOOL.equals(mCurrType)) {
            // Same flow as the city branch, but the parent id is sent under "city_id" and results
            // go to mSchools.
            mPostPairs.put("city_id", mParentId);
            RxSchool.allSchool(mParentId, mPostPairs)
                    .onTerminateDetach()
                    .compose(RxSchedulers.ioToMain())
                    .compose(takeUntilEvent(ActivityEvent.DESTROY))
                    .doOnSubscribe(d -> mAdapter.tipByHeader(R.layout.loading_indicator_three_bounce_view))
                    .doOnError(thr -> mAdapter.tipByFooter(R.layout.loading_failure_view))
                    .subscribe(schools -> {
                        if (schools.isEmpty()) {
                            mAdapter.tipByFooter(R.layout.loading_empty_view);
                        }
                        else {
                            mAdapter.removeHeaderFooter();
                            mSchools.addAll(schools);
                            mItems.addAll(schools);
                            mAdapter.notifyDataSetChanged();
                        }
                    }, mThrConsumer);
        }
    }
}
