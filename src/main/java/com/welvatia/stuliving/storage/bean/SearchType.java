/*
 * Holds the string keys for the kinds of search; ScreenOption starts with CITY.
 */
package com.welvatia.stuliving.storage.bean;

public class SearchType {
    public static final String UNKNOWN = "unknown", CITY = "city", SCHOOL = "school", HOUSE = "house";
}
