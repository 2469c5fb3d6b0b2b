// Stand-in for the maker's MediaStore image row: its id and file path.
package com.nordetix.apps.bean;

public class MediaData {

	private final int mFileId;
	private final String mPath;

	public MediaData(int fileId, String path) {
		mFileId = fileId;
		mPath = path;
	}

	public int getFileId() {
		return mFileId;
	}

	public String getPath() {
		return mPath;
	}
}
