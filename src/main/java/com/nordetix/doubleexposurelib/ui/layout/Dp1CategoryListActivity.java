/*
 * Lists the five categories of the first blend variant, using category constants inherited from
 * DpCategoryListActivity. A category click first runs the base handling and records click version
 * 101 in DoubleExposurePrefs. It then logs a Blend01 category event when CategoryUtils has an
 * event name for the request type. The toolbar title is set through the support action bar after
 * the base view setup.
 */
package com.nordetix.doubleexposurelib.ui.layout;

import android.text.TextUtils;

import com.nordetix.doubleexposurelib.R;
import com.nordetix.doubleexposurelib.data.DoubleExposurePrefs;
import com.nordetix.doubleexposurelib.utils.CategoryUtils;
import com.nordetix.doubleexposurelib.utils.DpEvent;
import com.nordetix.layoutlib.bean.PipType;

import java.util.ArrayList;

public class Dp1CategoryListActivity extends DpCategoryListActivity {

    @Override
    protected ArrayList<PipType> getCategoryList() {
        ArrayList<PipType> pipTypes = new ArrayList<>();
        pipTypes.add(new PipType(R.drawable.dp_category_christmas, getString(R.string.category_christmas), CHRISTMAS, 0));
        pipTypes.add(new PipType(R.drawable.dp_category_city_9, getString(R.string.category_city), CITY9, 0));
        pipTypes.add(new PipType(R.drawable.dp_category_nature_10, getString(R.string.category_nature), NATURE10, 0));
        pipTypes.add(new PipType(R.drawable.dp_category_sky, getString(R.string.category_sky), SKY, 0));
        pipTypes.add(new PipType(R.drawable.dp_category_diy1, getString(R.string.category_diy), DIY, 0));
        return pipTypes;
    }

    @Override
    protected void onCategoryClick(PipType pipType) {
        super.onCategoryClick(pipType);
        DoubleExposurePrefs.setClickVersion(this, 101);
        String categoryEventName = CategoryUtils.getCategoryEventName(pipType.getRequestType());
        // Request types without an event name are not logged.
        if (!TextUtils.isEmpty(categoryEventName)) {
            DpEvent.Blend01.category(mContext, categoryEventName);
        }
    }

    @Override
    protected void initView() {
        super.initView();

        getSupportActionBar().setTitle(R.string.dp_category_title_blend1);
    }
}
