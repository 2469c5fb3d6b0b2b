// Stand-in for the maker's update check modes.
package com.nordetix.apps.update;

public enum UpdateCheckMode {
	AUTO
}
