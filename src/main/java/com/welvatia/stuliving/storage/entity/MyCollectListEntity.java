/*
 * Wraps a page of Collect items under data, with total, size and p as strings in the same shape as
 * the other paged replies. The strings must be parsed before use, and the list may be null when
 * the reply leaves it out.
 */
package com.welvatia.stuliving.storage.entity;

import java.util.List;

/**
 * Response of Collect/myCollection: one page of favourites, with the paging numbers as
 * strings.
 */
public class MyCollectListEntity extends HttpResult<MyCollectListEntity.InnerArray> {

	public static class InnerArray {
		private String total;
		private String size;
		private String p;
		private List<Collect> list;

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

		public List<Collect> getList() {
			return list;
		}

		public void setList(List<Collect> list) {
			this.list = list;
		}
	}

}
