/*
 * Nests three levels so the reply shape data, then list, then gender maps onto Data, Inner and a
 * Gender list. total stays a string and is never parsed here, and any level can be null if the
 * reply lacks it.
 */
package com.welvatia.stuliving.storage.entity;

import java.util.List;

/**
 * Response of Option/optionList for key gender: the options sit at getList().getGender().
 */
public class GenderListEntity extends HttpResult<GenderListEntity.Data> {

	public static class Data {
		private String total;
		private Inner list;

		public static class Inner {
			private List<Gender> gender;

			public List<Gender> getGender() {
				return gender;
			}

			public void setGender(List<Gender> gender) {
				this.gender = gender;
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
