/*
 * Fetches the hot search tabs through CacheManager's Tuple lookup and parses them with Gson into
 * tab entries.
 */
package com.welvatia.stuliving.storage.rx;

import com.google.gson.Gson;
import com.welvatia.stuliving.storage.entity.HotTabsEntity;
import com.welvatia.stuliving.storage.local.CacheManager;
import com.welvatia.stuliving.storage.local.Tuple;

import io.reactivex.Single;

import java.util.List;

/**
 * 国家/hot标签
 * <p>
 *逻辑:
 * 通过 CacheManager 获取 hot标签列表
 */
public class RxHotCountry {

    public static Single<List<HotTabsEntity.InnerArray.Tab>> get() {
        return CacheManager.getTuple().get(new Tuple("com.welvatia.stuliving/search_hot_tab", "Country/hot"))
                .map(msg -> {
                    HotTabsEntity hotTabsEntity = new Gson().fromJson(msg, HotTabsEntity.class);
                    // onTerminateDetach drops the chain's references to the downstream observer
                    // once the Single ends or is disposed, so a finished subscriber is not held by
                    // it.
                    return hotTabsEntity.getData().getList();
                }).onTerminateDetach();
    }

}
