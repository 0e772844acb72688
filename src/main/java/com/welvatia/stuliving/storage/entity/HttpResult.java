/*
 * Holds code and msg as strings and data as T. Because each subclass fixes T in its extends
 * clause, a reflection-based mapper can recover the payload class from the subclass despite
 * erasure.
 */
package com.welvatia.stuliving.storage.entity;

/**
 * The reply envelope {"code":"200","msg":"…","data":…}. Every *Entity extends it with the
 * type of its payload; HttpManager has checked the code before an entity is built.
 */
public class HttpResult<T> {

	private String code;
	private String msg;
	private T data;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}
}
