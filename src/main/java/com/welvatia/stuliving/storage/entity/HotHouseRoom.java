/*
 * Holds one room or house record as sixteen string fields, compares records field by field, and
 * flattens them into an Android Parcel. equals, hashCode, writeToParcel and the Parcel constructor
 * all walk the same sixteen fields in the same order. A field added to one of them must be added
 * to all four at the same position. Otherwise parcelled data is read into the wrong fields and
 * equal records may hash differently.
 */
package com.welvatia.stuliving.storage.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 热门房型类
 */
public class HotHouseRoom implements Parcelable {

	/**
	 * Every field is a String, including the is_ flags, the prices and the coordinates, so
	 * comparisons here are on text: "1" and "1.0" count as different.
	 */
	private String id, city_id, company_id, house_tag_id, outside_facility_id, is_vip, is_hot;
	private String name, min_effect_price, min_orgin_price, address, is_empty;
	private String lng, lat, type_id, country_id;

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

	public String getCompany_id() {
		return company_id;
	}

	public void setCompany_id(String company_id) {
		this.company_id = company_id;
	}

	public String getHouse_tag_id() {
		return house_tag_id;
	}

	public void setHouse_tag_id(String house_tag_id) {
		this.house_tag_id = house_tag_id;
	}

	public String getOutside_facility_id() {
		return outside_facility_id;
	}

	public void setOutside_facility_id(String outside_facility_id) {
		this.outside_facility_id = outside_facility_id;
	}

	public String getIs_vip() {
		return is_vip;
	}

	public void setIs_vip(String is_vip) {
		this.is_vip = is_vip;
	}

	public String getIs_hot() {
		return is_hot;
	}

	public void setIs_hot(String is_hot) {
		this.is_hot = is_hot;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMin_effect_price() {
		return min_effect_price;
	}

	public void setMin_effect_price(String min_effect_price) {
		this.min_effect_price = min_effect_price;
	}

	public String getMin_orgin_price() {
		return min_orgin_price;
	}

	public void setMin_orgin_price(String min_orgin_price) {
		this.min_orgin_price = min_orgin_price;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getIs_empty() {
		return is_empty;
	}

	public void setIs_empty(String is_empty) {
		this.is_empty = is_empty;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getType_id() {
		return type_id;
	}

	public void setType_id(String type_id) {
		this.type_id = type_id;
	}

	public String getCountry_id() {
		return country_id;
	}

	public void setCountry_id(String country_id) {
		this.country_id = country_id;
	}

	/**
	 * Two records are equal only when all sixteen strings match. A shared id alone is not enough,
	 * so a record with a changed price or address is unequal to its older copy.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		HotHouseRoom house = (HotHouseRoom) o;

		// Every field on this object must be non-null, since equals is called on each one
		// directly; null fields on the other object just give false.
		if (!id.equals(house.id)) {
			return false;
		}
		if (!city_id.equals(house.city_id)) {
			return false;
		}
		if (!company_id.equals(house.company_id)) {
			return false;
		}
		if (!house_tag_id.equals(house.house_tag_id)) {
			return false;
		}
		if (!outside_facility_id.equals(house.outside_facility_id)) {
			return false;
		}
		if (!is_vip.equals(house.is_vip)) {
			return false;
		}
		if (!is_hot.equals(house.is_hot)) {
			return false;
		}
		if (!name.equals(house.name)) {
			return false;
		}
		if (!min_effect_price.equals(house.min_effect_price)) {
			return false;
		}
		if (!min_orgin_price.equals(house.min_orgin_price)) {
			return false;
		}
		if (!address.equals(house.address)) {
			return false;
		}
		if (!is_empty.equals(house.is_empty)) {
			return false;
		}
		if (!lng.equals(house.lng)) {
			return false;
		}
		if (!lat.equals(house.lat)) {
			return false;
		}
		if (!type_id.equals(house.type_id)) {
			return false;
		}
		return country_id.equals(house.country_id);

	}

	@Override
	public int hashCode() {
		// Starts from id's hash, then for each later field multiplies by 31 and adds that field's
		// hash, letting int overflow wrap. For example, with id "1" (49) and city_id "2" (50), the
		// second step gives 49*31+50=1569.
		int result = id.hashCode();
		result = 31 * result + city_id.hashCode();
		result = 31 * result + company_id.hashCode();
		result = 31 * result + house_tag_id.hashCode();
		result = 31 * result + outside_facility_id.hashCode();
		result = 31 * result + is_vip.hashCode();
		result = 31 * result + is_hot.hashCode();
		result = 31 * result + name.hashCode();
		result = 31 * result + min_effect_price.hashCode();
		result = 31 * result + min_orgin_price.hashCode();
		result = 31 * result + address.hashCode();
		result = 31 * result + is_empty.hashCode();
		result = 31 * result + lng.hashCode();
		result = 31 * result + lat.hashCode();
		result = 31 * result + type_id.hashCode();
		result = 31 * result + country_id.hashCode();
		return result;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Sixteen strings go out in a fixed order with no names or count, so this order is the
		// only thing that tells the reader which value is which.
		dest.writeString(this.id);
		dest.writeString(this.city_id);
		dest.writeString(this.company_id);
		dest.writeString(this.house_tag_id);
		dest.writeString(this.outside_facility_id);
		dest.writeString(this.is_vip);
		dest.writeString(this.is_hot);
		dest.writeString(this.name);
		dest.writeString(this.min_effect_price);
		dest.writeString(this.min_orgin_price);
		dest.writeString(this.address);
		dest.writeString(this.is_empty);
		dest.writeString(this.lng);
		dest.writeString(this.lat);
		dest.writeString(this.type_id);
		dest.writeString(this.country_id);
	}

	public HotHouseRoom() {
	}

	/**
	 * Must read in the same order writeToParcel writes; reading one field too few or too many
	 * shifts every later value.
	 */
	protected HotHouseRoom(Parcel in) {
		this.id = in.readString();
		this.city_id = in.readString();
		this.company_id = in.readString();
		this.house_tag_id = in.readString();
		this.outside_facility_id = in.readString();
		this.is_vip = in.readString();
		this.is_hot = in.readString();
		this.name = in.readString();
		this.min_effect_price = in.readString();
		this.min_orgin_price = in.readString();
		this.address = in.readString();
		this.is_empty = in.readString();
		this.lng = in.readString();
		this.lat = in.readString();
		this.type_id = in.readString();
		this.country_id = in.readString();
	}

	/**
	 * Android finds this static CREATOR by name to rebuild records from a parcel through the
	 * protected constructor.
	 */
	public static final Parcelable.Creator<HotHouseRoom> CREATOR = new Parcelable.Creator<HotHouseRoom>() {
		@Override
		public HotHouseRoom createFromParcel(Parcel source) {
			return new HotHouseRoom(source);
		}

		@Override
		public HotHouseRoom[] newArray(int size) {
			return new HotHouseRoom[size];
		}
	};
}
