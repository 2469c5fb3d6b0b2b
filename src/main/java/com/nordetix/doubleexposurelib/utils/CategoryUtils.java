package com.nordetix.doubleexposurelib.utils;

/**
 * 该类中后台分类值与标准分类值相对应
 */
public class CategoryUtils {

    /**
     * Maps a backend category value to its event name. 9 and 13 both give "City", 10 and 15 both
     * give "Nature", and any unlisted value gives "".
     */
    public static String getCategoryEventName(int pipType){
        String name = "";
        switch (pipType){
            case 9:
            case 13:
                name = "City";
                break;
            case 10:
            case 15:
                name = "Nature";
                break;
            case 11:
                name = "Sky";
                break;
            case 12:
                name = "Art";
                break;
            case 14:
                name = "Flower";
                break;
            case 8:
                name = "Christmas";
                break;
            case -520:
                name = "DIY";
                break;
        }
        return name;
    }

    /**
     * Unlisted values fall through to false, the same result as -520 and 8 to 11.
     */
    public static boolean isDpPro(int pipType){
        boolean result = false;
        switch (pipType){
            case -520:
            case 8:
            case 9:
            case 10:
            case 11:
                result = false;
                break;
            case 12:
            case 13:
            case 14:
            case 15:
                result = true;
                break;
        }
        return result;
    }

}
