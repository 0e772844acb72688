/*
 * Describes a reply whose data object holds a list of Facility rows, so callers reach them through
 * getData().getList().
 */
package com.welvatia.stuliving.storage.entity;

import java.util.List;

/**
 * Response whose payload wraps the Facility list in InnerArray.
 */
public class FacilitiesEntity extends HttpResult<FacilitiesEntity.InnerArray> {

	public static class InnerArray {
		private List<Facility> list;

		public List<Facility> getList() {
			return list;
		}

		public void setList(List<Facility> list) {
			this.list = list;
		}
	}

}
