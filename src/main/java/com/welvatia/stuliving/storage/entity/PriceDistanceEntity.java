/*
 * Nests the choices two deep: data holds a list of PriceDistance, and each one holds its own price
 * and distance string lists. A caller must therefore choose which element of the outer list to
 * read, and the option strings are kept unparsed and may be null.
 */
package com.welvatia.stuliving.storage.entity;

import java.util.List;

/**
 * Response of House/searchCondition: the price ranges and distances to pick from.
 */
public class PriceDistanceEntity extends HttpResult<PriceDistanceEntity.InnerArray> {

	public static class InnerArray {
		public static class PriceDistance {
			private List<String> price;
			private List<String> distance;

			public List<String> getPrice() {
				return price;
			}

			public void setPrice(List<String> price) {
				this.price = price;
			}

			public List<String> getDistance() {
				return distance;
			}

			public void setDistance(List<String> distance) {
				this.distance = distance;
			}
		}

		private List<PriceDistance> list;

		public List<PriceDistance> getList() {
			return list;
		}

		public void setList(List<PriceDistance> list) {
			this.list = list;
		}
	}

}
