/*
 * Wraps one page of house summaries under data: list holds HouseRoom rows, while total, size and p
 * arrive as strings that a caller has to parse before any paging arithmetic. Any of them may be
 * null if the reply leaves it out.
 */
package com.welvatia.stuliving.storage.entity;

import java.util.List;

/**
 * Response of House/list: one page of houses, with the paging numbers as strings.
 */
public class HouseRoomListEntity extends HttpResult<HouseRoomListEntity.InnerArray> {

	public static class InnerArray {
		private String total;
		private String size;
		private String p;
		private List<HouseRoom> list;

		public String getTotal() {
			return total;
		}

		public void setTotal(String total) {
			this.total = total;
		}

		public String getSize() {
			return size;
		}

		public void setSize(String size) {
			this.size = size;
		}

		public String getP() {
			return p;
		}

		public void setP(String p) {
			this.p = p;
		}

		public List<HouseRoom> getList() {
			return list;
		}

		public void setList(List<HouseRoom> list) {
			this.list = list;
		}
	}

}
