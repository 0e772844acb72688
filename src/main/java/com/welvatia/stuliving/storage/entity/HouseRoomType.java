/*
 * Describes one room type as strings plus its Facility list. equals and hashCode look only at
 * room_type, so two objects with different ids but the same room_type collapse to one element in a
 * HashSet and match each other in List.indexOf or contains. Changing either method alone would
 * break the rule that equal objects have equal hashes.
 */
package com.welvatia.stuliving.storage.entity;

import java.util.List;

/**
 * A room type of House/rooms (and of House/roomDetail, which adds the description, area in m²,
 * apartment and bed types and the room's facilities). minPrice is not sent: the detail page sets it
 * from the lowest price range. is_empty "0" hides ordering for the type.
 */
public class HouseRoomType {
	private String id;
	private String room_type;
	private String is_empty;
	/**
	 * Null until a caller sets it; readers must allow for that.
	 */
	private String minPrice;
	private String desc;
	private String area;
	private String apartment_type;
	private String bed_type;
	private List<Facility> facility;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRoom_type() {
		return room_type;
	}

	public void setRoom_type(String room_type) {
		this.room_type = room_type;
	}

	public String getIs_empty() {
		return is_empty;
	}

	public void setIs_empty(String is_empty) {
		this.is_empty = is_empty;
	}

	public String getMinPrice() {
		return minPrice;
	}

	public void setMinPrice(String minPrice) {
		this.minPrice = minPrice;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getApartment_type() {
		return apartment_type;
	}

	public void setApartment_type(String apartment_type) {
		this.apartment_type = apartment_type;
	}

	public String getBed_type() {
		return bed_type;
	}

	public void setBed_type(String bed_type) {
		this.bed_type = bed_type;
	}

	public List<Facility> getFacility() {
		return facility;
	}

	public void setFacility(List<Facility> facility) {
		this.facility = facility;
	}

	/**
	 * Types with the same room_type are one entry of the type filter.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		HouseRoomType houseRoomType = (HouseRoomType) o;

		// A null room_type equals only another null room_type, so all entries lacking it merge
		// into one.
		return room_type != null ? room_type.equals(houseRoomType.room_type) : houseRoomType.room_type == null;
	}

	@Override
	public int hashCode() {
		// The hash comes from room_type alone to stay consistent with equals; a null room_type
		// hashes to 0.
		int result = (room_type != null ? room_type.hashCode() : 0);
		return result;
	}
}
