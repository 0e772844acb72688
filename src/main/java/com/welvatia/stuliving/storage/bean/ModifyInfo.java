/*
 * Mutable holder for that form's fields, filled one by one by the screen and read back when the
 * request is built; no field is checked here.
 */
package com.welvatia.stuliving.storage.bean;

import com.welvatia.stuliving.storage.entity.Country;

/**
 * The form of HostModifyEmailPhone (User/changePhone, User/bindEmail). The strings start empty.
 */
public class ModifyInfo {

    private String pwd = "";
    /**
     * Null until set, since unlike the strings it has no default; setCountry leaves region as it
     * was.
     */
    private Country country;
    private String region = "";
    private String phone = "";
    /**
     * phone and email sit side by side, so a request that uses one leaves the other at "" unless
     * it was set.
     */
    private String email = "";
    private String code = "";

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
