/*
 * Turns a template JSON string into a Serializable object made of the canvas size, background, a
 * local flag, a list of text boxes and a list of small image stickers. getTemplateInfo reads the
 * top-level fields first and then builds one TextBean for each "text" entry. When has_img_sticker
 * is true, it also builds one SmallArraysBean for each "small_arrays" entry. Required keys throw
 * JSONException when missing or mistyped. The optional keys roation, has_category and
 * has_tintcolor fall back to 0 or false.
 */
package com.nordetix.rcfont.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Template implements Serializable {
    /**
     * Template width and height, copied as given in the JSON with no unit conversion.
     */
    private int w;
    private int h;
    private String background;
    private boolean is_local;
    private boolean has_img_sticker;
    private List<TextBean> text;
    private List<SmallArraysBean> small_arrays;


    /**
     * On any JSONException nothing is returned. Both the "text" and "small_arrays" arrays must be
     * present even when has_img_sticker is false, because both are fetched before the flag is
     * checked.
     */
    public static Template getTemplateInfo(String jsonStr) throws JSONException {
        Template info = new Template();
        //  得到整个json所代表的对象
        JSONObject jsonObject = new JSONObject(jsonStr);
        int w = jsonObject.getInt("w");
        int h = jsonObject.getInt("h");
        boolean has_img = jsonObject.getBoolean("has_img_sticker");
        String bg = jsonObject.getString("background");
        boolean isLocal = jsonObject.getBoolean("is_local");
        // This value, read from the same key as has_img, is the one that decides whether the
        // sticker loop below runs.
        boolean hasSmallSiticker=jsonObject.getBoolean("has_img_sticker");
        info.setW(w);
        info.setH(h);
        info.setBackground(bg);
        info.setLocal(isLocal);
        info.setHas_img_sticker(has_img);
        info.setHas_img_sticker(hasSmallSiticker);

        JSONArray arr = jsonObject.getJSONArray("text");
        JSONArray smallStickerArrays=jsonObject.getJSONArray("small_arrays");
        List<TextBean> tbList = new ArrayList<>();
        List<SmallArraysBean> smallList=new ArrayList<>();
        for (int i = 0; i < arr.length(); i++) {
            JSONObject jsonObj = arr.getJSONObject(i);
            int txtW = jsonObj.getInt("w");
            int txtH = jsonObj.getInt("h");
            double left = jsonObj.getDouble("x_left");
            double top = jsonObj.getDouble("y_top");
            String fontName = jsonObj.getString("font_name");
            String txtColor = jsonObj.getString("text_color");
            // Each "!" becomes a line break, so "Happy!Day" is shown as "Happy" over "Day".
            String content = jsonObj.getString("content").replace("!","\n");//将"!"转换成“/n”
            double fontSize = jsonObj.getDouble("font_size");
            // Rotation is optional and stays 0 when the key is absent.
            int roation=0;
            if (jsonObj.has("roation")) {
                roation = jsonObj.getInt("roation");
            }
            // Gravity is required, and a missing key aborts the whole parse.
            int  gravity=jsonObj.getInt("gravity");
            TextBean tb = new TextBean();
            tb.setRoation(roation);
            tb.setW(txtW);
            tb.setH(txtH);
            tb.setX_left(left);
            tb.setY_top(top);
            tb.setText_color(txtColor);
            tb.setContent(content);
            tb.setFontName(fontName);
            tb.setFontSize(fontSize);
            tb.setGravity(gravity);
            tbList.add(tb);
        }
        // When the flag is false, smallList stays empty rather than null, so getSmallArrays still
        // returns a list.
        if(hasSmallSiticker){//如果为true，说明后续会有新加的json代码
            for(int i=0;i<smallStickerArrays.length();i++){
                JSONObject jsonObj=smallStickerArrays.getJSONObject(i);
                double small_w =jsonObj.getDouble("small_w");
                double small_h =jsonObj.getDouble("small_h");
                double x_left =jsonObj.getDouble("x_left");
                double y_top =jsonObj.getDouble("y_top");
                String small_path =jsonObj.getString("image_path");
                SmallArraysBean sab=new SmallArraysBean();
                sab.setSmall_w(small_w);
                sab.setSmall_h(small_h);
                sab.setX_left(x_left);
                sab.setY_top(y_top);
                sab.setImage_path(small_path);
                // Both sticker flags are optional and keep their default of false when the key is
                // absent.
                if(jsonObj.has("has_category")){
                    sab.setHas_category(jsonObj.getBoolean("has_category"));
                }
                if(jsonObj.has("has_tintcolor")){
                    sab.setHas_tintcolor(jsonObj.getBoolean("has_tintcolor"));
                }
                smallList.add(sab);
            }
        }
        // Both lists are always set, so callers get an empty list where the JSON had no entries.
        info.setSmallArrays(smallList);
        info.setText(tbList);
        return info;
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public boolean isLocal() {
        return is_local;
    }

    public void setLocal(boolean is_local) {
        this.is_local = is_local;
    }

    public boolean isHas_img_sticker() {
        return has_img_sticker;
    }

    public void setHas_img_sticker(boolean has_img_sticker) {
        this.has_img_sticker = has_img_sticker;
    }

    public List<TextBean> getText() {
        return text;
    }

    public void setText(List<TextBean> text) {
        this.text = text;
    }

    public List<SmallArraysBean> getSmallArrays() {
        return small_arrays;
    }

    public void setSmallArrays(List<SmallArraysBean> small_arrays) {
        this.small_arrays = small_arrays;
    }

    /**
     * One image sticker: width, height and top-left position as doubles, an image path, and two
     * flags that default to false.
     */
    public static class SmallArraysBean implements Serializable {
        private double small_w;
        private double small_h;
        private double x_left;
        private double y_top;
        private String image_path;
        private boolean has_category;
        private boolean has_tintcolor;

        public boolean isHas_tintcolor() {
            return has_tintcolor;
        }

        public void setHas_tintcolor(boolean has_tintcolor) {
            this.has_tintcolor = has_tintcolor;
        }

        public boolean isHas_category() {
            return has_category;
        }

        public void setHas_category(boolean has_category) {
            this.has_category = has_category;
        }

        public double getSmall_w() {
            return small_w;
        }

        public void setSmall_w(double small_w) {
            this.small_w = small_w;
        }

        public double getSmall_h() {
            return small_h;
        }

        public void setSmall_h(double small_h) {
            this.small_h = small_h;
        }

        public double getX_left() {
            return x_left;
        }

        public void setX_left(double x_left) {
            this.x_left = x_left;
        }

        public double getY_top() {
            return y_top;
        }

        public void setY_top(double y_top) {
            this.y_top = y_top;
        }

        public String getImage_path() {
            return image_path;
        }

        public void setImage_path(String image_path) {
            this.image_path = image_path;
        }
    }

    /**
     * One text box: integer size, double position, font name and size, a color string, content
     * with line breaks already applied, rotation and gravity, all copied from the JSON without
     * checks.
     */
    public static class TextBean implements Serializable {
        private int w;
        private int h;
        private double x_left;
        private double y_top;
        private double font_size;
        private String font_name;
        private String text_color;
        private String content;
        private int roation;
        private  int gravity;

        public int getRoation() {
            return roation;
        }

        public void setRoation(int roation) {
            this.roation = roation;
        }
        public int getGravity() {
            return gravity;
        }

        public void setGravity(int gravity) {
            this.gravity = gravity;
        }
        public int getW() {
            return w;
        }

        public void setW(int w) {
            this.w = w;
        }

        public int getH() {
            return h;
        }

        public void setH(int h) {
            this.h = h;
        }

        public double getX_left() {
            return x_left;
        }

        public void setX_left(double x_left) {
            this.x_left = x_left;
        }

        public double getY_top() {
            return y_top;
        }

        public void setY_top(double y_top) {
            this.y_top = y_top;
        }

        public double getFontSize() {
            return font_size;
        }

        public void setFontSize(double font_size) {
            this.font_size = font_size;
        }

        public String getFontName() {
            return font_name;
        }

        public void setFontName(String font_name) {
            this.font_name = font_name;
        }

        public String getText_color() {
            return text_color;
        }

        public void setText_color(String text_color) {
            this.text_color = text_color;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
