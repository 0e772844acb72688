/*
 * Tests the Rx wrappers for countries, cities, schools, house lists and the user, plus
 * HouseRoomUtil.transformer, against the local Backend. Setup stores a fresh token before each
 * test, so the user starts logged out. Results are flattened into strings with annimon Stream, so
 * one assert checks both the content and the order the server gives.
 */
package com.welvatia.stuliving.storage.rx;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.welvatia.stuliving.storage.entity.HouseRoom;
import com.welvatia.stuliving.storage.local.LocalManager;
import com.welvatia.stuliving.storage.remote.HttpManager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RxStorageTest {

    @BeforeClass
    public static void startBackend() throws IOException {
        Backend.start(Backend.PORT);
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Before
    public void token() {
        LocalManager.init(RuntimeEnvironment.getApplication());
        LocalManager.apiProfile().put("api_local_token", RxToken.getToken().blockingFirst());
    }

    private static Map<String, String> pairs(String... kv) {
        Map<String, String> pairs = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) pairs.put(kv[i], kv[i + 1]);
        return pairs;
    }

    @Test
    public void countriesCitiesAndSchools() {
        // Each entry joins the Chinese country name and its region code, in the order served.
        assertEquals("[英国 44, 澳大利亚 61, 美国 1, 中国 86]", Stream.of(RxCountry.getList().blockingGet())
                .map(c -> c.getCountry_cn() + " " + c.getRegion()).collect(Collectors.toList()).toString());
        assertEquals("[London, Manchester]", Stream.of(RxCity.allCities("1", pairs("country_id", "1")).blockingGet())
                .map(c -> c.getCity_en()).collect(Collectors.toList()).toString());
        assertEquals("[伦敦大学学院, 伦敦国王学院]", Stream.of(RxSchool.allSchool("1", pairs("city_id", "1")).blockingGet())
                .map(s -> s.getUniversity_cn()).collect(Collectors.toList()).toString());
    }

    /**
     * Renders each house as id:school drive/bike/walk, so one string shows which school was filled
     * in and its three figures.
     */
    private static String schools(List<HouseRoom> houses) {
        return Stream.of(houses).map(h -> h.getId() + ":" + h.getUniversity_en() + " " + h.getDrive() + "/"
                + h.getBike() + "/" + h.getWalk()).collect(Collectors.toList()).toString();
    }

    @Test
    public void houseRoomUtilFillsTheNearestSchool() {
        // In "city" mode each house gets its own nearest school: house 3 gets King's College at
        // 6/7/12, and house 4 also gets King's but at 18/22/55.
        List<HouseRoom> byCity = RxHouseRoom.getList(pairs("country_id", "1", "city_id", "1", "size", "4"))
                .compose(HouseRoomUtil.transformer("city", null)).blockingFirst().getData().getList();
        assertEquals("[1:University College London 8/10/20, 2:University College London 5/6/10, "
                + "4:King's College London 18/22/55, 3:King's College London 6/7/12]", schools(byCity));

        // In "school" mode with id "1", every house gets school 1, so house 3 now shows University
        // College London at 15/18/40 instead of its nearest school.
        List<HouseRoom> bySchool = RxHouseRoom.getList(pairs("school_id", "1", "distance", "3km", "size", "3"))
                .compose(HouseRoomUtil.transformer("school", "1")).blockingFirst().getData().getList();
        assertEquals("[1:University College London 8/10/20, 2:University College London 5/6/10, "
                + "3:University College London 15/18/40]", schools(bySchool));
    }

    @Test
    public void getFromServerStoresTheUser() {
        // The token from setup has no user yet.
        assertFalse(RxUser.isLogin().blockingFirst());
        // The login reply is discarded; the session is tied to the stored token, which
        // getFromServer then uses.
        HttpManager.post(String.class, "Login/login", pairs("username", "demo@stuliving.example", "password", "abc123")).blockingFirst();
        assertEquals("小明", RxUser.getFromServer().blockingFirst().getUsername());
        assertTrue(RxUser.isLogin().blockingFirst());
        // The telephone comes from the copy getFromServer stored, not from a new request.
        assertEquals("7700900001", RxUser.getFromDisk().blockingFirst().getData().getUser_info().getTelephone());
    }
}
