/*
 * Holds the full record of one house and passes it between Android components as a Parcelable.
 * Besides strings it carries three lists, image paths, tags and Facility rows, and each is
 * parceled with a matching writer and reader pair. The six fields from school_name to unit come
 * after the server fields in both parcel methods. Both methods must keep one order for all
 * twenty-one fields, or every later value shifts into the wrong slot.
 */
package com.welvatia.stuliving.storage.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A house of House/detail. introduce is HTML. The school, travel times, symbol and unit are set by
 * the caller; it goes to the map screen as a Parcelable.
 */
public class HouseRoomDetail implements Parcelable {
	private String id;
	private String name;
	private String img;
	/**
	 * Images beyond the single img; parceled with writeStringList and read back with
	 * createStringArrayList, which keeps a null list as null.
	 */
	private List<String> imgs;
	private String city_cn;
	private String country_id;
	/**
	 * Original and effective minimum prices as strings; nothing here compares them or checks that
	 * one is lower.
	 */
	private String min_origin_price;
	private String min_effect_price;
	private String lat;
	private String lng;
	private String address;
	private String postcode;
	private String introduce;
	private List<Tag> house_tag;
	/**
	 * Facility rows are parceled through Facility.CREATOR, so their isChecked flags travel too,
	 * even though Facility.equals ignores them.
	 */
	private List<Facility> outside_facility;
	private String school_name;
	private String drive;
	private String bike;
	private String walk;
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

	public List<String> getImgs() {
		return imgs;
	}

	public void setImgs(List<String> imgs) {
		this.imgs = imgs;
	}

	public String getCity_cn() {
		return city_cn;
	}

	public void setCity_cn(String city_cn) {
		this.city_cn = city_cn;
	}

	public String getCountry_id() {
		return country_id;
	}

	public void setCountry_id(String country_id) {
		this.country_id = country_id;
	}

	public String getMin_origin_price() {
		return min_origin_price;
	}

	public void setMin_origin_price(String min_origin_price) {
		this.min_origin_price = min_origin_price;
	}

	public String getMin_effect_price() {
		return min_effect_price;
	}

	public void setMin_effect_price(String min_effect_price) {
		this.min_effect_price = min_effect_price;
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

	public String getPostcode() {
		return postcode;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public List<Tag> getHouse_tag() {
		return house_tag;
	}

	public void setHouse_tag(List<Tag> house_tag) {
		this.house_tag = house_tag;
	}

	public List<Facility> getOutside_facility() {
		return outside_facility;
	}

	public void setOutside_facility(List<Facility> outside_facility) {
		this.outside_facility = outside_facility;
	}

	public String getSchool_name() {
		return school_name;
	}

	public void setSchool_name(String school_name) {
		this.school_name = school_name;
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
		// Field order must match the reads in HouseRoomDetail(Parcel).
		dest.writeString(this.id);
		dest.writeString(this.name);
		dest.writeString(this.img);
		// writeStringList writes a count and then each string, so the reader must call
		// createStringArrayList at this same position.
		dest.writeStringList(this.imgs);
		dest.writeString(this.city_cn);
		dest.writeString(this.country_id);
		dest.writeString(this.min_origin_price);
		dest.writeString(this.min_effect_price);
		dest.writeString(this.lat);
		dest.writeString(this.lng);
		dest.writeString(this.address);
		dest.writeString(this.postcode);
		dest.writeString(this.introduce);
		// The two typed lists go out tags first, then facilities; the constructor has to read them
		// in that order with the matching CREATOR, because a typed list carries no class name in
		// the Parcel.
		dest.writeTypedList(this.house_tag);
		dest.writeTypedList(this.outside_facility);
		dest.writeString(this.school_name);
		dest.writeString(this.drive);
		dest.writeString(this.bike);
		dest.writeString(this.walk);
		dest.writeString(this.symbol);
		dest.writeString(this.unit);
	}

	public HouseRoomDetail() {
	}

	protected HouseRoomDetail(Parcel in) {
		this.id = in.readString();
		this.name = in.readString();
		this.img = in.readString();
		// A null list written above comes back as null here, not as an empty list, so callers must
		// check it.
		this.imgs = in.createStringArrayList();
		this.city_cn = in.readString();
		this.country_id = in.readString();
		this.min_origin_price = in.readString();
		this.min_effect_price = in.readString();
		this.lat = in.readString();
		this.lng = in.readString();
		this.address = in.readString();
		this.postcode = in.readString();
		this.introduce = in.readString();
		this.house_tag = in.createTypedArrayList(Tag.CREATOR);
		// Facility rows are rebuilt with the isChecked byte each was written with.
		this.outside_facility = in.createTypedArrayList(Facility.CREATOR);
		this.school_name = in.readString();
		this.drive = in.readString();
		this.bike = in.readString();
		this.walk = in.readString();
		this.symbol = in.readString();
		// The last read pairs with the last write; a read missing here would leave unit null while
		// its data sat unread.
		this.unit = in.readString();
	}

	public static final Parcelable.Creator<HouseRoomDetail> CREATOR = new Parcelable.Creator<HouseRoomDetail>() {
		@Override
		public HouseRoomDetail createFromParcel(Parcel source) {
			return new HouseRoomDetail(source);
		}

		@Override
		public HouseRoomDetail[] newArray(int size) {
			return new HouseRoomDetail[size];
		}
	};
}
