/*
 * Mutable holder for the password-reset form: the screen writes each field as it is entered and
 * reads them back to build the request. Nothing here checks one field against another.
 */
package com.welvatia.stuliving.storage.bean;

import com.welvatia.stuliving.storage.entity.Country;

/**
 * The form of HostForgotPassword (User/resetPwd). The strings start empty.
 */
public class FindInfo {

    /**
     * Null until set; setCountry does not touch region, which is set on its own.
     */
    private Country country;
    private String region = "";
    private String phone = "";
    /**
     * Both phone and email are kept; which one a request reads is left to the caller, and the
     * other stays "" unless it is set.
     */
    private String email = "";
    private String code = "";
    private String password = "";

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

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
