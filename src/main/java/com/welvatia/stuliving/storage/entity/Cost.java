/*
 * Bean with a university's Chinese and English names and three travel times; all five are strings,
 * null until set.
 */
package com.welvatia.stuliving.storage.entity;

/**
 * A school near a house, with the travel times to it in minutes (strings).
 */
public class Cost {
	private String university_cn;
	private String university_en;
	/**
	 * drive, bike and walk stay strings. Nothing here parses them, so a caller that needs numbers
	 * must convert them and handle bad text.
	 */
	private String drive;
	private String bike;
	private String walk;

	public String getUniversity_cn() {
		return university_cn;
	}

	public void setUniversity_cn(String university_cn) {
		this.university_cn = university_cn;
	}

	public String getUniversity_en() {
		return university_en;
	}

	public void setUniversity_en(String university_en) {
		this.university_en = university_en;
	}

	public String getDrive() {
		return drive;
	}

	public void setDrive(String drive) {
		this.drive = drive;
	}

	public String getBike() {
		return bike;
	}

	public void setBike(String bike) {
		this.bike = bike;
	}

	public String getWalk() {
		return walk;
	}

	public void setWalk(String walk) {
		this.walk = walk;
	}
}
