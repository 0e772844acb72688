/*
 * Describes a response whose HttpResult type argument holds a list of PerCountry groups.
 */
package com.welvatia.stuliving.storage.entity;

import java.util.List;

public class HouseRoomTabsEntity extends HttpResult<HouseRoomTabsEntity.InnerArray> {

	public static class InnerArray {

		private List<PerCountry> list;

		/**
		 * Each group pairs a country_id with its own HouseRoomTab list, so tabs are reached by
		 * first choosing a group.
		 */
		public static class PerCountry {
			private String country_id;
			private List<HouseRoomTab> list;

			public String getCountry_id() {
				return country_id;
			}

			public void setCountry_id(String country_id) {
				this.country_id = country_id;
			}

			public List<HouseRoomTab> getList() {
				return list;
			}

			public void setList(List<HouseRoomTab> list) {
				this.list = list;
			}
		}

		public List<PerCountry> getList() {
			return list;
		}

		public void setList(List<PerCountry> list) {
			this.list = list;
		}
	}

}
