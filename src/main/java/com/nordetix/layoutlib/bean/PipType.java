/*
 * Immutable description of one category: id, display name, request type and toolbar colour.
 */
package com.nordetix.layoutlib.bean;

public class PipType {
    private int id;
    private String name;
    private int requestType;
    private int toolbarColor;

    public PipType(int id, String name, int requestType) {
        // Without a colour argument the toolbar colour defaults to 0.
        this(id, name, requestType, 0);
    }

    public PipType(int id, String name, int requestType, int toolbarColor) {
        this.id = id;
        this.name = name;
        this.requestType = requestType;
        this.toolbarColor = toolbarColor;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getRequestType() {
        return requestType;
    }

    public int getToolbarColor() {
        return toolbarColor;
    }
}
