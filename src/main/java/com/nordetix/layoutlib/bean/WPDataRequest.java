/*
 * Holds the app id, type, minimum id and count of a list request, each set through its own setter;
 * the class has no getters.
 */
package com.nordetix.layoutlib.bean;

public class WPDataRequest {
    private int appId;
    private int type;
    private int minId;
    private int count;

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setMinId(int minId) {
        this.minId = minId;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
