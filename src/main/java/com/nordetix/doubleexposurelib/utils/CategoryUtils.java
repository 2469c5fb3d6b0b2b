/*
 * Maps the category request types declared on DpCategoryListActivity to a label for event names,
 * and says which of them count as pro. Both methods switch on the same constants, and any value
 * not listed falls through to the initial result: an empty name or false.
 */
package com.nordetix.doubleexposurelib.utils;

import com.nordetix.doubleexposurelib.ui.layout.DpCategoryListActivity;

/**
 * 该类中后台分类值与标准分类值相对应
 */
public class CategoryUtils {

    /**
     * CITY9 and CITY13 both give "City", and NATURE10 and NATURE15 both give "Nature", so the
     * label alone does not identify the type. Unlisted values return "".
     */
    public static String getCategoryEventName(int requestType){
        String name = "";
        switch (requestType){
            case DpCategoryListActivity.CITY9:
            case DpCategoryListActivity.CITY13:
                name = "City";
                break;
            case DpCategoryListActivity.NATURE10:
            case DpCategoryListActivity.NATURE15:
                name = "Nature";
                break;
            case DpCategoryListActivity.SKY:
                name = "Sky";
                break;
            case DpCategoryListActivity.ART:
                name = "Art";
                break;
            case DpCategoryListActivity.FLOWER:
                name = "Flower";
                break;
            case DpCategoryListActivity.CHRISTMAS:
                name = "Christmas";
                break;
            case DpCategoryListActivity.DIY:
                name = "DIY";
                break;
        }
        return name;
    }

    /**
     * Only ART, CITY13, FLOWER and NATURE15 give true. The false cases are listed explicitly but
     * end the same as any unlisted value.
     */
    public static boolean isDpPro(int requestType){
        boolean result = false;
        switch (requestType){
            case DpCategoryListActivity.DIY:
            case DpCategoryListActivity.CHRISTMAS:
            case DpCategoryListActivity.CITY9:
            case DpCategoryListActivity.NATURE10:
            case DpCategoryListActivity.SKY:
                result = false;
                break;
            case DpCategoryListActivity.ART:
            case DpCategoryListActivity.CITY13:
            case DpCategoryListActivity.FLOWER:
            case DpCategoryListActivity.NATURE15:
                result = true;
                break;
        }
        return result;
    }

}
