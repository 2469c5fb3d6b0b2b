/*
 * Contract a host supplies for the photo screen, giving only its theme.
 */
package com.nordetix.layoutlib.libinterface;

public interface PhotoShowInterface {
    int getTheme();
}
