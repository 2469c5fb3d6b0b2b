/*
 * Holds the C2D_MESSAGE permission name for this package.
 */
package com.ralvivan.photoeditor;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.ralvivan.photoeditor.permission.C2D_MESSAGE";
    }
}
