/*
 * Mutable holder for the order form's fields, filled by the screen and read back when the order is
 * placed; nothing here validates or cross-checks them.
 */
package com.welvatia.stuliving.storage.bean;

import com.welvatia.stuliving.storage.entity.Country;

/**
 * The form of HostHouseRoomOrder (Order/placeOrder). The strings start empty, since some are posted
 * unset.
 */
public class OrderInfo {

    private String name = "";
    /**
     * Null until set, as the one field with no default; region is separate and setCountry does not
     * change it.
     */
    private Country country;
    private String region = "";
    private String phone = "";
    private String email = "";
    /**
     * weChat, qq and other are alternative contact fields; each stays "" unless its setter is
     * called, so any subset of them may be filled.
     */
    private String weChat = "";
    private String qq = "";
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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWeChat() {
        return weChat;
    }

    public void setWeChat(String weChat) {
        this.weChat = weChat;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }
}
