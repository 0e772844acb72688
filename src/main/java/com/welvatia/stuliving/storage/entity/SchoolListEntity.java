/*
 * Gson target for the School/list reply, where HttpResult carries the envelope and the two nested
 * list fields mirror the reply's own "list" keys.
 */
package com.welvatia.stuliving.storage.entity;

import java.util.List;

/**
 * Response of School/list. The schools sit two levels down, at getList().getList().
 */
public class SchoolListEntity extends HttpResult<SchoolListEntity.Data> {

	public static class Data {
		public static class InnerArray {
			private List<School> list;

			public List<School> getList() {
				return list;
			}

			public void setList(List<School> list) {
				this.list = list;
			}
		}

		/**
		 * Gson leaves this null when the reply has no "list" key, so callers check both levels.
		 */
		private InnerArray list;

		public InnerArray getList() {
			return list;
		}

		public void setList(InnerArray list) {
			this.list = list;
		}
	}

}
