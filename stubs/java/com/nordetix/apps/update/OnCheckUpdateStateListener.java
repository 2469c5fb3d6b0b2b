// Stand-in for the maker's update check callbacks.
package com.nordetix.apps.update;

public interface OnCheckUpdateStateListener {

	void onNoUpdate();

	void onHasUpdate(ApplicationUpdate update);

	void onError();

	void onCheckStart();
}
