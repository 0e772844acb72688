/*
 * Wraps a page of Order rows under data, with total, size and p as strings. As with the other
 * paged replies, the numbers need parsing, and the list may be null if the reply omits it.
 */
package com.welvatia.stuliving.storage.entity;

import java.util.List;

/**
 * Response of Order/myOrder: one page of orders, with the paging numbers as strings.
 */
public class MyOrderListEntity extends HttpResult<MyOrderListEntity.InnerArray> {

	public static class InnerArray {
		private String total;
		private String size;
		private String p;
		private List<Order> list;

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

		public List<Order> getList() {
			return list;
		}

		public void setList(List<Order> list) {
			this.list = list;
		}
	}

}
