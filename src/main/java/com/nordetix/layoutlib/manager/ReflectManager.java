/*
 * Creates an instance of a class named at run time through its no-argument constructor, returning
 * null on any failure.
 */
package com.nordetix.layoutlib.manager;

public class ReflectManager {

    public static Object getObject(String className) {
        try {
            return Class.forName(className).newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
