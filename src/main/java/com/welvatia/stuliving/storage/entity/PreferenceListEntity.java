/*
 * Describes a response whose HttpResult type argument is Data, which holds a total as a string and
 * a list object.
 */
package com.welvatia.stuliving.storage.entity;

import java.util.List;

public class PreferenceListEntity extends HttpResult<PreferenceListEntity.Data> {

	public static class Data {
		private String total;
		/**
		 * list is an object, not a collection; the Preference items sit one level deeper, under
		 * join_preference.
		 */
		private Inner list;

		public static class Inner {
			private List<Preference> join_preference;

			public List<Preference> getJoin_preference() {
				return join_preference;
			}

			public void setJoin_preference(List<Preference> join_preference) {
				this.join_preference = join_preference;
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
