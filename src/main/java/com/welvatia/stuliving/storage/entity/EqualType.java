/*
 * Holds a room category record (id, name, house type, country id) plus a checked flag. It compares
 * records by their four strings and flattens them into an Android Parcel.
 */
package com.welvatia.stuliving.storage.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 房屋类别类
 */
public class EqualType implements Parcelable {

	private String id;
	private String room_type_name;
	private String house_type;
	private String country_id;
	/**
	 * Not part of equals or hashCode, so two records that differ only in this flag are equal; it
	 * is still parcelled, as one byte.
	 */
	private boolean isChecked;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRoom_type_name() {
		return room_type_name;
	}

	public void setRoom_type_name(String room_type_name) {
		this.room_type_name = room_type_name;
	}

	public String getHouse_type() {
		return house_type;
	}

	public void setHouse_type(String house_type) {
		this.house_type = house_type;
	}

	public String getCountry_id() {
		return country_id;
	}

	public void setCountry_id(String country_id) {
		this.country_id = country_id;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean checked) {
		isChecked = checked;
	}

	/**
	 * All four strings on this object must be non-null, since equals is called on them directly; a
	 * null field on the other object just gives false.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		EqualType equalType = (EqualType) o;

		if (!id.equals(equalType.id)) {
			return false;
		}
		if (!room_type_name.equals(equalType.room_type_name)) {
			return false;
		}
		if (!house_type.equals(equalType.house_type)) {
			return false;
		}
		return country_id.equals(equalType.country_id);

	}

	@Override
	public int hashCode() {
		int result = id.hashCode();
		result = 31 * result + room_type_name.hashCode();
		result = 31 * result + house_type.hashCode();
		result = 31 * result + country_id.hashCode();
		return result;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.id);
		dest.writeString(this.room_type_name);
		dest.writeString(this.house_type);
		dest.writeString(this.country_id);
		// The boolean goes out as byte 1 or 0 and comes back as true for any non-zero byte.
		dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
	}

	public EqualType() {
	}

	/**
	 * Reads in exactly the order writeToParcel writes.
	 */
	protected EqualType(Parcel in) {
		this.id = in.readString();
		this.room_type_name = in.readString();
		this.house_type = in.readString();
		this.country_id = in.readString();
		this.isChecked = in.readByte() != 0;
	}

	public static final Parcelable.Creator<EqualType> CREATOR = new Parcelable.Creator<EqualType>() {
		@Override
		public EqualType createFromParcel(Parcel source) {
			return new EqualType(source);
		}

		@Override
		public EqualType[] newArray(int size) {
			return new EqualType[size];
		}
	};
}
