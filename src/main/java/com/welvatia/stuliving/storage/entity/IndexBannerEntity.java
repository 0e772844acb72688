/*
 * Describes a reply whose data holds a list of banner entries. Each entry pairs an image path with
 * a target string, and neither is resolved or checked here, so callers deal with null or empty
 * values.
 */
package com.welvatia.stuliving.storage.entity;

import java.util.List;

/**
 * Response of Ad/detail. src is a relative image path, url the route of a tap.
 */
public class IndexBannerEntity extends HttpResult<IndexBannerEntity.InnerArray> {

	public static class InnerArray {
		public static class BannerAdvert {
			private String src;
			private String url;

			public String getSrc() {
				return src;
			}

			public void setSrc(String src) {
				this.src = src;
			}

			public String getUrl() {
				return url;
			}

			public void setUrl(String url) {
				this.url = url;
			}
		}

		private List<BannerAdvert> list;

		public List<BannerAdvert> getList() {
			return list;
		}

		public void setList(List<BannerAdvert> list) {
			this.list = list;
		}
	}

}
