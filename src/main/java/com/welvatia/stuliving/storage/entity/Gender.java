/*
 * Holds one gender option as a display string and a value string, both filled through setters,
 * with no equality override.
 */
package com.welvatia.stuliving.storage.entity;

/**
 * An option of Option/optionList (key gender): the shown name and the value that is posted.
 */
public class Gender {
	private String name;
	private String value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
