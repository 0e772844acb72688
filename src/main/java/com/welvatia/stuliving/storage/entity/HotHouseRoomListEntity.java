/*
 * Describes a response whose HttpResult type argument wraps one list of HotHouseRoom records.
 */
package com.welvatia.stuliving.storage.entity;

import java.util.List;

public class HotHouseRoomListEntity extends HttpResult<HotHouseRoomListEntity.InnerArray> {

	public static class InnerArray {
		private List<HotHouseRoom> list;

		public List<HotHouseRoom> getList() {
			return list;
		}

		public void setList(List<HotHouseRoom> list) {
			this.list = list;
		}
	}

}
