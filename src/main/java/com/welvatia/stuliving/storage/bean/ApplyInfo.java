/*
 * Mutable holder for one application form: a screen sets each field as the user edits it and reads
 * them all back when sending. Nothing here validates, trims or links any field to another.
 */
package com.welvatia.stuliving.storage.bean;

import com.welvatia.stuliving.storage.entity.Country;

/**
 * The form of HostApplyInfo (Join/join). The strings start empty, since some are posted unset.
 */
public class ApplyInfo {

    private String name = "";
    private String gender = "";
    /**
     * region is its own field; setCountry leaves it untouched, so it changes only through
     * setRegion.
     */
    private String region = "";
    private String phone = "";
    /**
     * The one field with no default: it stays null until setCountry is called, so a reader must
     * check it before using it.
     */
    private Country country;
    /**
     * An id string kept apart from country, as are city_id and university_id; none of them is
     * derived from the Country object.
     */
    private String country_id = "";
    private String city_id = "";
    private String university_id = "";
    private String preference = "";
    private String tag = "";
    private String remark = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        // A setter given null stores null over the "" default, and this holds for every setter in
        // this class.
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Country getCountry() {
        return country;
    }

    public void setCountry(Country country) {
        this.country = country;
    }

    public String getCountry_id() {
        return country_id;
    }

    public void setCountry_id(String country_id) {
        this.country_id = country_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getUniversity_id() {
        return university_id;
    }

    public void setUniversity_id(String university_id) {
        this.university_id = university_id;
    }

    public String getPreference() {
        return preference;
    }

    public void setPreference(String preference) {
        this.preference = preference;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
