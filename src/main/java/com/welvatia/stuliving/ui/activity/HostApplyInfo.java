/*
 * Collects an applicant's details and posts them as one form. `initView` wires each input so that
 * it writes into the shared `ApplyInfo mInfo`. Text fields copy their text as it changes, and
 * option fields open a bottom popup over lists that `initData` fills from four loads run together.
 * City and school open `HostPickCitySchool`, and the chosen item returns through
 * `onActivityResult`. The choices cascade: picking a country clears city and school, picking a
 * city clears school, and the view tags on the country and city fields carry the ids the next
 * picker needs. `submit` validates `mInfo` through `FormCheckUtils`, copies it into `mPostPairs`,
 * sends it, and finishes the activity on success.
 */
package com.welvatia.stuliving.ui.activity;

import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velbevel.utils.activity.ActivityUtil;
import com.velbevel.utils.android.TextTintUtil;
import com.velbevel.utils.dialog.OptionsPopup;
import com.velbevel.utils.dialog.RxTipDialog;
import com.velbevel.utils.transformer.RxThrottles;
import com.velbevel.utils.widget.recycler.HeaderFooterAdapter;
import com.velbevel.utils.widget.recycler.RecyclerItemSupport;
import com.gyf.barlibrary.ImmersionBar;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.welvatia.stuliving.R;
import com.welvatia.stuliving.storage.bean.ApplyInfo;
import com.welvatia.stuliving.storage.entity.City;
import com.welvatia.stuliving.storage.entity.Country;
import com.welvatia.stuliving.storage.entity.Gender;
import com.welvatia.stuliving.storage.entity.GenderListEntity;
import com.welvatia.stuliving.storage.entity.JoinTag;
import com.welvatia.stuliving.storage.entity.JoinTagListEntity;
import com.welvatia.stuliving.storage.entity.Preference;
import com.welvatia.stuliving.storage.entity.PreferenceListEntity;
import com.welvatia.stuliving.storage.entity.School;
import com.welvatia.stuliving.storage.local.CacheManager;
import com.welvatia.stuliving.storage.local.Tuple3;
import com.welvatia.stuliving.storage.rx.RxCountry;
import com.welvatia.stuliving.ui.adapter.binder.ItemJoinTagBinder;
import com.welvatia.stuliving.ui.adapter.binder.ItemOptionManyBinder;
import com.welvatia.stuliving.utils.FormCheckUtils;
import com.welvatia.stuliving.utils.KeyBoardUtils;
import com.welvatia.stuliving.utils.RxSubmit;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 填写申请信息
 */
public class HostApplyInfo extends KnifeDataActivity {

    private static final String TAG = "HostApplyInfo";
    /**
     * Used by both the city and the school picker; `onActivityResult` tells their results apart by
     * the type of the returned parcel, not by this code.
     */
    private static final int REQUEST_CODE = 0x26;

    private TextTintUtil mTint;
    @BindView(R.id.layout_root)
    RelativeLayout mRoot;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.layout_bar)
    Toolbar mBar;
    @BindView(R.id.tv_name)
    EditText mName;
    @BindView(R.id.tv_gender)
    TextView mGender;
    @BindView(R.id.tv_region)
    TextView mRegion;
    @BindView(R.id.tv_telephone)
    EditText mTelephone;
    @BindView(R.id.tv_country)
    TextView mCountry;
    @BindView(R.id.tv_city)
    TextView mCity;
    @BindView(R.id.tv_school)
    TextView mSchool;
    @BindView(R.id.tv_preference)
    TextView mPrefer;
    @BindView(R.id.layout_container)
    RecyclerView mContainer;
    @BindView(R.id.tv_count)
    TextView mCount;
    @BindView(R.id.other_require)
    EditText mRequire;
    @BindView(R.id.tv_submit)
    TextView mSubmit;

    /**
     * Option lists filled by the loaders in `initData`; while a list is still empty, a click on
     * its field opens nothing.
     */
    private List<Gender> mGenders = new ArrayList<>();
    private List<Country> mCountries = new ArrayList<>();
    /**
     * Subset of `mCountries` offered by the country picker, while `mCountries` itself feeds the
     * area-code picker.
     */
    private List<Country> mForeignCountries = new ArrayList<>();
    private List<Preference> mPreferences = new ArrayList<>();
    private List<JoinTag> mTags = new ArrayList<>();

    /**
     * Holds every form value; `submit` reads only this object, never the views.
     */
    private ApplyInfo mInfo = new ApplyInfo();
    /**
     * Wraps `mTags` itself, so once `tags()` refills that list a notify on `mAdapter` is enough to
     * show the tags.
     */
    private MultiTypeAdapter mContentAdapter = new MultiTypeAdapter(mTags);
    private HeaderFooterAdapter mAdapter = new HeaderFooterAdapter(mContentAdapter);

    /**
     * Reused for each rebuild of the comma-joined tag string.
     */
    private StringBuilder mBuilder = new StringBuilder();

    /**
     * Validation streams, cleared and rebuilt on each submit so that checks never pile up.
     */
    private List<Flowable<Boolean>> sources = new ArrayList<>();

    @Override
    protected int applyLayoutId() {
        return R.layout.host_apply_info;
    }

    @Override
    protected boolean isSupportImmersionBar() {
        return true;
    }

    @Override
    protected void initView() {

        ImmersionBar.setTitleBar(this, mBar);

        mBar.setNavigationOnClickListener(v -> onBackPressed());

        mTitle.setText("填写申请信息");
        // `skipInitialValue` drops the emission of the starting text, so only user edits reach
        // `mInfo`.
        RxTextView.textChanges(mName)
                .skipInitialValue()
                .subscribe(chs -> mInfo.setName(chs.toString()));

        RxView.clicks(mGender).subscribe(click -> {

            if (!mGenders.isEmpty()) {
                MultiTypeAdapter adapter = new MultiTypeAdapter(mGenders);
                adapter.register(Gender.class, new ItemOptionManyBinder<>());
                showPop(adapter, (rv, pos, v) -> setGenderData(mGenders.get(pos)));
            }
        });

        RxView.clicks(mRegion).subscribe(click -> {

            if (!mCountries.isEmpty()) {

                MultiTypeAdapter adapter = new MultiTypeAdapter(mCountries);
                ItemOptionManyBinder<Country> binder = new ItemOptionManyBinder<>();
                binder.setFlag("0");
                adapter.register(Country.class, binder);
                showPop(adapter, (rv, pos, v) -> setRegionData(mCountries.get(pos)));
            }
        });

        RxTextView.textChanges(mTelephone)
                .skipInitialValue()
                .subscribe(chs -> mInfo.setPhone(chs.toString()));

        RxView.clicks(mCountry).subscribe(click -> {

            if (!mForeignCountries.isEmpty()) {

                MultiTypeAdapter adapter = new MultiTypeAdapter(mForeignCountries);
                ItemOptionManyBinder<Country> binder = new ItemOptionManyBinder<>();
                binder.setFlag("1");
                adapter.register(Country.class, binder);
                showPop(adapter, (rv, pos, v) -> setCountryData(mForeignCountries.get(pos)));
            }
        });

        RxView.clicks(mCity).subscribe(click -> {

            // The tag holds the id set by `setCountryData`; with no country picked there is no
            // tag, so the city picker is refused.
            Object countryTag = mCountry.getTag();
            String countryId = countryTag == null ? "" : String.valueOf(countryTag);
            if (TextUtils.isEmpty(countryId)) {

                mToast.showShortToast("请先选择国家");
            }
            else {

                Intent intent = new Intent(this, HostPickCitySchool.class);
                intent.putExtra("title", "选择城市");
                intent.putExtra("curr_type", "type_city");
                intent.putExtra("id", countryId);
                ActivityUtil.singleTopForResult(this, intent, REQUEST_CODE);
            }
        });

        RxView.clicks(mSchool).subscribe(click -> {

            // `setCityData(null)` sets this tag to an empty string, so after a country change the
            // school picker stays blocked until a city is picked again.
            Object cityTag = mCity.getTag();
            String cityId = cityTag == null ? "" : String.valueOf(cityTag);
            if (TextUtils.isEmpty(cityId)) {

                mToast.showShortToast("请先选择城市");
            }
            else {

                Intent intent = new Intent(this, HostPickCitySchool.class);
                intent.putExtra("title", "选择学校");
                intent.putExtra("curr_type", "type_school");
                intent.putExtra("id", cityId);
                ActivityUtil.singleTopForResult(this, intent, REQUEST_CODE);
            }
        });

        RxView.clicks(mPrefer).subscribe(click -> {

            if (!mPreferences.isEmpty()) {

                MultiTypeAdapter adapter = new MultiTypeAdapter(mPreferences);
                adapter.register(Preference.class, new ItemOptionManyBinder<>());
                showPop(adapter, (rv, pos, v) -> setPreferData(mPreferences.get(pos)));
            }
        });

        // Shows the tags as a four-column vertical grid.
        mContainer.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        mContainer.setItemAnimator(new DefaultItemAnimator());
        mContentAdapter.register(JoinTag.class, new ItemJoinTagBinder());
        mContainer.setAdapter(mAdapter);

        RecyclerItemSupport.addTo(mContainer).setItemClickListener((rv, pos, v) -> {

            // Toggles the tapped tag, then rebuilds the whole selection from `mTags` so that
            // `mInfo` always matches every checked item.
            if (!mTags.isEmpty()) {

                JoinTag tag = mTags.get(pos);
                tag.setChecked(!tag.isChecked());
                mAdapter.notifyItemChanged(pos, "");

                mBuilder.setLength(0);
                boolean hasSelected = false;

                for (JoinTag t : mTags) {

                    if (t.isChecked()) {

                        hasSelected = true;
                        mBuilder.append(t.getValue()).append(",");
                    }
                }

                // Drops the trailing comma, e.g. checked values "a" and "b" give "a,b,", which
                // becomes "a,b"; with nothing checked the result is an empty string.
                if (hasSelected) mBuilder.deleteCharAt(mBuilder.length() - 1);
                mInfo.setTag(mBuilder.toString());
            }
        });

        // Edits that leave more than 200 characters are filtered out, so the counter and the
        // remark keep the last text of at most 200 characters.
        RxTextView.textChanges(mRequire)
                .skipInitialValue()
                .filter(origin -> origin.length() <= 200)
                .subscribe(chs -> {

                    String len = String.valueOf(chs.length());
                    // Colours only the count digits, e.g. 37 characters gives "37/200" with range
                    // 0 to 2.
                    mCount.setText(mTint.tint(len + "/200", 0, len.length()));
                    mInfo.setRemark(chs.toString());
                });

        mRequire.setOnEditorActionListener((v, actionId, keyEvent) -> {

            // Only the keyboard's done action is consumed; hiding the keyboard first, then
            // submitting, lets the done key act as a submit button.
            boolean result = false;
            if (actionId == EditorInfo.IME_ACTION_DONE) {

                KeyBoardUtils.hide(this, mRequire.getWindowToken());
                submit();
                result = true;
            }

            return result;
        });

        // `throttleFirst` lets the first click in each 300 ms window through and drops the rest,
        // so a double tap sends one request.
        RxView.clicks(mSubmit)
                .compose(RxThrottles.throttleFirst(300L, TimeUnit.MILLISECONDS))
                .subscribe(obj -> submit());
    }

    private void submit() {

        // The area-code country is checked first because the phone check needs its `getReg()`
        // value.
        if (mInfo.getCountry() == null) mToast.showShortToast("请选择区号");
        else {

            sources.clear();
            sources.add(FormCheckUtils.checkName(mInfo.getName()));//string
            sources.add(FormCheckUtils.checkGender(mInfo.getGender()));//string
            sources.add(FormCheckUtils.checkRegion(mInfo.getRegion()));//string
            sources.add(FormCheckUtils.checkPhone(mInfo.getCountry() != null ?
                    mInfo.getCountry().getReg() : "", mInfo.getPhone()));//string
            sources.add(FormCheckUtils.checkCountryId(mInfo.getCountry_id()));//string
            sources.add(FormCheckUtils.checkCityId(mInfo.getCity_id()));//string
            sources.add(FormCheckUtils.checkUniversityId(mInfo.getUniversity_id()));//string
            sources.add(FormCheckUtils.checkPreference(mInfo.getPreference()));//string

            // Cleared first so that only these ten form keys are posted; `allGender` also writes a
            // "key" entry into this same map.
            mPostPairs.clear();
            mPostPairs.put("name", mInfo.getName());
            mPostPairs.put("gender", mInfo.getGender());
            mPostPairs.put("region", mInfo.getRegion());
            mPostPairs.put("phone", mInfo.getPhone());
            mPostPairs.put("country_id", mInfo.getCountry_id());
            mPostPairs.put("city_id", mInfo.getCity_id());
            mPostPairs.put("university_id", mInfo.getUniversity_id());
            mPostPairs.put("preference", mInfo.getPreference());
            mPostPairs.put("tag", mInfo.getTag());
            mPostPairs.put("remark", mInfo.getRemark());

            // Runs the checks in `sources`, then posts `mPostPairs` to "Join/join"; pausing the
            // activity ends the stream, success closes the screen, and errors go to
            // `mThrConsumer`.
            RxSubmit.submit(sources, String.class, "Join/join", mPostPairs,
                    takeUntilEvent(ActivityEvent.PAUSE), this)
                    .subscribe(result -> finish(), mThrConsumer);
        }
    }

    /**
     * Builds a fresh options popup for each click and anchors it to the bottom of the root layout;
     * the listener receives the tapped position in the adapter's list.
     */
    private void showPop(MultiTypeAdapter adapter, RecyclerItemSupport.OnItemClickListener listener) {

        new OptionsPopup(getLayoutInflater())
                .buildUI(listener)
                .applyCustomAdapter(adapter)
                .createPopup()
                .showAtLocation(mRoot, Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void initData() {

        // Needed before the first remark edit, because the counter update calls `mTint`.
        mTint = new TextTintUtil(this, R.color.color_e76514);

        // All four loads must succeed before the callback runs; each loader has already filled its
        // list in `doOnSuccess`, so the zip result 1 is only a signal.
        RxTipDialog.withSource(this, R.string.app_loading,
                Single.zip(allGender(), allCountry(), preferences(), tags(),
                        (genders, countries, prefers, ts) -> 1))
                .compose(takeUntilEvent(ActivityEvent.DESTROY))
                .subscribe(i -> {

                    // Each option field defaults to the first entry of its list; the
                    // foreign-country default also clears city and school.
                    if (!mGenders.isEmpty()) setGenderData(mGenders.get(0));

                    if (!mCountries.isEmpty()) {

                        setRegionData(mCountries.get(0));
                    }

                    if (!mForeignCountries.isEmpty()) {

                        setCountryData(mForeignCountries.get(0));
                    }

                    if (!mPreferences.isEmpty()) {

                        setPreferData(mPreferences.get(0));
                    }

                    // Tags have no default choice, so they only need to be redrawn.
                    if (!mTags.isEmpty()) mAdapter.notifyDataSetChanged();
                }, mThrConsumer);
    }

    private void setGenderData(Gender gender) {
        mGender.setText(gender.getName());
        mInfo.setGender(gender.getValue());
    }

    private void setRegionData(Country cty) {
        // Shows the area code with a plus sign followed by the Chinese country name, e.g. region
        // "44" gives "+44" and then the name.
        mRegion.setText(String.format("+%s%s", cty.getRegion(), cty.getCountry_cn()));
        mInfo.setRegion(cty.getRegion());
        mInfo.setCountry(cty);
    }

    /**
     * Stores the id both in the view tag, which gates the city picker, and in `mInfo`, then clears
     * the dependent city and school.
     */
    private void setCountryData(Country cty) {
        mCountry.setText(cty.getCountry_cn());
        mCountry.setTag(cty.getId());
        mInfo.setCountry_id(cty.getId());
        setCityData(null);
        setSchoolData(null);
    }

    /**
     * Null resets the field to empty strings in the text, the tag and `mInfo`; any city change
     * also clears the school.
     */
    private void setCityData(City ct) {
        mCity.setText(ct == null ? "" : ct.getCity_cn());
        mCity.setTag(ct == null ? "" : ct.getId());
        mInfo.setCity_id(ct == null ? "" : ct.getId());
        setSchoolData(null);
    }

    private void setSchoolData(School sh) {
        mSchool.setText(sh == null ? "" : sh.getUniversity_cn());
        mInfo.setUniversity_id(sh == null ? "" : sh.getId());
    }

    private void setPreferData(Preference p) {
        mPrefer.setText(p.getName());
        mInfo.setPreference(p.getValue());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both picker results arrive here; a cancelled picker or missing data leaves the form as
        // it was, and the parcel's type picks the setter.
        if (resultCode != RESULT_CANCELED && data != null) {

            Parcelable parcel = data.getParcelableExtra("result");
            if (parcel != null) {

                if (parcel instanceof City) setCityData((City) parcel);

                if (parcel instanceof School) setSchoolData((School) parcel);
            }
        }
    }

    /**
     * Reads the gender options through `CacheManager` under a fixed cache key, with
     * "Option/optionList" and the "key" pair as the request; the JSON is parsed as
     * `GenderListEntity` and unwrapped down to its gender list.
     */
    private Single<List<Gender>> allGender() {

        mPostPairs.clear();
        mPostPairs.put("key", "gender");

        String key = "com.welvatia.stuliving/drop_option/gender";
        return CacheManager.getTuple3().get(new Tuple3<>(key, "Option/optionList", mPostPairs))
                .map(cache -> mGson.fromJson(cache, GenderListEntity.class).getData().getList().getGender())
                .doOnSuccess(list -> {
                    mGenders.clear();
                    mGenders.addAll(list);
                });
    }

    /**
     * Loads countries through `RxCountry` and fills both the full list and the foreign subset from
     * the same result.
     */
    private Single<List<Country>> allCountry() {

        return RxCountry.getList()
                .doOnSuccess(list -> {
                    mCountries.clear();
                    mCountries.addAll(list);//全部国家

                    mForeignCountries.clear();
                    // mCountries keeps every entry. mForeignCountries keeps only entries whose Chinese
                    // name is non-empty and does not contain "中国".
                    for (Country ct : list) {//非中国的其它国家
                        String cn = ct.getCountry_cn();
                        if (!TextUtils.isEmpty(cn) && !cn.contains("中国"))
                            mForeignCountries.add(ct);
                    }
                });
    }

    /**
     * Same cache-and-request pattern as `allGender`, but with its own map, asking for
     * "join_preference".
     */
    private Single<List<Preference>> preferences() {

        Map<String, String> pairs = new ArrayMap<>(2);
        pairs.put("key", "join_preference");

        String key = "com.welvatia.stuliving/drop_option/join_preference";
        return CacheManager.getTuple3().get(new Tuple3<>(key, "Option/optionList", pairs))
                .map(cache -> mGson.fromJson(cache, PreferenceListEntity.class).getData().getList().getJoin_preference())
                .doOnSuccess(list -> {
                    mPreferences.clear();
                    mPreferences.addAll(list);
                });
    }

    /**
     * Same pattern again for "join_tag"; the result refills `mTags`, which backs the tag grid.
     */
    private Single<List<JoinTag>> tags() {

        Map<String, String> pairs = new ArrayMap<>(2);
        pairs.put("key", "join_tag");

        String key = "com.welvatia.stuliving/drop_option/join_tag";
        return CacheManager.getTuple3().get(new Tuple3<>(key, "Option/optionList", pairs))
                .map(cache -> mGson.fromJson(cache, JoinTagListEntity.class).getData().getList().getJoin_tag())
                .doOnSuccess(list -> {
                    mTags.clear();
                    mTags.addAll(list);
                });
    }
}
