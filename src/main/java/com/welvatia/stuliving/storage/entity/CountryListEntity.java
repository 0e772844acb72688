/*
 * Types the HttpResult payload as InnerArray, whose list holds the countries; the list is null
 * until set and returned as stored.
 */
package com.welvatia.stuliving.storage.entity;

import java.util.List;

/**
 * Response whose payload wraps the Country list in InnerArray.
 */
public class CountryListEntity extends HttpResult<CountryListEntity.InnerArray> {

	public static class InnerArray {
		private List<Country> list;

		public List<Country> getList() {
			return list;
		}

		public void setList(List<Country> list) {
			this.list = list;
		}
	}

}
