/*
 * Mutable bean for one favourite house: string fields for the listing, one nested Cost for a
 * nearby school, and the selection flag.
 */
package com.welvatia.stuliving.storage.entity;

/**
 * A favourite house of Collect/myCollection; id is the house id. isSelected is local state.
 */
public class Collect {
	private String id;
	private String name;
	private String bg_img;
	/**
	 * is_sale, symbol, unit and min_effect_price are strings. Nothing here parses them, so a
	 * caller turning them into a flag or a number must cope with odd text.
	 */
	private String is_sale;
	private String symbol;
	private String unit;
	private String min_effect_price;
	/**
	 * Typed Cost, which holds one school's names and travel times, or null until set.
	 */
	private Cost school;
	private boolean isSelected;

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

	public String getBg_img() {
		return bg_img;
	}

	public void setBg_img(String bg_img) {
		this.bg_img = bg_img;
	}

	public String getIs_sale() {
		return is_sale;
	}

	public void setIs_sale(String is_sale) {
		this.is_sale = is_sale;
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

	public String getMin_effect_price() {
		return min_effect_price;
	}

	public void setMin_effect_price(String min_effect_price) {
		this.min_effect_price = min_effect_price;
	}

	public Cost getSchool() {
		return school;
	}

	public void setSchool(Cost school) {
		this.school = school;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean selected) {
		isSelected = selected;
	}
}
