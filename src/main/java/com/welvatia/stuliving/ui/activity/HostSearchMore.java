/*
 * Lists items passed in by the caller, filtered by a search key, as City, School or HotHouseRoom
 * rows. Choosing a city or school records it as a history condition, returns it as a ScreenOption
 * under "condition_selected" and finishes. Choosing a house room opens its detail screen and
 * leaves this screen open. Recorded conditions are saved through HistoryConditionUtils on every
 * pause, and get() serves the search key to the row binders.
 */
package com.welvatia.stuliving.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.velbevel.utils.activity.ActivityUtil;
import com.velbevel.utils.widget.recycler.GapDividerDecoration;
import com.velbevel.utils.widget.recycler.RecyclerItemSupport;
import com.gyf.barlibrary.ImmersionBar;
import com.welvatia.stuliving.R;
import com.welvatia.stuliving.common.Provider;
import com.welvatia.stuliving.storage.bean.HistoryCondition;
import com.welvatia.stuliving.storage.bean.ScreenOption;
import com.welvatia.stuliving.storage.entity.City;
import com.welvatia.stuliving.storage.entity.HotHouseRoom;
import com.welvatia.stuliving.storage.entity.School;
import com.welvatia.stuliving.ui.adapter.binder.ItemSearchContentBinder;
import com.welvatia.stuliving.utils.HistoryConditionUtils;
import com.welvatia.stuliving.utils.MatcherUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.drakeet.multitype.MultiTypeAdapter;

public class HostSearchMore extends KnifeDataActivity implements Provider<String> {

    @BindView(R.id.layout_bar)
    Toolbar mBar;
    @BindView(R.id.tv_title)
    TextView mTitle;

    @BindView(R.id.layout_container)
    RecyclerView mContainer;

    /**
     * The search key from the extras. It stays empty when the activity has no extras.
     */
    private String key = "";
    private List<Object> mItems = new ArrayList<>();
    private MultiTypeAdapter mAdapter = new MultiTypeAdapter(mItems);
    /**
     * Holds only conditions chosen in this activity instance, and starts empty.
     */
    private Set<HistoryCondition<? extends Parcelable>> mHistorySet = new HashSet<>();

    @Override
    protected int applyLayoutId() {
        return R.layout.host_search_more;
    }

    @Override
    protected boolean isSupportImmersionBar() {
        return true;
    }

    /**
     * Runs after super.onPause. Because finish leads to onPause, a condition added by
     * setResultData is saved on the way out.
     */
    @Override
    public void onPause() {
        super.onPause();
        HistoryConditionUtils.saveConditions(mHistorySet, mGson);
    }

    @Override
    protected void initView() {
        ImmersionBar.setTitleBar(this, mBar);
        mBar.setNavigationOnClickListener(v -> onBackPressed());

        // The three types use the same binder settings and each binder receives this activity as
        // its Provider, so it can read the key through get().
        mAdapter.register(City.class,
                new ItemSearchContentBinder(this, R.color.color_e76514));
        mAdapter.register(School.class,
                new ItemSearchContentBinder(this, R.color.color_e76514));
        mAdapter.register(HotHouseRoom.class,
                new ItemSearchContentBinder(this, R.color.color_e76514));

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        GapDividerDecoration decoration = new GapDividerDecoration(this, 1);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.bleeding_vertical_decoration));

        mContainer.setLayoutManager(manager);
        mContainer.addItemDecoration(decoration);
        mContainer.setItemAnimator(new DefaultItemAnimator());
        mContainer.setAdapter(mAdapter);

        RecyclerItemSupport.addTo(mContainer)
                .setItemClickListener((rv, pos, v) -> {
                    // This list has no header rows, so the click position indexes mItems directly.
                    Object obj = mItems.get(pos);
                    if (obj instanceof City) {
                        City city = (City) obj;

                        ScreenOption<City> cityOption = new ScreenOption<>();
                        cityOption.setType("city");
                        cityOption.setTarget(city);
                        cityOption.setCountryId(city.getCountry_id());

                        setResultData(cityOption);
                    } else if (obj instanceof School) {

                        School school = (School) obj;

                        ScreenOption<School> schoolOption = new ScreenOption<>();
                        schoolOption.setType("school");
                        schoolOption.setTarget(school);
                        schoolOption.setCountryId(school.getCountry_id());

                        setResultData(schoolOption);
                    } else if (obj instanceof HotHouseRoom) {
                        HotHouseRoom house = (HotHouseRoom) obj;
                        // A house room sets no result and does not finish this screen. It only
                        // opens the detail screen by room id through ActivityUtil.singleTop.
                        Intent intent = new Intent(this, HostHouseRoomDetail.class);
                        intent.putExtra("house_room_id", house.getId());
                        ActivityUtil.singleTop(this, intent);
                    }
                });
    }

    /**
     * Inside this method R is the type parameter, not the resource class. The condition is added
     * before finish, so the onPause that follows saves it.
     */
    private <R extends Parcelable> void setResultData(ScreenOption<R> bean) {
        HistoryCondition<R> history = new HistoryCondition<R>(bean.getType(), bean.getTarget());
        mHistorySet.add(history);

        Intent intent = new Intent();
        intent.putExtra("condition_selected", bean);

        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void initData() {
        // The title, key and candidate list all come from extras. MatcherUtils filters the
        // "search_more" list by the key before it is shown.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mTitle.setText(bundle.getString("search_more_title", ""));
            key = bundle.getString("search_more_key", "");
            mItems.addAll(MatcherUtils.matcher(bundle.getParcelableArrayList("search_more"), key));

            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Supplies the current search key to the binders registered in initView.
     */
    @Override
    public String get() {
        return key;
    }
}
