/*
 * Holds one order as strings filled through setters, with no logic of its own. Status and times
 * stay strings, so a caller must parse them. For example, a create_time of "1500000000" has to
 * become a long and be multiplied by 1000 before it goes to java.util.Date, which counts
 * milliseconds.
 */
package com.welvatia.stuliving.storage.entity;

/**
 * An order of Order/myOrder. status is "0" processing, "1" done, "2" cancelled; the times are
 * Unix seconds.
 */
public class Order {
	private String id;
	private String house_id;
	/**
	 * A value outside the three known codes has no meaning in this class, so code that switches on
	 * it needs a default branch.
	 */
	private String status;
	private String create_time;
	private String checkin_time;
	private String house_name;
	private String house_type_name;
	private String room_type_name;
	/**
	 * Kept as sent; no unit or range is enforced here.
	 */
	private String residence_length;
	private String symbol;
	private String unit;
	/**
	 * effect_price and total_price are separate strings; nothing here relates the two.
	 */
	private String effect_price;
	private String total_price;
	private String bg_img;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getHouse_id() {
		return house_id;
	}

	public void setHouse_id(String house_id) {
		this.house_id = house_id;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getCheckin_time() {
		return checkin_time;
	}

	public void setCheckin_time(String checkin_time) {
		this.checkin_time = checkin_time;
	}

	public String getHouse_name() {
		return house_name;
	}

	public void setHouse_name(String house_name) {
		this.house_name = house_name;
	}

	public String getHouse_type_name() {
		return house_type_name;
	}

	public void setHouse_type_name(String house_type_name) {
		this.house_type_name = house_type_name;
	}

	public String getRoom_type_name() {
		return room_type_name;
	}

	public void setRoom_type_name(String room_type_name) {
		this.room_type_name = room_type_name;
	}

	public String getResidence_length() {
		return residence_length;
	}

	public void setResidence_length(String residence_length) {
		this.residence_length = residence_length;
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

	public String getEffect_price() {
		return effect_price;
	}

	public void setEffect_price(String effect_price) {
		this.effect_price = effect_price;
	}

	public String getTotal_price() {
		return total_price;
	}

	public void setTotal_price(String total_price) {
		this.total_price = total_price;
	}

	public String getBg_img() {
		return bg_img;
	}

	public void setBg_img(String bg_img) {
		this.bg_img = bg_img;
	}
}
