/*
 * Lists the four categories of the second blend variant, using category constants inherited from
 * DpCategoryListActivity. A category click first runs the base handling and records click version
 * 102 in DoubleExposurePrefs. It then logs a Blend02 category event when CategoryUtils has an
 * event name for the request type.
 */
package com.nordetix.doubleexposurelib.ui.layout;

import android.text.TextUtils;

import com.nordetix.doubleexposurelib.R;
import com.nordetix.doubleexposurelib.data.DoubleExposurePrefs;
import com.nordetix.doubleexposurelib.utils.CategoryUtils;
import com.nordetix.doubleexposurelib.utils.DpEvent;
import com.nordetix.layoutlib.bean.PipType;

import java.util.ArrayList;

public class Dp2CategoryListActivity extends DpCategoryListActivity {
    @Override
    protected ArrayList<PipType> getCategoryList() {
        ArrayList<PipType> pipTypes = new ArrayList<>();
        pipTypes.add(new PipType(R.drawable.dp_category_art_12, getString(R.string.category_art), ART, 0));
        pipTypes.add(new PipType(R.drawable.dp_category_city_13, getString(R.string.category_city), CITY13, 0));
        pipTypes.add(new PipType(R.drawable.dp_category_flower_14, getString(R.string.category_flower), FLOWER, 0));
        pipTypes.add(new PipType(R.drawable.dp_category_nature_15, getString(R.string.category_nature), NATURE15, 0));
        return pipTypes;
    }

    @Override
    protected void onCategoryClick(PipType pipType) {
        super.onCategoryClick(pipType);
        DoubleExposurePrefs.setClickVersion(this, 102);
        String categoryEventName = CategoryUtils.getCategoryEventName(pipType.getRequestType());
        // Request types without an event name are not logged.
        if (!TextUtils.isEmpty(categoryEventName)) {
            DpEvent.Blend02.category(mContext, categoryEventName);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // The title goes on mToolBar directly, whereas the Dp1 screen sets it through the support
        // action bar.
        mToolBar.setTitle(R.string.dp_category_title_blend2);
    }
}
