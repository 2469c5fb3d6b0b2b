/*
 * Category setup for the second font variant: five categories with ids 301 to 305. Each also has a
 * title-color resource, where the first variant passes 0. It supplies a theme, and its selection
 * hook does nothing and returns false.
 */
package com.nordetix.rcfont.configUtil;

import android.content.Context;

import com.nordetix.layoutlib.bean.PipType;
import com.nordetix.layoutlib.libinterface.CategoryInterface;
import com.nordetix.rcfont.R;

import java.util.ArrayList;
import java.util.List;

public class Font2CategoryIm implements CategoryInterface{

    /**
     * Builds a fresh list on each call. The entries are listed out of id order: Chrismas 301,
     * Nature 304, Free Time 303, Slogan 305 and Feeling 302, and that list order is what callers
     * receive.
     */
    private ArrayList<PipType>getList(){
        ArrayList<PipType>  list=new ArrayList<>();
        list.add(new PipType(R.mipmap.font2_home1, "Chrismas", 301,R.color.font_title_christmas));
        list.add(new PipType(R.mipmap.font2_home2, "Nature", 304,R.color.font_title_nature));
        list.add(new PipType(R.mipmap.font2_home3, "Free Time", 303,R.color.font_title_freetime));
        list.add(new PipType(R.mipmap.font2_home4, "Slogan", 305,R.color.font_title_slogan));
        list.add(new PipType(R.mipmap.font2_home5, "Feeling", 302,R.color.font_title_feeling));
        return  list;
    }
    @Override
    public List<PipType> getCategoryList() {
        return getList();
    }

    @Override
    public int getTheme() {
        return R.style.CategoryImTheme_font2Lib;
    }

    @Override
    public boolean onTypeSelected(Context ctx, PipType type) {
        return false;
    }
}
