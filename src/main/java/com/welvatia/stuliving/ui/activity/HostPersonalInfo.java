/*
 * Shows the user's profile as an editable form and posts changes back to the server. initData
 * loads the education, gender and source option lists together with the user record. Each list
 * fills a field that the pickers use, and the record fills the views and the pending PersonalInfo
 * in mInfo. Edits, picker choices and date picks update mInfo and reveal the Save button. Save
 * sends every mInfo field to User/editUserInfo, stores the returned text locally and hides the
 * button again.
 */
package com.welvatia.stuliving.ui.activity;

import android.support.v4.util.ArrayMap;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velbevel.utils.date.DateUtil;
import com.velbevel.utils.dialog.OptionsPopup;
import com.velbevel.utils.dialog.RxTipDialog;
import com.velbevel.utils.transformer.RxThrottles;
import com.velbevel.utils.widget.recycler.RecyclerItemSupport;
import com.gyf.barlibrary.ImmersionBar;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.welvatia.stuliving.R;
import com.welvatia.stuliving.storage.bean.PersonalInfo;
import com.welvatia.stuliving.storage.entity.Education;
import com.welvatia.stuliving.storage.entity.EducationListEntity;
import com.welvatia.stuliving.storage.entity.Gender;
import com.welvatia.stuliving.storage.entity.GenderListEntity;
import com.welvatia.stuliving.storage.entity.Source;
import com.welvatia.stuliving.storage.entity.SourceListEntity;
import com.welvatia.stuliving.storage.entity.UserInfo;
import com.welvatia.stuliving.storage.local.CacheManager;
import com.welvatia.stuliving.storage.local.LocalManager;
import com.welvatia.stuliving.storage.local.Tuple3;
import com.welvatia.stuliving.storage.remote.HttpManager;
import com.welvatia.stuliving.storage.rx.RxUser;
import com.welvatia.stuliving.ui.adapter.binder.ItemOptionManyBinder;
import com.welvatia.stuliving.utils.PickDateUtils;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.MultiTypeAdapter;

public class HostPersonalInfo extends KnifeDataActivity {

    private static final String TAG = "HostPersonalInfo";

    @BindView(R.id.layout_bar)
    Toolbar mBar;

    @BindView(R.id.tv_title)
    TextView mTitle;

    @BindView(R.id.layout_root)
    ViewGroup mRoot;

    @BindView(R.id.tv_name_content)
    EditText mName;

    @BindView(R.id.tv_education_content)
    TextView mEducation;

    @BindView(R.id.tv_gender_content)
    TextView mGender;

    @BindView(R.id.tv_birthday_content)
    TextView mBirthday;

    @BindView(R.id.tv_phone_content)
    TextView mPhone;

    @BindView(R.id.tv_email_content)
    TextView mEmail;

    @BindView(R.id.tv_address_content)
    EditText mAddress;

    @BindView(R.id.tv_way_content)
    TextView mWay;

    @BindView(R.id.btn_save)
    Button mSave;

    @BindView(R.id.layout_name)
    RelativeLayout mLayoutName;

    @BindView(R.id.layout_education)
    RelativeLayout mLayoutEducation;

    @BindView(R.id.layout_gender)
    RelativeLayout mLayoutGender;

    @BindView(R.id.layout_birthday)
    RelativeLayout mLayoutBirthday;

    @BindView(R.id.layout_address)
    RelativeLayout mLayoutAddress;

    @BindView(R.id.layout_way)
    RelativeLayout mLayoutWay;

    /**
     * These lists are filled by the loaders below and read both by the pickers and by initData's
     * code-to-name lookups.
     */
    private List<Education> mEducations = new ArrayList<>();
    private List<Gender> mGenders = new ArrayList<>();
    private List<Source> mSources = new ArrayList<>();

    /**
     * Holds the values that Save sends: the name, the address, the birth date as text, and the
     * server codes for education, gender and source.
     */
    private PersonalInfo mInfo = new PersonalInfo();

    @Override
    protected boolean isSupportImmersionBar() {
        return true;
    }

    @Override
    protected int applyLayoutId() {
        return R.layout.host_personal_info;
    }

    @Override
    protected void initView() {
        ImmersionBar.setTitleBar(this, mBar);
        mBar.setNavigationOnClickListener(v -> onBackPressed());
        mTitle.setText("个人信息");
        // skipInitialValue drops the text present at subscribe time, and skip(1) also drops the
        // next change. A single setText in code, such as the one in initData, therefore does not
        // show Save. Every change reaches mInfo; throttleFirst passes only the first change in each
        // 300 ms window to showButton.
        RxTextView.textChanges(mName).skipInitialValue().skip(1).doOnNext(chs -> mInfo.setUsername(chs.toString()))
                .compose(RxThrottles.throttleFirst(300, TimeUnit.MILLISECONDS))
                .subscribe(chs -> {
                    showButton();
                });
        // When the name field gains focus the cursor moves to the end of its text; focus loss is
        // filtered out.
        RxView.focusChanges(mName).skipInitialValue().filter(Boolean::booleanValue)
                .subscribe(b -> mName.setSelection(mName.getText().length()));
        // A click does nothing while the list is still empty, and each click builds a new popup.
        RxView.clicks(mLayoutEducation).compose(RxThrottles.throttleFirst(200, TimeUnit.MILLISECONDS))
                .compose(takeUntilEvent(ActivityEvent.DESTROY))
                .subscribe(obj -> {
                    if (!mEducations.isEmpty()) {
                        MultiTypeAdapter adapter = new MultiTypeAdapter(mEducations);
                        adapter.register(Education.class, new ItemOptionManyBinder());
                        // pos indexes mEducations, the same list the adapter shows, so the chosen
                        // entry's name goes to the view and its value code goes to mInfo.
                        showPop(adapter, (rv, pos, v) -> {
                            showButton();
                            Education education = mEducations.get(pos);
                            mEducation.setText(education.getName());
                            mInfo.setEducation(education.getValue());
                        });
                    }
                });
        RxView.clicks(mLayoutGender).compose(RxThrottles.throttleFirst(200, TimeUnit.MILLISECONDS))
                .compose(takeUntilEvent(ActivityEvent.DESTROY))
                .subscribe(obj -> {
                    if (!mGenders.isEmpty()) {
                        MultiTypeAdapter adapter = new MultiTypeAdapter(mGenders);
                        adapter.register(Gender.class, new ItemOptionManyBinder());
                        // This follows the same pattern as education: the display name goes to the
                        // view and the value code goes to mInfo.
                        showPop(adapter, (rv, pos, v) -> {
                            showButton();
                            Gender gender = mGenders.get(pos);
                            mGender.setText(gender.getName());
                            mInfo.setGender(gender.getValue());
                        });
                    }
                });
        RxView.clicks(mLayoutBirthday).compose(RxThrottles.throttleFirst(200, TimeUnit.MILLISECONDS))
                .subscribe(obj -> PickDateUtils.pickDate(getFragmentManager(), (dialog, year, month, day) -> {
                    // month is shifted by one and nothing is zero-padded, so year 2000, month 0,
                    // day 5 gives 2000-1-5. The same text is both shown and sent as birth.
                    String birthday = year + "-" + (month + 1) + "-" + day;
                    mBirthday.setText(birthday);
                    mInfo.setBirth(birthday);
                    showButton();
                }));
        // Mirrors the name field's handling for the address.
        RxTextView.textChanges(mAddress).skipInitialValue().skip(1).doOnNext(chs -> mInfo.setAddress(chs.toString()))
                .compose(RxThrottles.throttleFirst(300, TimeUnit.MILLISECONDS))
                .subscribe(chs -> {
                    showButton();
                });
        RxView.focusChanges(mAddress).skipInitialValue().filter(Boolean::booleanValue)
                .subscribe(b -> mAddress.setSelection(mAddress.getText().length()));
        RxView.clicks(mLayoutWay).compose(RxThrottles.throttleFirst(200, TimeUnit.MILLISECONDS))
                .compose(takeUntilEvent(ActivityEvent.DESTROY))
                .subscribe(obj -> {
                    if (!mSources.isEmpty()) {
                        MultiTypeAdapter adapter = new MultiTypeAdapter(mSources);
                        adapter.register(Source.class, new ItemOptionManyBinder());
                        showPop(adapter, (rv, pos, v) -> {
                            Source source = mSources.get(pos);
                            mWay.setText(source.getName());
                            mInfo.setSource(source.getValue());
                            showButton();
                        });
                    }
                });
        RxView.clicks(mSave).compose(RxThrottles.throttleFirst(200, TimeUnit.MILLISECONDS))
                .subscribe(obj -> {
                    // mPostPairs is cleared first, so a key left by an option request does not
                    // travel with the save. All six mInfo values are sent, including ones that
                    // were never edited.
                    mPostPairs.clear();
                    mPostPairs.put("username", mInfo.getUsername());
                    mPostPairs.put("education", mInfo.getEducation());
                    mPostPairs.put("gender", mInfo.getGender());
                    mPostPairs.put("birth", mInfo.getBirth());
                    mPostPairs.put("address", mInfo.getAddress());
                    mPostPairs.put("source", mInfo.getSource());
                    // On failure the error goes to mThrConsumer and Save stays visible, so the
                    // user can press it again.
                    RxTipDialog.withSource(this, R.string.app_loading, HttpManager.post(String.class, "User/editUserInfo", mPostPairs))
                            .subscribe(result -> {
                                // The returned text is stored as the current user under this key,
                                // and Save stays hidden until the next edit.
                                LocalManager.apiProfile().put("com.welvatia.stuliving_current_user", result);
                                mToast.showShortToast("已保存");
                                mSave.setVisibility(View.GONE);
                            }, mThrConsumer);
                });
    }

    /**
     * Builds a fresh popup from the given adapter and item listener and shows it at the bottom of
     * mRoot.
     */
    private void showPop(MultiTypeAdapter adapter, RecyclerItemSupport.OnItemClickListener listener) {
        new OptionsPopup(getLayoutInflater()).buildUI(listener).applyCustomAdapter(adapter)
                .createPopup().showAtLocation(mRoot, Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void initData() {
        // zip waits for all four requests. The three option loaders fill their lists in
        // doOnSuccess before the zipper runs, so the lookups below can see them, and only the user
        // record is passed on. If any request fails, the error goes to mThrConsumer and the views
        // are not filled. The load also ends when the activity is destroyed.
        Single<UserInfo> source = Single.zip(educations(), genders(), sources(), RxUser.getFromServer().singleOrError(),
                (es, gs, ss, info) -> info);
        RxTipDialog.withSource(this, R.string.app_loading, source)
                .compose(takeUntilEvent(ActivityEvent.DESTROY))
                .subscribe(result -> {
                    if (result != null) {
                        // The name is copied into mInfo directly, because the text change caused
                        // by this setText is skipped before it would reach mInfo.
                        mName.setText(result.getUsername());
                        mInfo.setUsername(result.getUsername());
                        String eduNum = result.getEducation();
                        String edu = "";
                        if (!TextUtils.isEmpty(eduNum) || "0".equals(eduNum) && !mEducations.isEmpty()) {
                            // Finds the option whose value equals the user's code. With no match,
                            // edu stays empty and mInfo keeps its previous education.
                            for (Education e : mEducations) {
                                if (eduNum.equals(e.getValue())) {
                                    edu = e.getName();
                                    mInfo.setEducation(e.getValue());
                                    break;
                                }
                            }
                        }
                        mEducation.setText(edu);
                        String genderNum = result.getSex();
                        String gender = "";
                        if (!TextUtils.isEmpty(genderNum) || "0".equals(genderNum) && !mGenders.isEmpty()) {
                            for (Gender g : mGenders) {
                                if (genderNum.equals(g.getValue())) {
                                    gender = g.getName();
                                    mInfo.setGender(g.getValue());
                                    break;
                                }
                            }
                        }
                        mGender.setText(gender);
                        String birthSeconds = result.getBirth();
                        // birth arrives as seconds and is scaled to milliseconds before
                        // formatting, so 86400 becomes 86400000. An empty value gives empty text,
                        // and non-numeric text makes parseLong throw.
                        String birth = TextUtils.isEmpty(birthSeconds) ? "" : DateUtil.dateToStr(Long.parseLong(birthSeconds) * 1000, "yyyy-MM-dd");
                        mBirthday.setText(birth);
                        mInfo.setBirth(birth);
                        // Phone and email are display-only here: they are never put in mInfo or
                        // sent on Save.
                        mPhone.setText(result.getTelephone());
                        mEmail.setText(result.getEmail());
                        mAddress.setText(result.getAddress());
                        // As with the name, the address is copied to mInfo directly because the
                        // change from its setText is skipped.
                        mInfo.setAddress(result.getAddress());
                        String sourceNum = result.getSource();
                        String s = "";
                        if (!TextUtils.isEmpty(sourceNum) || "0".equals(sourceNum) && !mSources.isEmpty()) {
                            for (Source src : mSources) {
                                if (sourceNum.equals(src.getValue())) {
                                    s = src.getName();
                                    mInfo.setSource(src.getValue());
                                    break;
                                }
                            }
                        }
                        mWay.setText(s);
                    }
                }, mThrConsumer);
    }

    /**
     * Only reveals Save. Nothing compares the form against the loaded values, so picking the same
     * option again still shows the button.
     */
    private void showButton() {
        mSave.setVisibility(View.VISIBLE);
    }

    /**
     * Asks CacheManager for the option text under cacheKey, passing the Option/optionList endpoint
     * and key=education for fetching it, then parses the JSON down to the education list.
     */
    private Single<List<Education>> educations() {
        Map<String, String> pairs = new ArrayMap<>(1);
        pairs.put("key", "education");
        String cacheKey = "com.welvatia.stuliving/drop_option/education";
        return CacheManager.getTuple3().
                get(new Tuple3(cacheKey, "Option/optionList", pairs))
                .map(cache -> mGson.fromJson(cache, EducationListEntity.class).getData().getList().getEducation())
                .doOnSuccess(list -> {
                    // Clearing before adding replaces the list, so a reload does not duplicate the
                    // options.
                    mEducations.clear();
                    mEducations.addAll(list);
                });
    }

    private Single<List<Gender>> genders() {
        // The gender request parameters go into the shared mPostPairs rather than a local map, and
        // Save clears that same map before it uses it.
        mPostPairs.clear();
        mPostPairs.put("key", "gender");
        String cacheKey = "com.welvatia.stuliving/drop_option/gender";
        return CacheManager.getTuple3().
                get(new Tuple3(cacheKey, "Option/optionList", mPostPairs))
                .map(cache -> mGson.fromJson(cache, GenderListEntity.class).getData().getList().getGender())
                .doOnSuccess(list -> {
                    mGenders.clear();
                    mGenders.addAll(list);
                });
    }

    /**
     * Works the same way as educations, with key=source and its own cache key.
     */
    private Single<List<Source>> sources() {
        Map<String, String> pairs = new ArrayMap<>(1);
        pairs.put("key", "source");
        String cacheKey = "com.welvatia.stuliving/drop_option/source";
        return CacheManager.getTuple3().
                get(new Tuple3(cacheKey, "Option/optionList", pairs))
                .map(cache -> mGson.fromJson(cache, SourceListEntity.class).getData().getList().getSource())
                .doOnSuccess(list -> {
                    mSources.clear();
                    mSources.addAll(list);
                });
    }
}
