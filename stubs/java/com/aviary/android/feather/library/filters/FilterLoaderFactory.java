// Stand-in for the Aviary SDK's tool names (the SDK is not served): the names the callers list.
package com.aviary.android.feather.library.filters;

public class FilterLoaderFactory {

	public enum Filters {
		ENHANCE, EFFECTS, TILT_SHIFT, COLOR_SPLASH, BLEMISH, WHITEN, RED_EYE, STICKERS, BORDERS, TEXT,
		DRAWING, ADJUST, CROP, BRIGHTNESS, CONTRAST, SATURATION, COLORTEMP, SHARPNESS, MEME
	}
}
