/*
 * Posts the search parameters to House/list through HttpManager and emits the parsed room page
 * unchanged; this is exactly the type that HouseRoomUtil.transformer consumes.
 */
package com.welvatia.stuliving.storage.rx;

import com.welvatia.stuliving.storage.entity.HouseRoomListEntity;
import com.welvatia.stuliving.storage.remote.HttpManager;

import io.reactivex.Flowable;

import java.util.Map;

/**
 * 获取 房间列表
 * 逻辑
 *      House/list post 请求
 */
public class RxHouseRoom {

    public static Flowable<HouseRoomListEntity> getList(Map<String, String> postPairs) {
        return HttpManager.post(HouseRoomListEntity.class, "House/list", postPairs);

    }
}
