/*
 * Filters search results by a case-insensitive substring key: cities and schools match on either
 * their Chinese or English name, and houses match on their name.
 */
package com.welvatia.stuliving.utils;

import android.text.TextUtils;
import android.util.Log;

import com.welvatia.stuliving.storage.entity.City;
import com.welvatia.stuliving.storage.entity.HotHouseRoom;
import com.welvatia.stuliving.storage.entity.School;

import java.util.ArrayList;
import java.util.List;

public class MatcherUtils {

    private static final String TAG = "MatcherUtils";

    /**
     * Returns the same list instance when it is empty or the key is null or empty; otherwise it
     * returns a new list holding only the matches, and elements of any other type are dropped. The
     * method is synchronized on the class. For example, the key "Lon" becomes "lon" and keeps a
     * City whose English name is "London".
     */
    public static synchronized <T> List<T> matcher(List<T> result, final String currKey) {
        if (!result.isEmpty() && !TextUtils.isEmpty(currKey)) {
            Log.i(TAG, "matcher: size = " + result.size() + ", key = " + currKey);
            final String lowerKey = currKey.toLowerCase();
            List<T> matched = new ArrayList<>();
            for (T obj: result) {
                if (obj instanceof City) {
                   City city = (City) obj;
                   if (city.getCity_cn().toLowerCase().contains(lowerKey) ||
                           city.getCity_en().toLowerCase().contains(lowerKey)) {
                       matched.add(obj);
                   }
                } else if (obj instanceof School) {
                    School school = (School) obj;
                    if (school.getUniversity_cn().toLowerCase().contains(lowerKey)
                            || school.getUniversity_en().toLowerCase().contains(lowerKey)) {
                        matched.add(obj);
                    }
                } else if (obj instanceof HotHouseRoom) {
                    HotHouseRoom house = (HotHouseRoom) obj;
                    if (house.getName().toLowerCase().contains(lowerKey)) {
                        matched.add(obj);
                    }
                }
            }
            // Only the local reference is reassigned; the caller's original list is not modified.
            result = matched;
        }
        return result;
    }
}
