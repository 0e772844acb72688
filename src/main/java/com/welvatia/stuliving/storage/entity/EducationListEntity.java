/*
 * The payload nests three deep: Data holds a total string and an Inner, and Inner holds the list
 * of Education options.
 */
package com.welvatia.stuliving.storage.entity;

import java.util.List;

/**
 * Response of Option/optionList for key education: the options sit at
 * getList().getEducation().
 */
public class EducationListEntity extends HttpResult<EducationListEntity.Data> {

	public static class Data {
		/**
		 * total is a string beside the list; nothing here ties it to the list's size, and either
		 * may be null.
		 */
		private String total;
		private Inner list;

		public static class Inner {
			private List<Education> education;

			public List<Education> getEducation() {
				return education;
			}

			public void setEducation(List<Education> education) {
				this.education = education;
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
