/*
 * Gson target whose Data carries a single token string, null when the reply's data has no token
 * field.
 */
package com.welvatia.stuliving.storage.entity;

/**
 * Response of token/get: the device token.
 */
public class TokenEntity extends HttpResult<TokenEntity.Data> {

	public static class Data {
		private String token;

		public String getToken() {
			return token;
		}

		public void setToken(String token) {
			this.token = token;
		}
	}

}
