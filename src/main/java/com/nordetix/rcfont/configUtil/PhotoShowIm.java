/*
 * Supplies the style resource used by the photo display screen.
 */
package com.nordetix.rcfont.configUtil;

import com.nordetix.layoutlib.libinterface.PhotoShowInterface;
import com.nordetix.rcfont.R;

public class PhotoShowIm implements PhotoShowInterface {


    @Override
    public int getTheme() {
        return R.style.PhotoImTheme_fontLib;
    }
}
