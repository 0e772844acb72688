/*
 * Describes a response whose HttpResult type argument wraps one list of HouseRoomDetail entries.
 */
package com.welvatia.stuliving.storage.entity;

import java.util.List;

public class HouseRoomDetailListEntity extends HttpResult<HouseRoomDetailListEntity.InnerArray> {

	public static class InnerArray {
		private List<HouseRoomDetail> list;

		public List<HouseRoomDetail> getList() {
			return list;
		}

		public void setList(List<HouseRoomDetail> list) {
			this.list = list;
		}
	}

}
