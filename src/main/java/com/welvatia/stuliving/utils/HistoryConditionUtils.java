/*
 * Reads and stores search history as a JSON array of objects, each with a type and a target, where
 * target is a string that Gson decodes into a City, School or HotHouseRoom according to type.
 * saveConditions merges the stored history into the caller's set and writes the union back under
 * AppConstants.CONDITION_SET. Duplicates collapse only as far as HistoryCondition's equals and
 * hashCode allow.
 */
package com.welvatia.stuliving.utils;

import android.os.Parcelable;

import com.google.gson.Gson;
import com.welvatia.stuliving.common.AppConstants;
import com.welvatia.stuliving.storage.bean.HistoryCondition;
import com.welvatia.stuliving.storage.bean.SearchType;
import com.welvatia.stuliving.storage.entity.City;
import com.welvatia.stuliving.storage.entity.HotHouseRoom;
import com.welvatia.stuliving.storage.entity.School;
import com.welvatia.stuliving.storage.local.LocalManager;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryConditionUtils {
    public static Set<HistoryCondition<? extends Parcelable>> parseConditions(String json, Gson gson) {
        Set<HistoryCondition<? extends Parcelable>> result = new HashSet<>();

        // A JSONException at any element stops parsing there, but the conditions already added are
        // still returned, so corrupt storage yields a partial or empty set rather than an
        // exception.
        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0, len = jsonArray.length(); i < len; i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                final String type = obj.getString("type");
                switch (type) {
                    case SearchType.CITY: {
                        result.add(new HistoryCondition<>(type, gson.fromJson(obj.getString("target"), City.class)));
                        break;
                    }
                    case SearchType.SCHOOL: {
                        result.add(new HistoryCondition<>(type, gson.fromJson(obj.getString("target"), School.class)));
                        break;
                    }
                    case SearchType.HOUSE: {
                        result.add(new HistoryCondition<>(type, gson.fromJson(obj.getString("target"), HotHouseRoom.class)));
                        break;
                    }
                    // Entries of UNKNOWN or any unrecognised type are skipped silently.
                    case SearchType.UNKNOWN: default: break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    public static void saveConditions(Set<HistoryCondition<? extends Parcelable>> conditionSet, Gson gson) {
        // Missing storage defaults to "[]", which skips parsing. The caller's set is changed by
        // addAll before it is serialised, so the caller sees the merged contents afterwards.
        final String conditions = LocalManager.apiData().get(AppConstants.CONDITION_SET, String.class, "[]");
        if (!"[]".equals(conditions)) {
            conditionSet.addAll(HistoryConditionUtils.parseConditions(conditions, gson));
        }
        LocalManager.apiData().put(AppConstants.CONDITION_SET, gson.toJson(conditionSet));
    }
}
