/*
 * Runs a feedback form. initData loads the list of feedback types from a cache-backed request,
 * tapping the type row opens a bottom popup to pick one, the content field updates a 200-character
 * counter, and submit posts the type and content to "Cooperate/myAdvice". mAdvices, type and
 * content are shared state: the load and the popup write them, and submit reads them.
 */
package com.welvatia.stuliving.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velbevel.utils.android.TextTintUtil;
import com.velbevel.utils.dialog.OptionsPopup;
import com.velbevel.utils.dialog.RxTipDialog;
import com.velbevel.utils.transformer.RxThrottles;
import com.gyf.barlibrary.ImmersionBar;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.welvatia.stuliving.R;
import com.welvatia.stuliving.storage.entity.Advice;
import com.welvatia.stuliving.storage.entity.AdviceListEntity;
import com.welvatia.stuliving.storage.local.CacheManager;
import com.welvatia.stuliving.storage.local.Tuple3;
import com.welvatia.stuliving.ui.adapter.binder.ItemOptionManyBinder;
import com.welvatia.stuliving.utils.FormCheckUtils;
import com.welvatia.stuliving.utils.RxSubmit;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.MultiTypeAdapter;

public class HostFeedback extends KnifeDataActivity {

  @BindView(R.id.layout_bar)
  Toolbar mBar;
  @BindView(R.id.tv_title)
  TextView mTitle;
  @BindView(R.id.tv_suggest)
  TextView mSuggest;
  @BindView(R.id.layout_suggest)
  RelativeLayout mLayoutSuggest;
  @BindView(R.id.et_feedback_content)
  EditText mContent;
  @BindView(R.id.tv_count)
  TextView mCount;
  @BindView(R.id.btn_submit)
  Button mSubmit;
  @BindView(R.id.layout_root)
  ViewGroup mRoot;

  /**
   * Built in initData; the counter subscription in initView dereferences it, so it must exist
   * before the first edit.
   */
  private TextTintUtil mTint;
  /**
   * Refilled in place by advices(), so the popup's adapter and the first-item selection both index
   * this same list.
   */
  private List<Advice> mAdvices = new ArrayList<>();
  /**
   * Holds the chosen option's value, while its name only goes to mSuggest.
   */
  private String type = "";
  private String content = "";
  private List<Flowable<Boolean>> mVerify = new ArrayList<>(2);

  @Override protected boolean isSupportImmersionBar() {
    return true;
  }

  @Override protected int applyLayoutId() {
    return R.layout.host_feedback;
  }

  @Override protected void initView() {
    ImmersionBar.setTitleBar(this, mBar);
    mBar.setNavigationOnClickListener(v -> onBackPressed());

    mTitle.setText("意见反馈");

    // throttleFirst with 300 ms keeps a double tap from opening two popups.
    RxView.clicks(mLayoutSuggest)
        .compose(RxThrottles.throttleFirst(300, TimeUnit.MILLISECONDS))
        .subscribe(obj -> {
          // Until the options have loaded, or if none came back, a tap does nothing.
          if (!mAdvices.isEmpty()) {
            // A fresh adapter and popup are built on each tap over the current list.
            MultiTypeAdapter adapter = new MultiTypeAdapter(mAdvices);
            adapter.register(Advice.class, new ItemOptionManyBinder());
            OptionsPopup popup = new OptionsPopup(getLayoutInflater());
            // pos indexes mAdvices directly because the adapter was built on that list.
            popup.buildUI((rv, pos, v) -> {
                  Advice advice = mAdvices.get(pos);
                  mSuggest.setText(advice.getName());
                  type = advice.getValue();
                })
                .applyCustomAdapter(adapter)
                .createPopup()
                .showAtLocation(mRoot, Gravity.BOTTOM, 0, 0);
          }
        });

    // Texts longer than 200 characters are filtered out, so the counter and content keep the last
    // accepted text; typing a 201st character leaves content at the previous 200-character value.
    RxTextView.textChanges(mContent)
        .skipInitialValue()
        .filter(origin -> origin.length() <= 200)
        .subscribe(chs -> {
          String len = String.valueOf(chs.length());
          // Tints only the count part, e.g. for 57 characters "57/200" has its first two
          // characters colored.
          mCount.setText(mTint.tint(len + "/200", 0, len.length()));
          content = chs.toString();
        });

    RxView.clicks(mSubmit)
        .compose(RxThrottles.throttleFirst(600L, TimeUnit.MILLISECONDS))
        .subscribe(obj -> submit());
  }

  /**
   * Checks and request params are rebuilt from the current fields on each call, each check
   * carrying its own message.
   */
  private void submit() {
    mVerify.clear();
    mVerify.add(FormCheckUtils.checkContent(type, "请选择反馈类型"));
    mVerify.add(FormCheckUtils.checkContent(content, "请输入反馈内容"));

    // Cleared because advices() fills the same shared map with its own key.
    mPostPairs.clear();
    mPostPairs.put("type", type);
    mPostPairs.put("content", content);

    // Stops when the activity pauses; the success lambda shows a toast and closes the screen.
    RxSubmit.submit(mVerify, String.class,
        "Cooperate/myAdvice",
        mPostPairs,
        takeUntilEvent(ActivityEvent.PAUSE), this)
        .subscribe(result -> {
          mToast.showShortToast("已反馈");
          finish();
        }, mThrConsumer);
  }

  /**
   * Creates the tint helper before loading, then preselects the first option so type has a value
   * without opening the popup.
   */
  @Override protected void initData() {
    mTint = new TextTintUtil(this, R.color.color_e76514);

    // The loading dialog wraps the fetch; retry(1) resubscribes once on error, giving up to two
    // attempts, and the call is dropped if the activity pauses.
    RxTipDialog.withSource(this, R.string.app_loading, advices())
        .retry(1L)
        .compose(takeUntilEvent(ActivityEvent.PAUSE))
        .subscribe(list -> {
          // Reads mAdvices rather than list; both hold the same items because doOnSuccess copies
          // the result before this subscriber runs.
          if (!list.isEmpty()) {
            Advice ad = mAdvices.get(0);
            mSuggest.setText(ad.getName());
            type = ad.getValue();
          }
        }, mThrConsumer);
  }

  /**
   * Requests the options through CacheManager with a tuple of cache key, endpoint and params, then
   * parses the JSON down to the my_advice list; mAdvices is filled as a side effect.
   */
  private Single<List<Advice>> advices() {
    mPostPairs.clear();
    mPostPairs.put("key", "my_advice");

    // Fixed cache key for this option list, paired with the endpoint in the Tuple3.
    final String key = "com.welvatia.stuliving/drop_option/my_advice";
    return CacheManager.getTuple3()
        .get(new Tuple3(key, "Option/optionList", mPostPairs))
        .map(cache -> mGson.fromJson(cache, AdviceListEntity.class)
            .getData()
            .getList()
            .getMy_advice())
        .doOnSuccess(list -> {
          // Replaces contents rather than the list object, so adapters built on mAdvices see the
          // new items.
          mAdvices.clear();
          mAdvices.addAll(list);
        });
  }
}
