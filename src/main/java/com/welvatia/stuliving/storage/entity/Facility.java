/*
 * Holds one facility row, filled through its setters to match the reply's keys, which Android can
 * also pass between components as a Parcelable. equals and hashCode use the four string fields and
 * leave out the isChecked selection flag, so two instances with the same server data collide in
 * hash sets whatever their check state. writeToParcel and the Parcel constructor must move the
 * fields in the same order, and CREATOR is the entry point the platform calls to rebuild instances
 * and arrays.
 */
package com.welvatia.stuliving.storage.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A facility of House/facility. icon is a relative image path; is_outside "0" is not offered as a
 * filter.
 */
public class Facility implements Parcelable {
	private String id;
	private String facility_name;
	private String icon;
	private String is_outside;
	/**
	 * Selection flag kept on the client; it survives parceling as one byte but plays no part in
	 * equality or hashing.
	 */
	private boolean isChecked;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFacility_name() {
		return facility_name;
	}

	public void setFacility_name(String facility_name) {
		this.facility_name = facility_name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getIs_outside() {
		return is_outside;
	}

	public void setIs_outside(String is_outside) {
		this.is_outside = is_outside;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean checked) {
		isChecked = checked;
	}

	/**
	 * isChecked is left out, so picks kept in a set match the rows of a reloaded list. A String
	 * header is never equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		Facility facility = (Facility) o;

		if (!(id != null ? id.equals(facility.id) : facility.id == null)) {
			return false;
		}
		if (!(facility_name != null ? facility_name.equals(facility.facility_name) : facility.facility_name == null)) {
			return false;
		}
		if (!(icon != null ? icon.equals(facility.icon) : facility.icon == null)) {
			return false;
		}
		return is_outside != null ? is_outside.equals(facility.is_outside) : facility.is_outside == null;
	}

	@Override
	public int hashCode() {
		// Combines the same four fields as equals with the multiplier 31, treating null as 0, so
		// equal objects hash alike; for example, all four fields null gives 0 at every step and a
		// hash of 0.
		int result = (id != null ? id.hashCode() : 0);
		result = 31 * result + (facility_name != null ? facility_name.hashCode() : 0);
		result = 31 * result + (icon != null ? icon.hashCode() : 0);
		result = 31 * result + (is_outside != null ? is_outside.hashCode() : 0);
		return result;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Field order must match the reads in Facility(Parcel).
		dest.writeString(this.id);
		dest.writeString(this.facility_name);
		dest.writeString(this.icon);
		dest.writeString(this.is_outside);
		// Stores the flag as 1 or 0; the constructor reads any non-zero byte back as true, so the
		// value round-trips.
		dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
	}

	public Facility() {
	}

	protected Facility(Parcel in) {
		this.id = in.readString();
		this.facility_name = in.readString();
		this.icon = in.readString();
		this.is_outside = in.readString();
		this.isChecked = in.readByte() != 0;
	}

	public static final Parcelable.Creator<Facility> CREATOR = new Parcelable.Creator<Facility>() {
		@Override
		public Facility createFromParcel(Parcel source) {
			return new Facility(source);
		}

		@Override
		public Facility[] newArray(int size) {
			return new Facility[size];
		}
	};
}
