/*
 * Category setup for the first font variant: five home categories, each with an image, a title and
 * an id from 201 to 205, with 0 as the fourth value. It also gives a theme, and its selection hook
 * does nothing and returns false.
 */
package com.nordetix.rcfont.configUtil;

import android.content.Context;

import com.nordetix.layoutlib.bean.PipType;
import com.nordetix.layoutlib.libinterface.CategoryInterface;
import com.nordetix.rcfont.R;

import java.util.ArrayList;
import java.util.List;

public class Font1CategoryIm implements CategoryInterface {


    /**
     * Builds a new list on each call, so a caller may change it without affecting later calls. The
     * list order, not the id order, is what is returned.
     */
    private ArrayList<PipType> getList() {
        ArrayList<PipType> list = new ArrayList<>();
        list.add(new PipType(R.mipmap.font1_home5, "Food", 205,0));
        list.add(new PipType(R.mipmap.font1_home3, "Emotion", 204,0));
        list.add(new PipType(R.mipmap.font1_home2, "Invitation", 201,0));
        list.add(new PipType(R.mipmap.font1_home4, "Scenes", 202,0));
        list.add(new PipType(R.mipmap.font1_home1, "Website", 203,0));
        return list;
    }

    @Override
    public List<PipType> getCategoryList() {
        return getList();
    }

    @Override
    public int getTheme() {
        return R.style.CategoryImTheme_font1Lib;
    }

    @Override
    public boolean onTypeSelected(Context ctx, PipType type) {

        return false;
    }
}
