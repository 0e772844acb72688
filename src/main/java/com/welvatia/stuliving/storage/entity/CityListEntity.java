/*
 * Types the HttpResult payload as InnerArray, whose list holds the cities; the list is null until
 * set.
 */
package com.welvatia.stuliving.storage.entity;

import java.util.List;

/**
 * Response whose payload wraps the City list in InnerArray.
 */
public class CityListEntity extends HttpResult<CityListEntity.InnerArray> {

	public static class InnerArray {
		private List<City> list;

		public List<City> getList() {
			return list;
		}

		public void setList(List<City> list) {
			this.list = list;
		}
	}

}
