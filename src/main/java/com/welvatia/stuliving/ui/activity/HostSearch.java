/*
 * Runs a search screen with two panes: a list of saved search conditions read at start, and a
 * result area with hot-country tabs in a ViewPager. Typing switches to the result area. Pressing
 * the keyboard search action, clearing the text or changing tab pushes a keyword into a subject
 * that listenerKeyword exposes. Tapping a saved condition returns it to the caller as a
 * ScreenOption under "condition_selected" and finishes. The view callbacks and the loaders share
 * the history set, the tab list and the subject, all held in fields.
 */
package com.welvatia.stuliving.ui.activity;

import android.content.Intent;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.velbevel.utils.scheduler.RxSchedulers;
import com.velbevel.utils.widget.recycler.GapDividerDecoration;
import com.velbevel.utils.widget.recycler.HeaderFooterAdapter;
import com.velbevel.utils.widget.recycler.RecyclerItemSupport;
import com.gyf.barlibrary.ImmersionBar;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.welvatia.stuliving.R;
import com.welvatia.stuliving.common.SimpleTabSelectedListener;
import com.welvatia.stuliving.storage.bean.HistoryCondition;
import com.welvatia.stuliving.storage.bean.ScreenOption;
import com.welvatia.stuliving.storage.entity.City;
import com.welvatia.stuliving.storage.entity.HotTabsEntity;
import com.welvatia.stuliving.storage.entity.School;
import com.welvatia.stuliving.storage.rx.RxHotCountry;
import com.welvatia.stuliving.ui.adapter.HotTabPagerAdapter;
import com.welvatia.stuliving.ui.adapter.binder.ItemSearchHistoryBinder;
import com.welvatia.stuliving.utils.HistoryConditionUtils;
import com.welvatia.stuliving.utils.KeyBoardUtils;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.drakeet.multitype.MultiTypeAdapter;

public class HostSearch extends KnifeDataActivity {

    private static final String TAG = "HostSearch";

    @BindView(R.id.layout_search)
    LinearLayout mLayoutSearch;
    @BindView(R.id.btn_back)
    AppCompatImageButton mBack;
    @BindView(R.id.tv_keyword)
    EditText mKey;
    @BindView(R.id.btn_delete)
    ImageButton mDelete;

    @BindView(R.id.layout_container)
    RecyclerView mHistory;
    @BindView(R.id.layout_result)
    LinearLayout mResult;

    @BindView(R.id.layout_tabs)
    TabLayout mTabs;
    @BindView(R.id.layout_pager)
    ViewPager mPager;

    /**
     * Keyword channel. As a BehaviorSubject it gives each new subscriber the latest keyword first,
     * and toSerialized lets onNext be called from more than one thread.
     */
    private Subject<String> mPublishKey = BehaviorSubject.<String>create().toSerialized();

    /**
     * Conditions read from the "condition_set" entry in initData. Duplicates are dropped only as
     * far as HistoryCondition's equals and hashCode decide.
     */
    private Set<HistoryCondition> mHistorySet = new HashSet<>();

//    搜索历史
    private List<HistoryCondition> mItems = new ArrayList<>();
    /**
     * mItems is this adapter's backing list, so refreshHistory edits mItems and then notifies the
     * wrapping adapter.
     */
    private MultiTypeAdapter mConditionAdapter = new MultiTypeAdapter(mItems);
    /**
     * Adds header and footer rows around the condition adapter. With one title header, list
     * position p maps to mItems index p - 1.
     */
    private HeaderFooterAdapter mAdapter = new HeaderFooterAdapter(mConditionAdapter);

//    热门国家
    private List<HotTabsEntity.InnerArray.Tab> mTabItems = new ArrayList<>();

    @Override
    protected int applyLayoutId() {
        return R.layout.host_search;
    }

    @Override
    protected boolean isSupportImmersionBar() {
        return true;
    }

    /**
     * The editor listener lambda holds this activity, so it is cleared before super.onDestroy
     * runs.
     */
    @Override
    protected void onDestroy() {
        mKey.setOnEditorActionListener(null);
        mAdapter.removeHeaderFooter();
        super.onDestroy();
    }

    @Override
    protected void initView() {
        ImmersionBar.setTitleBar(this, mLayoutSearch);
        mBack.setOnClickListener(v -> onBackPressed());

        // Only IME_ACTION_SEARCH is handled and returns true. Any other action returns false, so
        // default handling still runs. An empty field shows a toast instead of sending a keyword.
        mKey.setOnEditorActionListener((v, actionId, keyEvent) -> {
            boolean handled = false;

            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyBoardUtils.hide(this, mKey.getWindowToken());

                String key = mKey.getText().toString();
                if (TextUtils.isEmpty(key)) {
                    mToast.showShortToast("请输入关键字");
                } else {
                    sendKeyword(mKey.getText().toString());
                }
                handled = true;
            }

            return handled;
        });

        // skipInitialValue ignores the text present at subscription, so only edits react. Emptied
        // text sends an empty keyword. Any other text shows the delete button and switches to the
        // result area, which may start the hot-country load. Typing alone sends no keyword.
        RxTextView.textChanges(mKey)
                .skipInitialValue()
                .subscribe(chs -> {
                    if (TextUtils.isEmpty(chs)) {
                        sendKeyword("");
                    } else {
                        showDelete();
                        showResultLayout();
                    }
                });
        // Setting empty text here also fires the textChanges handler above, which sends an empty
        // keyword.
        RxView.clicks(mDelete).subscribe(obj -> {
            mKey.setText("");
            hideDelete();
        });

        //搜索历史
        mConditionAdapter.register(HistoryCondition.class, new ItemSearchHistoryBinder());

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        GapDividerDecoration decoration = new GapDividerDecoration(this, 1);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.bleeding_vertical_decoration));

        mHistory.setLayoutManager(manager);
        mHistory.addItemDecoration(decoration);
        mHistory.setItemAnimator(new DefaultItemAnimator());
        mHistory.setAdapter(mAdapter);

        // Clicks are told apart by the id of the clicked view, so condition rows and the clear
        // footer are matched by their layout ids rather than by position.
        RecyclerItemSupport.addTo(mHistory)
                .setItemClickListener((rv, pos, v) -> {
                    switch (v.getId()) {
                        case R.id.layout_history_condition:
                            //历史搜索条件(位置减去头部)
                            HistoryCondition history = mItems.get(pos - 1);

                            // The country id comes from a City target when the type is "city". Any
                            // other type is cast to School, so each stored target must match its
                            // type. For example, type "school" with a School target reads the
                            // school's country id.
                            ScreenOption<Parcelable> option = new ScreenOption<>();
                            option.setType(history.getType());
                            option.setTarget(history.getTarget());
                            option.setCountryId("city".equals(history.getType())
                                    ? ((City) history.getTarget()).getCountry_id()
                                    : ((School) history.getTarget()).getCountry_id());

                            // The option goes back to the caller with RESULT_OK before the screen
                            // finishes.
                            Intent intent = new Intent();
                            intent.putExtra("condition_selected", option);
                            setResult(RESULT_OK, intent);

                            finish();
                            break;

                        case R.id.layout_clear:
                            // 清空历史
                            showResultLayout();

                            // Clears both the in-memory set and the stored entry. The stored "[]"
                            // is what initData reads back as an empty set. The list itself is
                            // hidden by showResultLayout rather than rebuilt.
                            mHistorySet.clear();
                            mApiData.put("condition_set", "[]");
                            break;
                    }
                });

        //热门国家
        mPager.setAdapter(new HotTabPagerAdapter(getSupportFragmentManager(), mTabItems));
        // Passing true makes the TabLayout rebuild its tabs when the pager adapter changes, so
        // tabs appear once the hot-country list arrives.
        mTabs.setupWithViewPager(mPager, true);
        // Each tab selection resends the current text, even when it is empty, so keyword
        // subscribers get it again on every tab change.
        mTabs.addOnTabSelectedListener(new SimpleTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                sendKeyword(mKey.getText().toString());
            }
        });
    }

    @Override
    protected void initData() {
        // Falls back to "[]" when nothing is stored. That parses to an empty set, which leads to
        // the result area.
        String conditions = mApiData.get("condition_set", String.class, "[]");
        Set<HistoryCondition<? extends Parcelable>> history = HistoryConditionUtils.parseConditions(conditions, mGson);

        mHistorySet.addAll(history);
        if (!mHistorySet.isEmpty()) {
            showHistoryLayout();
            refreshHistory(mHistorySet);
        } else {
            showResultLayout();
        }
    }

    /**
     * Rebuilds the decorations from scratch on each call. A title header is always added, then
     * either an empty-state header with no items, or the items plus a clear footer. With 3
     * conditions the rows are header 0, items 1 to 3 and footer 4. Item order follows the set's
     * iteration order.
     */
    private void refreshHistory(Set<HistoryCondition> conditions) {
        mAdapter.removeHeaderFooter();
        mAdapter.addHeaderView(R.layout.item_condition_title);
        if (conditions.isEmpty()) {
            mAdapter.addHeaderView(R.layout.item_condition_empty);
            mItems.clear();
        } else {
            mAdapter.addFooterView(R.layout.item_keyword_clear);
            mItems.clear();
            mItems.addAll(conditions);
        }
        mAdapter.notifyDataSetChanged();
    }

    private void showDelete() {
        mDelete.setVisibility(View.VISIBLE);
    }

    private void hideDelete() {
        mDelete.setVisibility(View.INVISIBLE);
    }

    private void showHistoryLayout() {
        mHistory.setVisibility(View.VISIBLE);
        mResult.setVisibility(View.GONE);
    }

    private void showResultLayout() {
        mHistory.setVisibility(View.GONE);
        mResult.setVisibility(View.VISIBLE);
        // Hot countries load only while no tabs are held. If the activity pauses before the list
        // arrives, the request is dropped and the next call retries. Errors go to mThrConsumer. A
        // second call before the list arrives loads it again, and the later list replaces the first.
        if (mTabItems.isEmpty()) {
            RxHotCountry.get()
                    .compose(RxSchedulers.ioToMain())
                    .compose(takeUntilEvent(ActivityEvent.PAUSE))
                    .subscribe(list -> {
                        mTabItems.clear();
                        mTabItems.addAll(list);
                        // The pager adapter was built over mTabItems, so notifying it is enough to
                        // show the new tabs.
                        mPager.getAdapter().notifyDataSetChanged();
                    }, mThrConsumer);
        }
    }

    /**
     * Subscribers get every keyword sent through sendKeyword, starting with the latest earlier one
     * if any was sent.
     */
    public Observable<String> listenerKeyword() {
        return mPublishKey;
    }

    private void sendKeyword(String keyword) {
        mPublishKey.onNext(keyword);
    }
}
