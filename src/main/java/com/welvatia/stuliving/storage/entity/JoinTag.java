/*
 * Holds one tag option as display name and value, plus a checked flag that defaults to false. It
 * has no equals override, so instances compare by identity.
 */
package com.welvatia.stuliving.storage.entity;

/**
 * An option of Option/optionList (key join_tag). isChecked is local state of the tag picker.
 */
public class JoinTag {
	private String name;
	private String value;
	private boolean isChecked;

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

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean checked) {
		isChecked = checked;
	}
}
