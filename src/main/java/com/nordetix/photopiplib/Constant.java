package com.nordetix.photopiplib;

import com.nordetix.layoutlib.ConstantLayoutLib;

/**
 * The layout library's constants: SPAWIDTH here is the very field its SaveSizeUtil sets.
 */
public class Constant extends ConstantLayoutLib {
}
