/*
 * Bean with an id, a company name and two image paths; all four are strings, null until set, with
 * no logic here.
 */
package com.welvatia.stuliving.storage.entity;

/**
 * A partner company. thumb and logo are relative image paths.
 */
public class Company {
	private String id;
	private String company_name;
	/**
	 * Relative, so a caller resolves them before loading.
	 */
	private String thumb;
	private String logo;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCompany_name() {
		return company_name;
	}

	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}
}
