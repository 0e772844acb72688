/*
 * Loads one country's city list through CacheManager's Tuple3 lookup and parses the returned JSON
 * text with Gson into City objects.
 */
package com.welvatia.stuliving.storage.rx;

import com.google.gson.Gson;
import com.welvatia.stuliving.storage.entity.City;
import com.welvatia.stuliving.storage.entity.CityListEntity;
import com.welvatia.stuliving.storage.local.CacheManager;
import com.welvatia.stuliving.storage.local.Tuple3;

import io.reactivex.Single;

import java.util.List;
import java.util.Map;

/**
 * 获取 所有城市列表
 * 必须指定国家id
 * <p>
 * 逻辑:
 * 通过 CacheManager 获取 城市列表
 */
public class RxCity {

    public static Single<List<City>> allCities(String countryId, Map<String, String> postPair) {
        // The country id is part of the lookup string, so each country gets its own entry, while
        // postPair is passed along unchanged.
        return CacheManager.getTuple3()
                .get(new Tuple3("com.welvatia.stuliving/city/list/" + countryId, "City/list", postPair))
                .map(msg -> {
                    CityListEntity entity = new Gson().fromJson(msg, CityListEntity.class);
                    return entity.getData().getList();
                });
    }

}
