// Stand-in for the maker's ad library round icon view: a plain ImageView that layouts can hold.
package com.nordetix.ad.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundImageView extends ImageView {

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
