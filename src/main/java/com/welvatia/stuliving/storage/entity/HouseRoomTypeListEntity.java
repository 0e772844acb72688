/*
 * Describes a response whose HttpResult type argument wraps one list of HouseRoomType entries.
 */
package com.welvatia.stuliving.storage.entity;

import java.util.List;

public class HouseRoomTypeListEntity extends HttpResult<HouseRoomTypeListEntity.InnerArray> {

	public static class InnerArray {
		private List<HouseRoomType> list;

		public List<HouseRoomType> getList() {
			return list;
		}

		public void setList(List<HouseRoomType> list) {
			this.list = list;
		}
	}

}
