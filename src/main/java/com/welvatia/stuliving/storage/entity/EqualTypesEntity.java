/*
 * Describes a response whose HttpResult type argument wraps one list of EqualType records.
 */
package com.welvatia.stuliving.storage.entity;

import java.util.List;

public class EqualTypesEntity extends HttpResult<EqualTypesEntity.InnerArray> {

	public static class InnerArray {
		private List<EqualType> list;

		public List<EqualType> getList() {
			return list;
		}

		public void setList(List<EqualType> list) {
			this.list = list;
		}
	}

}
