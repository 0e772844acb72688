/*
 * Wraps a result list of Status items under data. The status string sits inside a list, so a
 * caller has to check that the list is non-null and non-empty before reading an item.
 */
package com.welvatia.stuliving.storage.entity;

import java.util.List;

/**
 * Response of Collect/isCollect: status "1" is a favourite, "0" is not.
 */
public class IsCollectEntity extends HttpResult<IsCollectEntity.Data> {

	public static class Data {
		public static class Status {
			private String status;

			public String getStatus() {
				return status;
			}

			public void setStatus(String status) {
				this.status = status;
			}
		}

		private List<Status> result;

		public List<Status> getResult() {
			return result;
		}

		public void setResult(List<Status> result) {
			this.result = result;
		}
	}

}
