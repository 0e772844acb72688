/*
 * Groups companies by country: data holds a list of TabElement, each with a country name and its
 * Company list under the key companys. That spelling must match the reply's key for the list to be
 * filled.
 */
package com.welvatia.stuliving.storage.entity;

import java.util.List;

/**
 * Response of Index/CountryCompany: the partner companies of each country.
 */
public class PartnerListEntity extends HttpResult<PartnerListEntity.InnerArray> {

	public static class InnerArray {
		public static class TabElement {
			private String country_cn;
			private List<Company> companys;

			public String getCountry_cn() {
				return country_cn;
			}

			public void setCountry_cn(String country_cn) {
				this.country_cn = country_cn;
			}

			public List<Company> getCompanys() {
				return companys;
			}

			public void setCompanys(List<Company> companys) {
				this.companys = companys;
			}
		}

		private List<TabElement> list;

		public List<TabElement> getList() {
			return list;
		}

		public void setList(List<TabElement> list) {
			this.list = list;
		}
	}

}
