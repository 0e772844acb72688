/*
 * Describes a response whose HttpResult type argument is Data, which holds a total as a string and
 * a list object.
 */
package com.welvatia.stuliving.storage.entity;

import java.util.List;

public class AdviceListEntity extends HttpResult<AdviceListEntity.Data> {

	public static class Data {
		private String total;
		/**
		 * list is an object, not a collection; the Advice items sit one level deeper, under
		 * my_advice.
		 */
		private Inner list;

		public static class Inner {
			private List<Advice> my_advice;

			public List<Advice> getMy_advice() {
				return my_advice;
			}

			public void setMy_advice(List<Advice> my_advice) {
				this.my_advice = my_advice;
			}
		}

		public Inner getList() {
			return list;
		}

		public void setList(Inner list) {
			this.list = list;
		}

		public String getTotal() {
			return total;
		}

		public void setTotal(String total) {
			this.total = total;
		}
	}

}
