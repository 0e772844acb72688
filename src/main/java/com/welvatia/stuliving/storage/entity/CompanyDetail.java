/*
 * Bean for one company's details: string fields plus two string lists, all null until set. Nothing
 * here copies or guards the lists.
 */
package com.welvatia.stuliving.storage.entity;

import java.util.List;

/**
 * A partner company of Company/detail. pages are web page URLs, features one line each.
 */
public class CompanyDetail {
	private String id;
	private String country_id;
	private String company_name;
	private String introduce;
	/**
	 * The getters return the stored lists themselves, so a change made through one reference is
	 * seen by every holder; either list may be null.
	 */
	private List<String> pages;
	private List<String> features;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCountry_id() {
		return country_id;
	}

	public void setCountry_id(String country_id) {
		this.country_id = country_id;
	}

	public String getCompany_name() {
		return company_name;
	}

	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public List<String> getPages() {
		return pages;
	}

	public void setPages(List<String> pages) {
		this.pages = pages;
	}

	public List<String> getFeatures() {
		return features;
	}

	public void setFeatures(List<String> features) {
		this.features = features;
	}
}
