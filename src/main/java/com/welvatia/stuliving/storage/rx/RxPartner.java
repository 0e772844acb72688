/*
 * Fetches the country-company partner list through CacheManager's Tuple lookup and parses the JSON
 * text with Gson, returning only the inner list of tab elements.
 */
package com.welvatia.stuliving.storage.rx;

import com.google.gson.Gson;
import com.welvatia.stuliving.storage.entity.PartnerListEntity;
import com.welvatia.stuliving.storage.local.CacheManager;
import com.welvatia.stuliving.storage.local.Tuple;

import io.reactivex.Single;

import java.util.List;

public class RxPartner {


    public static Single<List<PartnerListEntity.InnerArray.TabElement>> getPartners() {
        return CacheManager.getTuple()
                .get(new Tuple("com.welvatia.stuliving/index/country_company", "Index/CountryCompany"))
                .map(msg -> new Gson().fromJson(msg, PartnerListEntity.class).getData().getList());
    }
}
