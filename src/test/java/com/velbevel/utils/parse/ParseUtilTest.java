/*
 * Round-trips JSON through ParseUtil into a typed object, a typed list, an untyped list and a map.
 */
package com.velbevel.utils.parse;

import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.*;

public class ParseUtilTest {

    /**
     * The field names equal the JSON keys, since Gson matches keys to field names.
     */
    static class City {
        String city_cn;
        int id;
    }

    @Test
    public void jsonRoundTrips() {
        City city = ParseUtil.parseToObj("{\"city_cn\":\"伦敦\",\"id\":3}", City.class);
        assertEquals("伦敦", city.city_cn);
        // The exact string relies on the fields being written in declaration order.
        assertEquals("{\"city_cn\":\"伦敦\",\"id\":3}", ParseUtil.toJson(city));
        // The TypeToken carries the element type that the erased List lacks.
        List<City> list = ParseUtil.parseToList("[{\"id\":5}]", new TypeToken<List<City>>() {}.getType());
        assertEquals(5, list.get(0).id);
        assertEquals(Arrays.asList("a", "b"), ParseUtil.parseToList("[\"a\",\"b\"]"));
        Map<String, Object> map = ParseUtil.parseToMap("{\"k\":\"v\"}");
        assertEquals("v", map.get("k"));
    }
}
