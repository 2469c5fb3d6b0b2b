// Stand-in for the maker's app update check (an app-store stand-in): it finds no update.
package com.nordetix.apps.update;

import android.content.Context;
import android.os.AsyncTask;

public class CheckUpdateTask extends AsyncTask<Void, Void, ApplicationUpdate> {

	private final OnCheckUpdateStateListener mListener;

	public CheckUpdateTask(Context context, OnCheckUpdateStateListener listener, UpdateCheckMode mode) {
		mListener = listener;
	}

	@Override
	protected void onPreExecute() {
		mListener.onCheckStart();
	}

	@Override
	protected ApplicationUpdate doInBackground(Void... params) {
		return null;
	}

	@Override
	protected void onPostExecute(ApplicationUpdate update) {
		mListener.onNoUpdate();
	}
}
