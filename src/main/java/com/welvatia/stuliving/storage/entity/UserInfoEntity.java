/*
 * Data wraps one UserInfo under the reply key user_info; HostAccountManager reaches it through
 * getData().getUser_info(), so both steps must be set.
 */
package com.welvatia.stuliving.storage.entity;

/**
 * The stored current user and the reply of login and profile calls. A new instance has no data,
 * which callers read as logged out.
 */
public class UserInfoEntity extends HttpResult<UserInfoEntity.Data> {

	public static class Data {
		private UserInfo user_info;

		public UserInfo getUser_info() {
			return user_info;
		}

		public void setUser_info(UserInfo user_info) {
			this.user_info = user_info;
		}
	}

}
