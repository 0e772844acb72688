/*
 * Checks MatcherUtils.matcher, which keeps the items of a list whose names contain a key, ignoring
 * case. Cities and schools match by their Chinese or English name, houses by name, and anything
 * else never. Results keep the input order.
 */
package com.welvatia.stuliving.utils;

import com.welvatia.stuliving.storage.entity.City;
import com.welvatia.stuliving.storage.entity.HotHouseRoom;
import com.welvatia.stuliving.storage.entity.School;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class MatcherUtilsTest {

    static City city(String cn, String en) {
        City city = new City();
        city.setCity_cn(cn);
        city.setCity_en(en);
        return city;
    }

    static School school(String cn, String en) {
        School school = new School();
        school.setUniversity_cn(cn);
        school.setUniversity_en(en);
        return school;
    }

    @Test
    public void keepsWhatMatchesEitherNameIgnoringCase() {
        City london = city("伦敦", "London");
        City manchester = city("曼彻斯特", "Manchester");
        School ucl = school("伦敦大学学院", "University College London");
        List<Object> all = Arrays.asList(london, manchester, ucl);

        // "LON" finds London and, through its English name, University College London; Manchester
        // is left out.
        assertEquals(Arrays.asList(london, ucl), MatcherUtils.matcher(all, "LON"));
        assertEquals(Arrays.asList(london, ucl), MatcherUtils.matcher(all, "伦敦"));
        assertEquals(Collections.singletonList(manchester), MatcherUtils.matcher(all, "曼"));
        assertEquals(3, all.size());
    }

    @Test
    public void housesMatchByNameAndOtherTypesAreDropped() {
        HotHouseRoom house = new HotHouseRoom();
        house.setName("Chapter King's Cross");
        List<Object> mixed = Arrays.asList(house, "king");

        // The plain string contains "king" too, but it is dropped because it is not one of the
        // matched types.
        assertEquals(Collections.singletonList(house), MatcherUtils.matcher(mixed, "KING"));
    }

    @Test
    public void anEmptyKeyOrListGivesTheInputBack() {
        List<City> cities = Collections.singletonList(city("伦敦", "London"));
        List<City> none = Collections.emptyList();

        // assertSame shows that the very list passed in comes back, not a copy, when the key or
        // the list is empty.
        assertSame(cities, MatcherUtils.matcher(cities, ""));
        assertSame(none, MatcherUtils.matcher(none, "lon"));
    }
}
