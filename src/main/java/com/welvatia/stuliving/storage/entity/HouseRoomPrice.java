/*
 * Holds a room id and its list of price options, each carrying server prices plus client-only
 * fields. RentPriceRange keeps its prices as strings and adds index and isChecked, which stay at 0
 * and false unless something sets them.
 */
package com.welvatia.stuliving.storage.entity;

import java.util.List;

/**
 * The price ranges of one room type (room_id) from House/price.
 */
public class HouseRoomPrice {
	private String room_id;
	private List<RentPriceRange> list;

	public String getRoom_id() {
		return room_id;
	}

	public void setRoom_id(String room_id) {
		this.room_id = room_id;
	}

	public List<RentPriceRange> getList() {
		return list;
	}

	public void setList(List<RentPriceRange> list) {
		this.list = list;
	}

	/**
	 * A price range; its id is the price_id of an order. index (the type's position on the
	 * detail page) and isChecked are local state.
	 */
	public static class RentPriceRange {
		private String id;
		private String origin_price;
		private String effect_price;
		/**
		 * Defaults to 0, so a range that is never given an index refers to the first position.
		 */
		private int index;
		/**
		 * Defaults to false; nothing here keeps only one range checked at a time, so any single
		 * choice has to be enforced by the caller.
		 */
		private boolean isChecked;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getOrigin_price() {
			return origin_price;
		}

		public void setOrigin_price(String origin_price) {
			this.origin_price = origin_price;
		}

		public String getEffect_price() {
			return effect_price;
		}

		public void setEffect_price(String effect_price) {
			this.effect_price = effect_price;
		}

		public int getIndex() {
			return index;
		}

		public void setIndex(int index) {
			this.index = index;
		}

		public boolean isChecked() {
			return isChecked;
		}

		public void setChecked(boolean checked) {
			isChecked = checked;
		}
	}
}
