/*
 * Holds one FilterNode in a single eagerly built instance, so code that sets it and code that
 * later reads it share the same value.
 */
package com.example.rcplatform.myapplication.bus;

import com.example.rcplatform.myapplication.bean.NetDataStruct.FilterNode;

public class GlobalData {

    private static final GlobalData instance = new GlobalData();

    /**
     * Null until setFilterNode is first called.
     */
    private FilterNode filterNode;

    public static GlobalData getInstance() {
        return instance;
    }

    public FilterNode getFilterNode() {
        return filterNode;
    }

    public void setFilterNode(FilterNode filterNode) {
        this.filterNode = filterNode;
    }
}
