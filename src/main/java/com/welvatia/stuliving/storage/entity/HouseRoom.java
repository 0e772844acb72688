/*
 * Holds one house summary, filled through setters to match the reply's keys, which Android moves
 * between screens as a Parcelable. Every scalar value, including prices, flags and coordinates,
 * stays a string, so any arithmetic or map placement has to parse it first and cope with null. The
 * tag list is parceled with writeTypedList and rebuilt through Tag.CREATOR, so Tag must itself be
 * Parcelable. writeToParcel and the Parcel constructor list the seventeen fields in one order; a
 * new field has to go in at the same spot in both.
 */
package com.welvatia.stuliving.storage.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A house of House/list. The school and travel times are filled in from House/schools
 * (HouseRoomUtil); it goes to the map screen as a Parcelable.
 */
public class HouseRoom implements Parcelable {
	private String id;
	private String name;
	private String img;
	/**
	 * is_empty and is_hot are string flags kept exactly as sent; no value is checked or converted
	 * here.
	 */
	private String is_empty;
	private String is_hot;
	private String min_effect_price;
	/**
	 * A null list is written by writeTypedList as a null marker and comes back as null from
	 * createTypedArrayList, so callers still need a null check after parceling.
	 */
	private List<Tag> tag;
	private String university_cn;
	private String university_en;
	/**
	 * Travel times by car, by bike and on foot, held as strings with no parsing in this class.
	 */
	private String drive;
	private String bike;
	private String walk;
	/**
	 * Latitude and longitude as strings; a map caller has to parse them to numbers and handle null
	 * or malformed values.
	 */
	private String lat;
	private String lng;
	private String address;
	/**
	 * symbol and unit travel with the price so it can be shown with them; this class never
	 * combines them.
	 */
	private String symbol;
	private String unit;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getIs_empty() {
		return is_empty;
	}

	public void setIs_empty(String is_empty) {
		this.is_empty = is_empty;
	}

	public String getIs_hot() {
		return is_hot;
	}

	public void setIs_hot(String is_hot) {
		this.is_hot = is_hot;
	}

	public String getMin_effect_price() {
		return min_effect_price;
	}

	public void setMin_effect_price(String min_effect_price) {
		this.min_effect_price = min_effect_price;
	}

	public List<Tag> getTag() {
		return tag;
	}

	public void setTag(List<Tag> tag) {
		this.tag = tag;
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

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getSymbol() {
		return symbol;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Field order must match the reads in HouseRoom(Parcel).
		dest.writeString(this.id);
		dest.writeString(this.name);
		dest.writeString(this.img);
		dest.writeString(this.is_empty);
		dest.writeString(this.is_hot);
		dest.writeString(this.min_effect_price);
		dest.writeTypedList(this.tag);
		dest.writeString(this.university_cn);
		dest.writeString(this.university_en);
		dest.writeString(this.drive);
		dest.writeString(this.bike);
		dest.writeString(this.walk);
		dest.writeString(this.lat);
		dest.writeString(this.lng);
		dest.writeString(this.address);
		dest.writeString(this.symbol);
		dest.writeString(this.unit);
	}

	public HouseRoom() {
	}

	protected HouseRoom(Parcel in) {
		this.id = in.readString();
		this.name = in.readString();
		this.img = in.readString();
		this.is_empty = in.readString();
		this.is_hot = in.readString();
		this.min_effect_price = in.readString();
		// Reads the tag list at the same position it was written, seventh, so every later string
		// lines up with its field.
		this.tag = in.createTypedArrayList(Tag.CREATOR);
		this.university_cn = in.readString();
		this.university_en = in.readString();
		this.drive = in.readString();
		this.bike = in.readString();
		this.walk = in.readString();
		this.lat = in.readString();
		this.lng = in.readString();
		this.address = in.readString();
		this.symbol = in.readString();
		this.unit = in.readString();
	}

	public static final Parcelable.Creator<HouseRoom> CREATOR = new Parcelable.Creator<HouseRoom>() {
		@Override
		public HouseRoom createFromParcel(Parcel source) {
			return new HouseRoom(source);
		}

		@Override
		public HouseRoom[] newArray(int size) {
			return new HouseRoom[size];
		}
	};
}
