/*
 * Parcelable bean for one label, so tags can travel in Intent extras or saved state; its one
 * string is written and read through Parcel in the same order.
 */
package com.welvatia.stuliving.storage.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A house label shown on the list cards and the detail page.
 */
public class Tag implements Parcelable {
	private String tag_name;

	public String getTag_name() {
		return tag_name;
	}

	public void setTag_name(String tag_name) {
		this.tag_name = tag_name;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so 0.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Field order must match the reads in Tag(Parcel).
		dest.writeString(this.tag_name);
	}

	public Tag() {
	}

	protected Tag(Parcel in) {
		this.tag_name = in.readString();
	}

	/**
	 * Android finds this field by name when unparcelling; each tag is rebuilt through Tag(Parcel).
	 */
	public static final Parcelable.Creator<Tag> CREATOR = new Parcelable.Creator<Tag>() {
		@Override
		public Tag createFromParcel(Parcel source) {
			return new Tag(source);
		}

		@Override
		public Tag[] newArray(int size) {
			return new Tag[size];
		}
	};
}
