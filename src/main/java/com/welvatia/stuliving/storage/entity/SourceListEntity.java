/*
 * Gson target that nests the option list under Data.list.source, next to a total that the reply
 * sends as text.
 */
package com.welvatia.stuliving.storage.entity;

import java.util.List;

/**
 * Response of Option/optionList for key source: the options sit at getList().getSource().
 */
public class SourceListEntity extends HttpResult<SourceListEntity.Data> {

	public static class Data {
		/**
		 * Kept as the reply's text; nothing here parses it to a number.
		 */
		private String total;
		private Inner list;

		public static class Inner {
			/**
			 * Named source to match the requested option key; Gson leaves it null if the reply has
			 * no such key.
			 */
			private List<Source> source;

			public List<Source> getSource() {
				return source;
			}

			public void setSource(List<Source> source) {
				this.source = source;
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
