/*
 * Pairs a house_id with a list of Cost entries named school_list; HouseSchoolListEntity carries a
 * list of these pairs.
 */
package com.welvatia.stuliving.storage.entity;

import java.util.List;

public class HouseEqualId {

    private String house_id;
    private List<Cost> school_list;

    public String getHouse_id() {
        return house_id;
    }

    public void setHouse_id(String house_id) {
        this.house_id = house_id;
    }

    public List<Cost> getSchool_list() {
        return school_list;
    }

    public void setSchool_list(List<Cost> school_list) {
        this.school_list = school_list;
    }
}
