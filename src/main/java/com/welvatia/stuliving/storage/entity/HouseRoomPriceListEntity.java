/*
 * Describes a response whose HttpResult type argument wraps one list of HouseRoomPrice entries.
 */
package com.welvatia.stuliving.storage.entity;

import java.util.List;

public class HouseRoomPriceListEntity extends HttpResult<HouseRoomPriceListEntity.InnerArray> {

	public static class InnerArray {
		private List<HouseRoomPrice> list;

		public List<HouseRoomPrice> getList() {
			return list;
		}

		public void setList(List<HouseRoomPrice> list) {
			this.list = list;
		}
	}

}
