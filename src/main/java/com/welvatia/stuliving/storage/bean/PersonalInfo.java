/*
 * Mutable holder for the profile edit form: the screen sets each field and reads all six back when
 * saving.
 */
package com.welvatia.stuliving.storage.bean;

/**
 * The form of HostPersonalInfo (User/editUserInfo). The strings start empty, since unset ones are
 * posted too.
 */
public class PersonalInfo {

    private String username = "";
    private String education = "";
    /**
     * gender and education are free strings here; the values they may take are decided outside
     * this class.
     */
    private String gender = "";
    /**
     * birth is a plain string, and no date format is enforced here.
     */
    private String birth = "";
    private String address = "";
    private String source = "";

    public String getUsername() {
        return username;
    }

    /**
     * Every setter here stores what it is given, null included, with no trimming or checks.
     */
    public void setUsername(String username) {
        this.username = username;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
