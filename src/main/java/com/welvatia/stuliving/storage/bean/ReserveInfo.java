/*
 * Mutable holder for the reservation form, written by the screen as fields change and read back to
 * make the request.
 */
package com.welvatia.stuliving.storage.bean;

import com.welvatia.stuliving.storage.entity.Country;

/**
 * The form of HostReserve (Reserve/reserve). The strings start empty, since some are posted unset.
 */
public class ReserveInfo {

    private String name = "";
    /**
     * The only field without a default, so it is null until set; region is kept apart and
     * setCountry leaves it alone.
     */
    private Country country;
    private String region = "";
    private String phone = "";
    /**
     * weChat and other are optional contact fields that stay "" unless set.
     */
    private String weChat = "";
    private String other = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Country getCountry() {
        return country;
    }

    public void setCountry(Country country) {
        this.country = country;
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

    public String getWeChat() {
        return weChat;
    }

    public void setWeChat(String weChat) {
        this.weChat = weChat;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }
}
