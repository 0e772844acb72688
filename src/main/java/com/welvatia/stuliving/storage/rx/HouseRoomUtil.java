/*
 * Enriches a page of house rooms with nearby-school data. The transformer joins the page's room
 * ids, posts them through RxCost.nearby, then copies the first school's names and drive, bike and
 * walk values onto each room whose id matches a returned house_id. The page entity itself is
 * changed in place and re-emitted, so downstream receives the same object with those fields
 * filled.
 */
package com.welvatia.stuliving.storage.rx;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

import com.annimon.stream.Stream;
import com.welvatia.stuliving.storage.bean.SearchType;
import com.welvatia.stuliving.storage.entity.Cost;
import com.welvatia.stuliving.storage.entity.HouseEqualId;
import com.welvatia.stuliving.storage.entity.HouseRoom;
import com.welvatia.stuliving.storage.entity.HouseRoomListEntity;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;

import java.util.List;
import java.util.Map;

public class HouseRoomUtil {

    public static FlowableTransformer<HouseRoomListEntity, HouseRoomListEntity> transformer(@NonNull String type, @Nullable String schoolId) {
        return upstream -> upstream.flatMap(entity -> {

            final List<HouseRoom> list = entity.getData().getList();
            // An empty page skips the network call and passes through untouched.
            if (list.isEmpty()) {
                return Flowable.just(entity);
            }
            StringBuilder origin = Stream.of(list).collect(StringBuilder::new, (stringBuilder, house) -> {
                stringBuilder.append(house.getId()).append(",");
            });
            // Every room appends its id plus a comma, so there is always a trailing comma to
            // delete here; ids 3 and 7 build "3,7," and end as "3,7".
            String content = origin.deleteCharAt(origin.length() - 1).toString();

            // When type is neither CITY nor SCHOOL the map stays empty and the request is posted
            // without parameters.
            Map<String, String> pairs = new ArrayMap<>();
            if (SearchType.CITY.equals(type)) {
                pairs.put("default", "1");      //以城市为基准
                pairs.put("house_id", content);  //房间id 合集
            } else if (SearchType.SCHOOL.equals(type)) {
                pairs.put("house_id", content); //房间id 合集
                pairs.put("school_id", schoolId);   //学校id
            }

            // Zipping with a single-item source emits exactly once, pairing the page with the
            // first list that nearby returns.
            return Flowable.just(entity).zipWith(RxCost.nearby(pairs), (houseRoomListEntity, houseList) -> {

                final List<HouseRoom> houses = houseRoomListEntity.getData().getList();

                Stream.of(houses).forEach(room -> {

                    int size = houseList.size();
                    for (int i = 0; i < size; i++) {
                        HouseEqualId houseSchools = houseList.get(i);

                        // A room with no matching house_id keeps its old values; break keeps only
                        // the first matching entry.
                        if (room.getId().equals(houseSchools.getHouse_id())) {
                            Cost cost = houseSchools.getSchool_list().get(0);

                            room.setUniversity_cn(cost.getUniversity_cn());
                            room.setUniversity_en(cost.getUniversity_en());
                            room.setDrive(cost.getDrive());
                            room.setBike(cost.getBike());
                            room.setWalk(cost.getWalk());
                            break;
                        }
                    }
                });
                return houseRoomListEntity;
            });
        });
    }
}
