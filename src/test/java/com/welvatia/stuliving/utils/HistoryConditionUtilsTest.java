/*
 * Checks how HistoryConditionUtils keeps the recent city and school picks as JSON in
 * LocalManager's api data under "condition_set". Each save merges into what is stored, and
 * parseConditions reads it back. LocalManager is initialised with the Robolectric application
 * before every test, so the saves and stored() have storage to use.
 */
package com.welvatia.stuliving.utils;

import android.os.Parcelable;

import com.google.gson.Gson;
import com.welvatia.stuliving.storage.bean.HistoryCondition;
import com.welvatia.stuliving.storage.entity.City;
import com.welvatia.stuliving.storage.entity.School;
import com.welvatia.stuliving.storage.local.LocalManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HistoryConditionUtilsTest {

    private final Gson mGson = new Gson();

    @Before
    public void setUp() {
        LocalManager.init(RuntimeEnvironment.getApplication());
    }

    static City london() {
        City city = new City();
        city.setId("7");
        city.setCountry_id("1");
        city.setCity_cn("伦敦");
        city.setCity_en("London");
        return city;
    }

    static School ucl() {
        School school = new School();
        school.setId("12");
        school.setCity_id("7");
        school.setCountry_id("1");
        school.setUniversity_cn("伦敦大学学院");
        school.setUniversity_en("University College London");
        return school;
    }

    private Set<HistoryCondition<? extends Parcelable>> stored() {
        // "[]" stands in for a store with nothing saved yet, so an empty store reads back as an
        // empty set.
        return HistoryConditionUtils.parseConditions(LocalManager.apiData().get("condition_set", String.class, "[]"), mGson);
    }

    @Test
    public void aChoiceIsMergedIntoTheStoredHistory() {
        Set<HistoryCondition<? extends Parcelable>> first = new HashSet<>();
        first.add(new HistoryCondition<>("city", london()));
        HistoryConditionUtils.saveConditions(first, mGson);

        Set<HistoryCondition<? extends Parcelable>> second = new HashSet<>();
        second.add(new HistoryCondition<>("school", ucl()));
        HistoryConditionUtils.saveConditions(second, mGson);

        Set<HistoryCondition<? extends Parcelable>> history = stored();
        assertEquals(2, history.size());
        assertTrue(history.contains(new HistoryCondition<>("city", london())));
        assertTrue(history.contains(new HistoryCondition<>("school", ucl())));
        // Holds only if saveConditions also adds the stored entries into the set it is given, so
        // the caller's set comes back as the merged history.
        assertEquals(history, second);
    }

    @Test
    public void theSameChoiceIsKeptOnce() {
        Set<HistoryCondition<? extends Parcelable>> set = new HashSet<>();
        set.add(new HistoryCondition<>("city", london()));
        HistoryConditionUtils.saveConditions(set, mGson);

        City picked = london();
        picked.setChecked(true);
        Set<HistoryCondition<? extends Parcelable>> again = new HashSet<>();
        again.add(new HistoryCondition<>("city", picked));
        HistoryConditionUtils.saveConditions(again, mGson);

        // Still one entry: a pick that differs only in its checked flag counts as the one already
        // stored.
        assertEquals(1, stored().size());
    }

    @Test
    public void parsingSkipsUnknownTypesAndKeepsWhatPrecedesBadJson() {
        String json = "[{\"type\":\"unknown\",\"target\":{}},"
                + "{\"type\":\"city\",\"target\":" + mGson.toJson(london()) + "},"
                + "5,"
                + "{\"type\":\"school\",\"target\":" + mGson.toJson(ucl()) + "}]";

        Set<HistoryCondition<? extends Parcelable>> history = HistoryConditionUtils.parseConditions(json, mGson);

        // One entry: the unknown type is skipped, the city is read, and the bare 5 stops parsing,
        // so the school after it is lost.
        assertEquals(1, history.size());
        assertTrue(history.contains(new HistoryCondition<>("city", london())));
        // Input that is not JSON at all gives an empty set rather than an exception.
        assertTrue(HistoryConditionUtils.parseConditions("not json", mGson).isEmpty());
    }
}
