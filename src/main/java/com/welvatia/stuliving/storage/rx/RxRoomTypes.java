/*
 * Fetches the room types for one country and house type through CacheManager's Tuple3 lookup,
 * posting both values as parameters, and parses the reply with Gson.
 */
package com.welvatia.stuliving.storage.rx;

import android.support.v4.util.ArrayMap;

import com.google.gson.Gson;
import com.welvatia.stuliving.storage.entity.EqualType;
import com.welvatia.stuliving.storage.entity.EqualTypesEntity;
import com.welvatia.stuliving.storage.local.CacheManager;
import com.welvatia.stuliving.storage.local.Tuple3;

import io.reactivex.Single;

import java.util.List;

/**
 *
 * 获取房间的类型
 */
public class RxRoomTypes {

    public static Single<List<EqualType>> equalType(String countryId, String houseType){
        // Sized for exactly the two parameters put below.
        ArrayMap<String, String> pairs = new ArrayMap<>(2);
        pairs.put("country_id", countryId);
        pairs.put("house_type", houseType);
        // The lookup string embeds both countryId and houseType, so each combination is looked up
        // separately.
        return CacheManager.getTuple3()
                .get(new Tuple3("com.welvatia.stuliving/house/room_types/" + countryId + "/" + houseType,
                        "House/roomTypes", pairs))
                .map(msg -> {
                    return new Gson().fromJson(msg, EqualTypesEntity.class)
                            .getData().getList();
                });
    }
}
