package com.nordetix.rcfont.bean;

/**
 * Edit menu callbacks; colors are passed as strings.
 */
public interface EditMenuClickListener {
    public void onOpenAlbum();

    public void onOpenCamera();

    public void onAddText(String color);

    public void onTintColor(String color, int colorBjColor);

    public void onDownloadMore();

    public void onPopImgMenu();

    public void onPopTextMenu();

}
