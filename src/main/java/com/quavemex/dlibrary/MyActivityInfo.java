/*
 * Describes one screen for BaseActivity's navigation: its package and class name for a
 * ComponentName, a comeType that sets how the title bar behaves, and a collection flag where 1
 * means swipes may stop there. It travels between activities as a Parcelable inside the "base"
 * extra.
 */
package com.quavemex.dlibrary;

import android.os.Parcel;
import android.os.Parcelable;

public class MyActivityInfo implements Parcelable {
	String className = "-";
	String pkgName = "-";
	Integer comeType = 1;
	/**
	 * New entries default to comeType 1 and count as collected.
	 */
	Integer collection = 1;

	public String getClassName() {
		return className;
	}

	public Integer getCollection() {
		return collection;
	}

	public Integer getComeType() {
		return comeType;
	}

	public String getPkgName() {
		return pkgName;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setCollection(Integer collection) {
		this.collection = collection;
	}

	public void setComeType(Integer comeType) {
		this.comeType = comeType;
	}

	public void setPkgName(String pkgName) {
		this.pkgName = pkgName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(className);
		dest.writeString(pkgName);
		// The Integer fields are unboxed here, so a null comeType or collection throws a
		// NullPointerException.
		dest.writeInt(comeType);
		dest.writeInt(collection);
	}

	public static final Parcelable.Creator<MyActivityInfo> CREATOR = new Creator<MyActivityInfo>() {

		@Override
		public MyActivityInfo[] newArray(int size) {
			return new MyActivityInfo[size];
		}

		@Override
		public MyActivityInfo createFromParcel(Parcel source) {
			// Fields must be read in the same order writeToParcel writes them.
			MyActivityInfo myActivityInfo = new MyActivityInfo();
			myActivityInfo.className = source.readString();
			myActivityInfo.pkgName = source.readString();
			myActivityInfo.comeType = source.readInt();
			myActivityInfo.collection = source.readInt();
			return myActivityInfo;
		}
	};
}
