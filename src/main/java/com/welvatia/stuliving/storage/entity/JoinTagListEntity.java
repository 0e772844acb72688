/*
 * Describes a response whose HttpResult type argument is Data, which holds a total as a string and
 * a list object.
 */
package com.welvatia.stuliving.storage.entity;

import java.util.List;

public class JoinTagListEntity extends HttpResult<JoinTagListEntity.Data> {

	public static class Data {
		/**
		 * list is an object, not a collection; the JoinTag items sit one level deeper, under
		 * join_tag.
		 */
		private Inner list;
		private String total;

		public static class Inner {
			private List<JoinTag> join_tag;

			public List<JoinTag> getJoin_tag() {
				return join_tag;
			}

			public void setJoin_tag(List<JoinTag> join_tag) {
				this.join_tag = join_tag;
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
