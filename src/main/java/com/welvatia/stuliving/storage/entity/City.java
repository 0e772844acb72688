/*
 * Holds a city's id, country id, Chinese and English names, and a checked flag. equals and
 * hashCode use only the four strings, so copies that differ only in the flag count as one key in a
 * set or map. Parcelling writes all five fields, so the flag survives being sent in an intent.
 */
package com.welvatia.stuliving.storage.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A city of City/list. It travels in intents and ScreenOption, and is kept as JSON in the search
 * history.
 */
public class City implements Parcelable {
	private String id;
	private String country_id;
	private String city_cn;
	private String city_en;
	/**
	 * Starts false; only setChecked or unparcelling changes it.
	 */
	private boolean isChecked;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCountry_id() {
		return country_id;
	}

	public void setCountry_id(String country_id) {
		this.country_id = country_id;
	}

	public String getCity_cn() {
		return city_cn;
	}

	public void setCity_cn(String city_cn) {
		this.city_cn = city_cn;
	}

	public String getCity_en() {
		return city_en;
	}

	public void setCity_en(String city_en) {
		this.city_en = city_en;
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

		City city = (City) o;

		// Each string is compared null-safely: two nulls count as equal, but a null and a non-null
		// do not.
		if (!(id != null ? id.equals(city.id) : city.id == null)) {
			return false;
		}
		if (!(country_id != null ? country_id.equals(city.country_id) : city.country_id == null)) {
			return false;
		}
		if (!(city_cn != null ? city_cn.equals(city.city_cn) : city.city_cn == null)) {
			return false;
		}
		return city_en != null ? city_en.equals(city.city_en) : city.city_en == null;
	}

	@Override
	public int hashCode() {
		// Uses the same four fields as equals, in the same order. For example, id "1" (hash 49)
		// with the others null gives 49 × 31³ = 1459759.
		int result = (id != null ? id.hashCode() : 0);
		result = 31 * result + (country_id != null ? country_id.hashCode() : 0);
		result = 31 * result + (city_cn != null ? city_cn.hashCode() : 0);
		result = 31 * result + (city_en != null ? city_en.hashCode() : 0);
		return result;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Field order must match the reads in City(Parcel).
		dest.writeString(this.id);
		dest.writeString(this.country_id);
		dest.writeString(this.city_cn);
		dest.writeString(this.city_en);
		// The flag is written as one byte, 1 or 0, and the reader treats any non-zero byte as
		// true.
		dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
	}

	public City() {
	}

	protected City(Parcel in) {
		this.id = in.readString();
		this.country_id = in.readString();
		this.city_cn = in.readString();
		this.city_en = in.readString();
		this.isChecked = in.readByte() != 0;
	}

	/**
	 * Android looks up this static field by name to rebuild a City from a parcel and to make City
	 * arrays.
	 */
	public static final Parcelable.Creator<City> CREATOR = new Parcelable.Creator<City>() {
		@Override
		public City createFromParcel(Parcel source) {
			return new City(source);
		}

		@Override
		public City[] newArray(int size) {
			return new City[size];
		}
	};
}
