// Stand-in for the maker's update record (an app-store stand-in: no update is ever found).
package com.nordetix.apps.update;

public class ApplicationUpdate {
}
