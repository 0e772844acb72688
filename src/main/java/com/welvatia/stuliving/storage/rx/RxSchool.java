/*
 * Loads the schools of a city through CacheManager's Tuple3 lookup, keyed by a string that
 * contains the city id, and parses the JSON text with Gson.
 */
package com.welvatia.stuliving.storage.rx;

import com.google.gson.Gson;
import com.welvatia.stuliving.storage.entity.School;
import com.welvatia.stuliving.storage.entity.SchoolListEntity;
import com.welvatia.stuliving.storage.local.CacheManager;
import com.welvatia.stuliving.storage.local.Tuple3;

import io.reactivex.Single;

import java.util.List;
import java.util.Map;

//获取学校列表
public class RxSchool {

    public static Single<List<School>> allSchool(String cityId, Map<String, String> postPair) {
        return CacheManager.getTuple3()
                .get(new Tuple3("com.welvatia.stulivingcity/school/list/" + cityId, "School/list", postPair))
                .map(msg -> {
                    SchoolListEntity entity = new Gson().fromJson(msg, SchoolListEntity.class);
                    // The school data nests one list object inside another, so getList is called
                    // twice to reach the School entries.
                    return entity.getData().getList().getList();
                });
    }
}
