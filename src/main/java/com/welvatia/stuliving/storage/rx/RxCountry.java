/*
 * Fetches the country list through CacheManager's two-part Tuple lookup, with no parameters, and
 * parses the JSON text with Gson.
 */
package com.welvatia.stuliving.storage.rx;

import com.google.gson.Gson;
import com.welvatia.stuliving.storage.entity.Country;
import com.welvatia.stuliving.storage.entity.CountryListEntity;
import com.welvatia.stuliving.storage.local.CacheManager;
import com.welvatia.stuliving.storage.local.Tuple;

import io.reactivex.Single;

import java.util.List;

/**
 * 国家列表
 * <p>
 * 逻辑:
 * 通过 CacheManager 获取 国家列表
 */
public class RxCountry {

    public static Single<List<Country>> getList() {
        return CacheManager.getTuple().get(new Tuple("com.welvatia.stuliving/country/list", "Country/list"))
                .map(msg -> {
                    // A fresh Gson is built for each emission, and only the inner data list is
                    // returned.
                    CountryListEntity entity = new Gson().fromJson(msg, CountryListEntity.class);
                    return entity.getData().getList();
                });
    }

}
