/*
 * Holds one school, filled through its setters, which can also be parceled between Android
 * components. equals and hashCode use the five string fields and leave out isChecked, so a set or
 * list lookup finds a school whatever its check state. writeToParcel and the Parcel constructor
 * must keep the same field order, with isChecked last as a single byte.
 */
package com.welvatia.stuliving.storage.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A school of School/list. It travels in intents and ScreenOption, and is kept as JSON in the
 * search history.
 */
public class School implements Parcelable {
	private String id;
	private String city_id;
	private String country_id;
	private String university_cn;
	private String university_en;
	/**
	 * Defaults to false and survives parceling as one byte.
	 */
	private boolean isChecked;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public String getCountry_id() {
		return country_id;
	}

	public void setCountry_id(String country_id) {
		this.country_id = country_id;
	}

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

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean checked) {
		isChecked = checked;
	}

	/**
	 * isChecked is local state and is left out, so a checked and an unchecked copy are equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		School school = (School) o;

		// Compares field by field, with null equal only to null, and stops at the first mismatch.
		if (!(id != null ? id.equals(school.id) : school.id == null)) {
			return false;
		}
		if (!(city_id != null ? city_id.equals(school.city_id) : school.city_id == null)) {
			return false;
		}
		if (!(country_id != null ? country_id.equals(school.country_id) : school.country_id == null)) {
			return false;
		}
		if (!(university_cn != null ? university_cn.equals(school.university_cn) : school.university_cn == null)) {
			return false;
		}
		return university_en != null ? university_en.equals(school.university_en) : school.university_en == null;
	}

	@Override
	public int hashCode() {
		// Folds the same five fields as equals with the multiplier 31 and null as 0, so two
		// schools that are equal under equals get the same number whatever isChecked is.
		int result = (id != null ? id.hashCode() : 0);
		result = 31 * result + (city_id != null ? city_id.hashCode() : 0);
		result = 31 * result + (country_id != null ? country_id.hashCode() : 0);
		result = 31 * result + (university_cn != null ? university_cn.hashCode() : 0);
		result = 31 * result + (university_en != null ? university_en.hashCode() : 0);
		return result;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Field order must match the reads in School(Parcel).
		dest.writeString(this.id);
		dest.writeString(this.city_id);
		dest.writeString(this.country_id);
		dest.writeString(this.university_cn);
		dest.writeString(this.university_en);
		// Writes 1 or 0; the read side treats any non-zero byte as true.
		dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
	}

	public School() {
	}

	protected School(Parcel in) {
		this.id = in.readString();
		this.city_id = in.readString();
		this.country_id = in.readString();
		this.university_cn = in.readString();
		this.university_en = in.readString();
		this.isChecked = in.readByte() != 0;
	}

	public static final Parcelable.Creator<School> CREATOR = new Parcelable.Creator<School>() {
		@Override
		public School createFromParcel(Parcel source) {
			return new School(source);
		}

		@Override
		public School[] newArray(int size) {
			return new School[size];
		}
	};
}
