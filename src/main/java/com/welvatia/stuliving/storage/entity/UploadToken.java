/*
 * Gson target whose Data carries the uptoken string under the reply's own key name; nothing here
 * checks or stores it.
 */
package com.welvatia.stuliving.storage.entity;

/**
 * Response of Upload/token: a Qiniu upload token.
 */
public class UploadToken extends HttpResult<UploadToken.Data> {

	public static class Data {
		private String uptoken;

		public String getUptoken() {
			return uptoken;
		}

		public void setUptoken(String uptoken) {
			this.uptoken = uptoken;
		}
	}

}
