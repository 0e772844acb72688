/*
 * Shows the search matches for one hot country and turns a pick into this search's result. On the
 * first keyword, candidates() loads the country's cities, a school list per city and both hot
 * house lists, and keeps them. Each keyword from HostSearch is then run through match() on the
 * main thread. match() rebuilds mItems as titled groups of at most GROUP_SIZE items, stores every
 * match per title in mGroups, and records the keyword in mKey, which the content binders read
 * through get(). A tap either opens the full group in HostSearchMore, returns a city or school as
 * "condition_selected", or opens a house.
 */
package com.welvatia.stuliving.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.velbevel.utils.activity.ActivityUtil;
import com.velbevel.utils.scheduler.RxSchedulers;
import com.velbevel.utils.widget.recycler.GapDividerDecoration;
import com.velbevel.utils.widget.recycler.RecyclerItemSupport;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.welvatia.stuliving.R;
import com.welvatia.stuliving.common.Provider;
import com.welvatia.stuliving.storage.bean.HistoryCondition;
import com.welvatia.stuliving.storage.bean.ScreenOption;
import com.welvatia.stuliving.storage.entity.City;
import com.welvatia.stuliving.storage.entity.HotHouseRoom;
import com.welvatia.stuliving.storage.entity.HotHouseRoomListEntity;
import com.welvatia.stuliving.storage.entity.HotTabsEntity;
import com.welvatia.stuliving.storage.entity.School;
import com.welvatia.stuliving.storage.local.CacheManager;
import com.welvatia.stuliving.storage.local.Tuple3;
import com.welvatia.stuliving.storage.rx.RxCity;
import com.welvatia.stuliving.storage.rx.RxSchool;
import com.welvatia.stuliving.ui.activity.HostHouseRoomDetail;
import com.welvatia.stuliving.ui.activity.HostSearch;
import com.welvatia.stuliving.ui.activity.HostSearchMore;
import com.welvatia.stuliving.ui.adapter.binder.ItemSearchContentBinder;
import com.welvatia.stuliving.ui.adapter.binder.ItemSearchHeaderBinder;
import com.welvatia.stuliving.utils.HistoryConditionUtils;
import com.welvatia.stuliving.utils.MatcherUtils;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Sub fragment -- search results of one hot country. The cities, schools and hot houses of the
 * country that match the search screen's keyword are shown in groups of at most three; a group's
 * header opens all of its matches in HostSearchMore. A city or school is returned to the screen
 * that started the search as "condition_selected"; a house opens its detail.
 */
public class SubSearch extends KnifeDataFragment implements Provider<String> {

    /**
     * Request code for HostSearchMore, whose pick is passed on as this search's result.
     */
    private static final int REQUEST_CODE = 0x31;
    /* 每组显示的条数 */
    private static final int GROUP_SIZE = 3;

    @BindView(R.id.layout_container)
    RecyclerView mContainer;

    /* 当前国家 */
    private HotTabsEntity.InnerArray.Tab mCurrTab;
    /* 当前关键字 */
    private String mKey = "";

    /**
     * The country's cities, schools and hot houses, loaded with the first keyword and kept.
     */
    private Candidates mCandidates;

    /**
     * Holds group titles as String and City, School or HotHouseRoom items in display order; the
     * click handler tells them apart by type.
     */
    private List<Object> mItems = new ArrayList<>();
    private MultiTypeAdapter mAdapter = new MultiTypeAdapter(mItems);
    /* 组头 -> 该组全部匹配项 */
    private Map<String, ArrayList<Parcelable>> mGroups = new ArrayMap<>();

    /**
     * The tab travels as a Serializable argument, which onCreate reads back.
     */
    public static SubSearch newInstance(HotTabsEntity.InnerArray.Tab tab) {
        SubSearch fragment = new SubSearch();
        Bundle args = new Bundle();
        args.putSerializable("current_tab", tab);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedState) {
        super.onCreate(savedState);
        Bundle args = getArguments() != null ? getArguments() : savedState;
        if (args != null) {
            mCurrTab = (HotTabsEntity.InnerArray.Tab) args.getSerializable("current_tab");
        } else {
            // With no arguments an empty Tab is used, so mCurrTab is never null.
            mCurrTab = new HotTabsEntity.InnerArray.Tab();
        }
    }

    @Override
    protected int applyLayoutId() {
        return R.layout.sub_search;
    }

    @Override
    protected void initView() {
        mAdapter.register(String.class, new ItemSearchHeaderBinder());
        // The three content types share one binder setup that gets this fragment as its Provider,
        // so it always reads the keyword of the list being shown.
        mAdapter.register(City.class, new ItemSearchContentBinder(this, R.color.color_e76514));
        mAdapter.register(School.class, new ItemSearchContentBinder(this, R.color.color_e76514));
        mAdapter.register(HotHouseRoom.class, new ItemSearchContentBinder(this, R.color.color_e76514));

        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        GapDividerDecoration decoration = new GapDividerDecoration(getActivity(), RecyclerView.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bleeding_vertical_decoration));
        mContainer.setLayoutManager(manager);
        mContainer.addItemDecoration(decoration);
        mContainer.setAdapter(mAdapter);

        RecyclerItemSupport.addTo(mContainer).setItemClickListener((rv, pos, v) -> {
            // pos indexes mItems directly because this adapter has no headers of its own.
            Object obj = mItems.get(pos);
            // A title row opens every match of that group, not just the ones shown.
            if (obj instanceof String) {
                more((String) obj);
            } else if (obj instanceof City) {
                City city = (City) obj;
                // The city's own country id goes into the option along with the "city" type; the
                // school branch below mirrors this with "school".
                ScreenOption<City> option = new ScreenOption<>();
                option.setType("city");
                option.setTarget(city);
                option.setCountryId(city.getCountry_id());
                select(option);
            } else if (obj instanceof School) {
                School school = (School) obj;
                ScreenOption<School> option = new ScreenOption<>();
                option.setType("school");
                option.setTarget(school);
                option.setCountryId(school.getCountry_id());
                select(option);
            } else if (obj instanceof HotHouseRoom) {
                // Houses are not returned as a condition; they open their detail page and the
                // search stays open.
                Intent intent = new Intent(getActivity(), HostHouseRoomDetail.class);
                intent.putExtra("house_room_id", ((HotHouseRoom) obj).getId());
                ActivityUtil.singleTop(getActivity(), intent);
            }
        });

        // The search screen replays its current keyword, and sends it again on every tab change;
        // "" (no keyword) lists everything. Keywords are answered in turn: a load dropped half-way
        // would interrupt cached requests that the next load shares. A failed load shows the error
        // and an empty list without ending the stream.
        ((HostSearch) getActivity()).listenerKeyword()
                .concatMapSingle(key -> candidates()
                        .compose(RxSchedulers.ioToMain())
                        .map(cs -> match(cs, key))
                        .doOnError(mThrConsumer)
                        .onErrorReturnItem(new ArrayList<>()))
                .compose(takeUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(list -> {
                    // Refilled in place because the adapter holds this same list.
                    mItems.clear();
                    mItems.addAll(list);
                    mAdapter.notifyDataSetChanged();
                });
    }

    /**
     * Loads the candidates once. Schools are listed per city, so one request goes out per city
     * (each cached); hot houses of both types ("0" apartments, "1" homestays) are added.
     */
    private Single<Candidates> candidates() {
        // Once a load succeeds, later keywords reuse it without requests. A failed load never sets
        // mCandidates, so the next keyword tries again.
        if (mCandidates != null) {
            return Single.just(mCandidates);
        }
        final String countryId = mCurrTab.getId();
        Map<String, String> pairs = new ArrayMap<>(1);
        pairs.put("country_id", countryId);

        // Schools are fetched one city at a time in city order and collected into a Candidates
        // seeded with the city list. For example, cities A and B with schools a1, a2 and b1 give
        // mSchools a1, a2, b1. No cities means no school requests and no schools. If any request
        // fails, the whole Single fails.
        return Single.zip(RxCity.allCities(countryId, pairs)
                        .flatMap(cities -> Flowable.fromIterable(cities)
                                .concatMapSingle(city -> {
                                    Map<String, String> cityPairs = new ArrayMap<>(1);
                                    cityPairs.put("city_id", city.getId());
                                    return RxSchool.allSchool(city.getId(), cityPairs);
                                })
                                .collect(() -> new Candidates(cities), (cs, schools) -> cs.mSchools.addAll(schools))),
                hot(countryId, "0"),
                hot(countryId, "1"),
                (cs, apartments, homestays) -> {
                    // Apartments come before homestays, and this order is the order of the house
                    // matches.
                    cs.mHouses.addAll(apartments);
                    cs.mHouses.addAll(homestays);
                    return cs;
                })
                .doOnSuccess(cs -> mCandidates = cs);
    }

    /**
     * The same cached request and key pattern as the home page's hot lists, for this country.
     */
    private Single<List<HotHouseRoom>> hot(String countryId, String type) {
        Map<String, String> pairs = new ArrayMap<>(2);
        pairs.put("country_id", countryId);
        pairs.put("house_type", type);
        // The country id and the house type are both part of the key, so each country and type
        // gets its own cache entry.
        String cacheKey = "com.welvatia.stuliving/house_room/list/hot//" + countryId + "/" + type;
        // The cache answers with JSON text, which is parsed with Gson, and only the inner list is
        // kept.
        return CacheManager.getTuple3()
                .get(new Tuple3(cacheKey, "House/hot", pairs))
                .map(cache -> mGson.fromJson(cache, HotHouseRoomListEntity.class).getData().getList());
    }

    /**
     * Runs on the main thread, because it replaces mKey and mGroups, which clicks and the content
     * binders read.
     */
    private List<Object> match(Candidates cs, String key) {
        // mKey is set with the results, so more() and get() use the keyword these groups were
        // matched on. Clearing mGroups drops the titles of the previous keyword.
        mKey = key;
        mGroups.clear();
        List<Object> result = new ArrayList<>();
        // The group order is fixed: cities, then schools, then houses.
        group(result, "城市", MatcherUtils.matcher(cs.mCities, key));
        group(result, "学校", MatcherUtils.matcher(cs.mSchools, key));
        group(result, "房源", MatcherUtils.matcher(cs.mHouses, key));
        return result;
    }

    private void group(List<Object> result, String title, List<? extends Parcelable> matched) {
        // A group with no matches gets no title row and no mGroups entry.
        if (!matched.isEmpty()) {
            // A full copy is stored as an ArrayList, because the intent extra in more() needs an
            // ArrayList of Parcelable.
            mGroups.put(title, new ArrayList<>(matched));
            result.add(title);
            // Five matches give the title plus the first three, and mGroups keeps all five. Two
            // matches give the title plus both.
            result.addAll(matched.size() > GROUP_SIZE ? matched.subList(0, GROUP_SIZE) : matched);
        }
    }

    private void more(String title) {
        Intent intent = new Intent(getActivity(), HostSearchMore.class);
        // The title always has an entry, because group() adds a title row only together with its
        // mGroups entry.
        intent.putParcelableArrayListExtra("search_more", mGroups.get(title));
        intent.putExtra("search_more_key", mKey);
        intent.putExtra("search_more_title", title);
        ActivityUtil.singleTopForResult(this, intent, REQUEST_CODE);
    }

    /**
     * Records the pick in the search history and returns it, as HostSearchMore does.
     */
    private <T extends Parcelable> void select(ScreenOption<T> option) {
        // Only the single picked condition is saved.
        Set<HistoryCondition<? extends Parcelable>> conditions = new HashSet<>();
        conditions.add(new HistoryCondition<>(option.getType(), option.getTarget()));
        HistoryConditionUtils.saveConditions(conditions, mGson);

        Intent intent = new Intent();
        intent.putExtra("condition_selected", option);
        finishWith(intent);
    }

    private void finishWith(Intent data) {
        Activity activity = getActivity();
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A city or school picked in HostSearchMore ends this search with the same result.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            finishWith(data);
        }
    }

    @Override
    public String get() {
        // Before the first list arrives this is "", the same as an empty keyword.
        return mKey;
    }

    /**
     * Built once per fragment. mCities is the fetched list itself, and schools and houses are
     * appended while loading.
     */
    private static class Candidates {
        private List<City> mCities;
        private List<School> mSchools = new ArrayList<>();
        private List<HotHouseRoom> mHouses = new ArrayList<>();

        Candidates(List<City> cities) {
            mCities = cities;
        }
    }
}
