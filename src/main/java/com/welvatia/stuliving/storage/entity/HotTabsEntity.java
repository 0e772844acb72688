/*
 * Describes a reply whose data holds a list of Tab entries, each a string id and a country name.
 * Tab is Serializable, so a single entry can go into a Bundle or Intent extra; the list wrapper is
 * not.
 */
package com.welvatia.stuliving.storage.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Response of Country/hot. A Tab is a hot country: id is the country id.
 */
public class HotTabsEntity extends HttpResult<HotTabsEntity.InnerArray> {

	public static class InnerArray {
		public static class Tab implements Serializable {
			private String id;
			private String country_cn;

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
		}

		private List<Tab> list;

		public List<Tab> getList() {
			return list;
		}

		public void setList(List<Tab> list) {
			this.list = list;
		}
	}

}
