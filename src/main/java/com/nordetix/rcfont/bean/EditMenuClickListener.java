/*
 * Callbacks for edit-menu actions: album, camera, adding text from a config path, tint color with
 * alpha, more downloads and popup menus.
 */
package com.nordetix.rcfont.bean;

public interface EditMenuClickListener {
    public void onOpenAlbum();

    public void onOpenCamera();

    public void onAddText(String configPath);

    public void onTintColor(String color, int alpha);

    public void onDownloadMore();

    public void onPopImgMenu();

    public void onPopTextMenu();

}
