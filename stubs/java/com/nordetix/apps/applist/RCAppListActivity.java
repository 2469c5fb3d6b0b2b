// Stand-in for the maker's second app-list screen (app promotion is an ad service, not rebuilt):
// the same plain screen as AndroidApplicationsActivity.
package com.nordetix.apps.applist;

import com.nordetix.apps.AndroidApplicationsActivity;

public class RCAppListActivity extends AndroidApplicationsActivity {
}
