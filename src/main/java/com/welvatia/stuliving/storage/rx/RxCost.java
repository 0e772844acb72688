/*
 * Posts the given parameters to House/schools through HttpManager and unwraps the response to its
 * list of per-house school entries, which HouseRoomUtil matches to rooms by house_id.
 */
package com.welvatia.stuliving.storage.rx;

import com.welvatia.stuliving.storage.entity.HouseEqualId;
import com.welvatia.stuliving.storage.entity.HouseSchoolListEntity;
import com.welvatia.stuliving.storage.remote.HttpManager;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

/**
 *获取学校列表
 *逻辑
 *    每次都从网络获取最新的数据
 *    不存储在本地
 */
public class RxCost {

    public static Flowable<List<HouseEqualId>> nearby(Map<String, String> postPairs) {

        return HttpManager.post(HouseSchoolListEntity.class, "House/schools", postPairs)
                .map(houseSchoolListEntity -> houseSchoolListEntity.getData().getList());
    }

}
