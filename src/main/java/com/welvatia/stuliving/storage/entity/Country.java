/*
 * Plain bean of six strings, null until set. Its only logic is toString, which joins a plus sign,
 * the dialling code and the Chinese name.
 */
package com.welvatia.stuliving.storage.entity;

/**
 * A country of Country/list. region is the dialling code, reg the whole-number pattern of its phone
 * numbers, symbol and unit the currency sign and rent period shown with prices.
 */
public class Country {
	private String id;
	private String country_cn;
	private String region;
	/**
	 * Kept as text; nothing here compiles or applies it.
	 */
	private String reg;
	private String symbol;
	private String unit;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCountry_cn() {
		return country_cn;
	}

	public void setCountry_cn(String country_cn) {
		this.country_cn = country_cn;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getReg() {
		return reg;
	}

	public void setReg(String reg) {
		this.reg = reg;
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

	/**
	 * The label of the region spinners, e.g. "+44英国".
	 */
	@Override
	public String toString() {
		// String concatenation writes null as "null", so a null region gives a label starting
		// "+null".
		return "+" + region + country_cn;
	}
}
