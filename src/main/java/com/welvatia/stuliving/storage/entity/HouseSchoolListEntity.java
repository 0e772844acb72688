/*
 * Describes a response whose HttpResult type argument wraps one list of HouseEqualId pairs, each a
 * house id with its school_list.
 */
package com.welvatia.stuliving.storage.entity;

import java.util.List;

public class HouseSchoolListEntity extends HttpResult<HouseSchoolListEntity.InnerArray> {

	public static class InnerArray {
		private List<HouseEqualId> list;

		public List<HouseEqualId> getList() {
			return list;
		}

		public void setList(List<HouseEqualId> list) {
			this.list = list;
		}
	}

}
