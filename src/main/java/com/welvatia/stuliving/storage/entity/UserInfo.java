/*
 * Mutable Gson bean for the user object inside UserInfoEntity; every field is a string, birth
 * included, so screens convert or look up values themselves.
 */
package com.welvatia.stuliving.storage.entity;

/**
 * The logged-in user. education, sex and source are option values; birth is Unix seconds.
 */
public class UserInfo {
	private String username;
	/**
	 * Null or empty means no phone is bound; HostAccountManager then shows 未绑定, and it treats
	 * email the same way.
	 */
	private String telephone;
	private String email;
	private String avatar;
	/**
	 * Holds the posted option value, not the name a picker shows.
	 */
	private String education;
	private String sex;
	/**
	 * Seconds, not milliseconds: multiply by 1000 before building a Date, e.g. "1000" is 1000000
	 * ms.
	 */
	private String birth;
	private String address;
	private String source;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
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
