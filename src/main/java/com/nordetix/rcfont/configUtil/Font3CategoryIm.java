/*
 * Category setup for the third font variant: five categories with ids 401 to 405. It reuses the
 * second variant's title-color resources by position, not by title, and supplies a theme. Its
 * selection hook does nothing and returns false.
 */
package com.nordetix.rcfont.configUtil;

import android.content.Context;

import com.nordetix.layoutlib.bean.PipType;
import com.nordetix.layoutlib.libinterface.CategoryInterface;
import com.nordetix.rcfont.R;

import java.util.ArrayList;
import java.util.List;

public class Font3CategoryIm implements CategoryInterface{
    private ArrayList<PipType> getList(){
        ArrayList<  PipType>   list = new ArrayList<>();
        // Colors follow list position, so LandMark takes the nature color and Delicious takes the
        // feeling color.
        list.add(new PipType(R.mipmap.font3_home1, "Chrismas", 402,R.color.font_title_christmas));
        list.add(new PipType(R.mipmap.font3_home2, "LandMark", 403,R.color.font_title_nature));
        list.add(new PipType(R.mipmap.font3_home3, "Romantic", 404,R.color.font_title_freetime));
        list.add(new PipType(R.mipmap.font3_home4, "Greetings", 405,R.color.font_title_slogan));
        list.add(new PipType(R.mipmap.font3_home5, "Delicious", 401,R.color.font_title_feeling));
        return  list;
    }
    @Override
    public List<PipType> getCategoryList() {
        return getList();
    }

    @Override
    public int getTheme() {
        return R.style.CategoryImTheme_font3Lib;
    }

    @Override
    public boolean onTypeSelected(Context ctx, PipType type) {
        return false;
    }
}
