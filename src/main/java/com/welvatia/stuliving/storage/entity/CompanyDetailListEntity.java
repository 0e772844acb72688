/*
 * Describes a response whose HttpResult type argument is InnerArray, which wraps one list of
 * CompanyDetail entries.
 */
package com.welvatia.stuliving.storage.entity;

import java.util.List;

public class CompanyDetailListEntity extends HttpResult<CompanyDetailListEntity.InnerArray> {

	public static class InnerArray {
		private List<CompanyDetail> list;

		public List<CompanyDetail> getList() {
			return list;
		}

		public void setList(List<CompanyDetail> list) {
			this.list = list;
		}
	}

}
