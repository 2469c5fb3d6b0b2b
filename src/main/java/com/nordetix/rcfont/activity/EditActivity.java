/*
 * Builds the editor from an unzipped template folder and lets menu fragments change it.
 * openTemplate parses the folder's JSON, sizes the on-screen box to the template's aspect ratio
 * and adds one wrapper per sticker and per text entry to the LargeWatermarkLayout. Fragments call
 * back through the implemented listeners: text edits go to the layer currentText() picks, sticker
 * swaps go to the single category layer, and tint pictures and colours go to every tint layer at
 * once. mMenuFragment records the shown menu and steers back presses and restarts, while save()
 * flattens the layout over the background into a JPEG.
 */
package com.nordetix.rcfont.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nordetix.layoutlib.ConstantLayoutLib;
import com.nordetix.layoutlib.utils.DensityUtil;
import com.nordetix.moreapp.util.RCImageUtils;
import com.nordetix.rcfont.R;
import com.nordetix.rcfont.bean.EditMenuClickListener;
import com.nordetix.rcfont.bean.LayoutRatio;
import com.nordetix.rcfont.bean.Template;
import com.nordetix.rcfont.fragment.EditFontStyleFragment;
import com.nordetix.rcfont.fragment.EditGravityFragment;
import com.nordetix.rcfont.fragment.Font2EditMenuFragment;
import com.nordetix.rcfont.fragment.Font3EditMenuFragment;
import com.nordetix.rcfont.fragment.Font3TintColorFragment;
import com.nordetix.rcfont.fragment.MaterialFragment;
import com.nordetix.rcfont.fragment.SwitchFontFragment;
import com.nordetix.rcfont.fragment.TextColorPickFragment;
import com.nordetix.rcfont.permission.PermissionCheckActivity;
import com.nordetix.rcfont.widget.FullImageBackgroundView;
import com.nordetix.rcfont.widget.LargeWatermarkLayout;
import com.nordetix.rcfont.widget.watermark.RelativeWatermarkWrapper;
import com.nordetix.rcfont.widget.watermark.WatermarkWrapperGenerator;
import com.nordetix.rcfont.widget.watermark.WatermarkWrapperInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * The text-on-photo editor: the photo under a template's text and image layers, with the rcfont
 * fragments as its menus, and a save into the photo folder.
 */
public class EditActivity extends PermissionCheckActivity implements EditMenuClickListener,
        EditFontStyleFragment.EditFontStyleListener, EditGravityFragment.GravityCallback,
        TextColorPickFragment.OnTextColorPickedListener, MaterialFragment.SwitchMaterialListener,
        Font3EditMenuFragment.SwitchTintPictureCallback, SwitchFontFragment.SwitchFontListener {

    public static final String PHOTO_REFLESH_ACTION = "photo_reflesh_action";
    /**
     * Each code serves twice: as the permission request passed to checkPermission, and as the
     * request code of the activity started once permissions are granted.
     */
    private static final int REQUEST_CODE_CAMERA = 1;
    private static final int REQUEST_CODE_GALLARY = 2;

    private FullImageBackgroundView mBackgroundView;
    private LargeWatermarkLayout mWatermarkLayout;
    /**
     * The unzipped template folder; getFontList scans its parent, so fonts in sibling folders are
     * offered too.
     */
    private File mTemplateDir;
    private String mPhotoSaveRoot;
    /**
     * Template pixels per on-screen box pixel. openTemplate sets it before adding any layer,
     * because addLayer reads it.
     */
    private float mChildScale;
    /**
     * The text layer that text-menu callbacks act on; it starts as the first text layer and
     * follows the selection through currentText().
     */
    private WatermarkWrapperInterface mCurrentText;
    /**
     * The sticker that onChangeMaterial swaps; null when no sticker has has_category, and the last
     * such sticker wins.
     */
    private RelativeWatermarkWrapper mCategoryLayer;
    private final List<ImageView> mTintLayers = new ArrayList<>();
    private final ArrayList<String> mTintPictures = new ArrayList<>();
    /**
     * The last tint applied, handed to Font3TintColorFragment so it opens on the current choice;
     * empty and fully opaque until onTintColor runs.
     */
    private String mTintColor = "";
    private int mTintAlpha = 0xFF;
    /**
     * The menu now shown; onBackPressed, onRestart, onPickColor and onTextGravity branch on its
     * type.
     */
    private Fragment mMenuFragment;
    private File mCameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_fontlib);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        findViewById(R.id.btn_edit_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        mBackgroundView = (FullImageBackgroundView) findViewById(R.id.iv_edit_background);
        mWatermarkLayout = (LargeWatermarkLayout) findViewById(R.id.wl_edit_watermark);

        Intent intent = getIntent();
        String zipRoot = intent.getStringExtra("zipSaveRoot");
        mPhotoSaveRoot = intent.getStringExtra("photoSaveRoot");
        if (TextUtils.isEmpty(zipRoot)) {
            zipRoot = ConstantLayoutLib.ZIP_CACHE_DIR;
        }
        if (TextUtils.isEmpty(mPhotoSaveRoot)) {
            mPhotoSaveRoot = ConstantLayoutLib.PHOTO_SAVE_DIR;
        }
        mTemplateDir = new File(zipRoot, intent.getStringExtra("dirName"));
        try {
            // An empty imagepath means the template's own background picture is used.
            openTemplate(intent.getStringExtra("imagepath"));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.edit_template_failed, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        showMenu(new Font2EditMenuFragment());
    }

    private void openTemplate(String imagePath) throws Exception {
        File config = null;
        // When several .json files exist, the last one listed wins, and File.listFiles gives no
        // defined order.
        for (File file : mTemplateDir.listFiles()) {
            if (file.getName().endsWith(".json")) {
                config = file;
            }
        }
        Template template = Template.getTemplateInfo(readFile(config));
        int screenWidth = DensityUtil.getScreenWidth(this);
        LayoutRatio ratio = new LayoutRatio(template.getW(), template.getH());
        mWatermarkLayout.setLayoutRatio(ratio);
        int boxW = screenWidth;
        // Height for a full-width box; the long cast keeps width times height from overflowing
        // int. Example: a 1080 screen and a 1000x1500 template give 1620.
        int boxH = (int) ((long) boxW * template.getH() / template.getW());
        // The canvas area is 80% of the screen width tall, e.g. 864 on a 1080 screen.
        int areaH = (int) (screenWidth * 0.8f);
        // A box that is too tall is refitted to the area height instead: 864 x 1000 / 1500 gives a
        // 576x864 box.
        if (boxH > areaH) {
            boxW = (int) ((long) areaH * template.getW() / template.getH());
            boxH = areaH;
        }
        findViewById(R.id.fl_edit_canvas).getLayoutParams().height = areaH;
        ViewGroup.LayoutParams boxParams = findViewById(R.id.fl_edit_box).getLayoutParams();
        boxParams.width = boxW;
        boxParams.height = boxH;
        // Template width over box width, 1000 / 576 ≈ 1.74 in the example; layer sizes and
        // positions are passed on in template units.
        mChildScale = (float) template.getW() / boxW;
        mBackgroundView.setImagePath(TextUtils.isEmpty(imagePath) ? new File(mTemplateDir, template.getBackground()).getPath() : imagePath);

        // Each sticker becomes an image layer stretched to its template size; has_category and
        // has_tintcolor mark it for the sticker and tint menus.
        for (Template.SmallArraysBean sticker : template.getSmallArrays()) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            String path = new File(mTemplateDir, sticker.getImage_path()).getPath();
            imageView.setImageBitmap(BitmapFactory.decodeFile(path));
            RelativeWatermarkWrapper wrapper = addLayer(imageView, (int) sticker.getSmall_w(), (int) sticker.getSmall_h(),
                    sticker.getX_left(), sticker.getY_top(), 0, WatermarkWrapperGenerator.Category.IMAGE);
            if (sticker.isHas_category()) {
                mCategoryLayer = wrapper;
            }
            if (sticker.isHas_tintcolor()) {
                mTintLayers.add(imageView);
                mTintPictures.add(path);
            }
        }
        addTextLayers(template, mTemplateDir);
    }

    private void addTextLayers(Template template, File dir) {
        // Each text entry becomes a TextView layer; font size is set in raw pixels so it matches
        // the template's units.
        for (Template.TextBean text : template.getText()) {
            TextView textView = new TextView(this);
            textView.setIncludeFontPadding(false);
            textView.setText(text.getContent());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) text.getFontSize());
            // Color.parseColor throws on a malformed colour string, which aborts the rest of the
            // loop.
            textView.setTextColor(Color.parseColor(text.getText_color()));
            textView.setGravity(text.getGravity());
            File font = new File(dir, text.getFontName());
            // A font file named by the entry is used only when it exists in the given folder;
            // otherwise the default face stays.
            if (font.isFile()) {
                textView.setTypeface(SwitchFontFragment.getTypeface(font.getPath()));
            }
            RelativeWatermarkWrapper wrapper = addLayer(textView, text.getW(), text.getH(), text.getX_left(), text.getY_top(),
                    text.getRoation(), WatermarkWrapperGenerator.Category.TEXT);
            if (mCurrentText == null) {
                mCurrentText = wrapper;
            }
        }
    }

    private RelativeWatermarkWrapper addLayer(View content, int w, int h, double x, double y, float rotation, WatermarkWrapperGenerator.Category category) {
        // Handle size in template units is 24dp times mChildScale, e.g. 72px at density 3 times
        // 1.74 gives 125.
        int handleSize = (int) (DensityUtil.dp2px(this, 24) * mChildScale);
        RelativeWatermarkWrapper wrapper = WatermarkWrapperGenerator.generate(this, content, w, h, category, handleSize);
        // Translation is shifted back by half a handle, so with a handle of 125 a layer at x=300
        // gets translation 237.5.
        wrapper.setTranslationX((float) x - handleSize / 2f);
        wrapper.setTranslationY((float) y - handleSize / 2f);
        wrapper.setRotation(rotation);
        mWatermarkLayout.addWatermark(wrapper);
        return wrapper;
    }

    private static String readFile(File file) throws IOException {
        // Reads the whole file into one buffer sized by its length, then decodes it as UTF-8.
        byte[] bytes = new byte[(int) file.length()];
        FileInputStream in = new FileInputStream(file);
        try {
            int read = 0;
            while (read < bytes.length) {
                read += in.read(bytes, read, bytes.length - read);
            }
        } finally {
            in.close();
        }
        return new String(bytes, Charset.forName("UTF-8"));
    }

    private TextView currentText() {
        // Selecting a text layer makes it current; selecting an image layer leaves the previous
        // text layer current.
        WatermarkWrapperInterface selected = mWatermarkLayout.getSelectedWatermark();
        if (selected != null && selected.getCategoryId() == WatermarkWrapperGenerator.Category.TEXT) {
            mCurrentText = selected;
        }
        // A current layer whose wrapper has no parent has been taken off the layout, so it counts
        // as none.
        if (mCurrentText == null || mCurrentText.getWrapperView().getParent() == null) {
            return null;
        }
        return (TextView) mCurrentText.getWatermarkView();
    }

    private void showMenu(Fragment fragment) {
        mMenuFragment = fragment;
        // commitNow applies the swap at once, so mMenuFragment can be called straight away.
        // Allowing state loss keeps it from throwing when run after state is saved, as can happen
        // from onRestart.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_edit_menu, fragment).commitNowAllowingStateLoss();
    }

    private Fragment newTintPictureMenu() {
        Fragment fragment = new Font3EditMenuFragment();
        Bundle args = new Bundle();
        args.putStringArrayList("tintPictureList", mTintPictures);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from another screen, such as the store onDownloadMore opens, rebuilds the
        // material or tint menu from scratch; other menus are left as they were.
        if (mMenuFragment instanceof MaterialFragment) {
            showMenu(new MaterialFragment());
        } else if (mMenuFragment instanceof Font3EditMenuFragment) {
            showMenu(newTintPictureMenu());
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps out of any submenu to the main menu; only from the main menu does it leave
        // the editor.
        if (mMenuFragment instanceof Font2EditMenuFragment) {
            super.onBackPressed();
        } else {
            showMenu(new Font2EditMenuFragment());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void save() {
        // The selection is cleared before the layout is drawn into the bitmap.
        mWatermarkLayout.setSelectedWatermark(null);
        Bitmap bitmap = mWatermarkLayout.generateBitmap(true, mBackgroundView, false);
        File dir = new File(mPhotoSaveRoot);
        dir.mkdirs();
        File file = new File(dir, "font_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.edit_save_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        // The media scan makes the new JPEG visible to gallery apps; the editor then closes.
        MediaScannerConnection.scanFile(this, new String[]{file.getPath()}, null, null);
        sendBroadcast(new Intent(PHOTO_REFLESH_ACTION));
        Toast.makeText(this, R.string.edit_save_success, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onOpenAlbum() {
        checkPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_GALLARY);
    }

    @Override
    public void onOpenCamera() {
        checkPermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_CAMERA);
    }

    @Override
    protected void permissionsGranted(int requestCode) {
        if (requestCode == REQUEST_CODE_GALLARY) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_CODE_GALLARY);
        } else if (requestCode == REQUEST_CODE_CAMERA) {
            File dir = new File(ConstantLayoutLib.TEMP_PATH);
            dir.mkdirs();
            // Camera shots always go to the same file, so each shot overwrites the previous one.
            mCameraFile = new File(dir, "font_camera.jpg");
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraFile));
            startActivityForResult(intent, REQUEST_CODE_CAMERA);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        String path = null;
        if (requestCode == REQUEST_CODE_GALLARY && data != null && data.getData() != null) {
            path = RCImageUtils.getRealPath(this, data.getData());
        } else if (requestCode == REQUEST_CODE_CAMERA && mCameraFile != null) {
            path = mCameraFile.getPath();
        }
        // A content URI with no real path, or no camera file set, ends in the cancel toast.
        if (TextUtils.isEmpty(path)) {
            Toast.makeText(this, R.string.cancle_Image, Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the background photo changes; the layers stay where they are.
        mBackgroundView.setImagePath(path);
    }

    @Override
    public void onAddText(String configPath) {
        try {
            // Adds text layers from another template's config and looks up their fonts in that
            // config's folder; a failure is only logged.
            File config = new File(configPath);
            addTextLayers(Template.getTemplateInfo(readFile(config)), config.getParentFile());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTintColor(String color, int alpha) {
        if (TextUtils.isEmpty(color)) {
            return;
        }
        mTintColor = color;
        mTintAlpha = alpha;
        int rgb = Color.parseColor(color);
        // Combines the colour with the alpha, e.g. #FF0000 and 128 give 0x80FF0000.
        int argb = Color.argb(alpha, Color.red(rgb), Color.green(rgb), Color.blue(rgb));
        for (ImageView layer : mTintLayers) {
            // SRC_ATOP paints the colour only over the picture's opaque pixels, so its transparent
            // outline stays.
            layer.setColorFilter(argb, PorterDuff.Mode.SRC_ATOP);
        }
    }

    @Override
    public void onDownloadMore() {
        Intent intent = new Intent(this, MaterialDownLoadActivity.class);
        // font_index 2 makes the store read MaterialDatabase rather than the tint database; type
        // and app_id equal the store's defaults.
        intent.putExtra("app_id", 10001);
        intent.putExtra("font_index", 2);
        intent.putExtra("type", 300);
        startActivity(intent);
    }

    /**
     * A selected tint layer, or a template with tint layers and no sticker to swap, opens the
     * tint pictures; otherwise the stickers open.
     */
    @Override
    public void onPopImgMenu() {
        WatermarkWrapperInterface selected = mWatermarkLayout.getSelectedWatermark();
        // True when the selected layer's view is one of the tint ImageViews.
        boolean tintSelected = selected != null && mTintLayers.contains(selected.getWatermarkView());
        if (tintSelected || (mCategoryLayer == null && !mTintLayers.isEmpty())) {
            showMenu(newTintPictureMenu());
        } else {
            showMenu(new MaterialFragment());
        }
    }

    @Override
    public void onPopTextMenu() {
        showMenu(new EditFontStyleFragment());
    }

    @Override
    public void onShowSoftKeyboard() {
        // The layer is fixed when the dialog opens, so OK writes to it even if the selection
        // changes meanwhile; Cancel leaves the text alone.
        final TextView textView = currentText();
        if (textView == null) {
            return;
        }
        final EditText editText = new EditText(this);
        editText.setText(textView.getText());
        new AlertDialog.Builder(this).setView(editText)
                .setNegativeButton(R.string.common_cancle, null)
                .setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        textView.setText(editText.getText().toString());
                    }
                }).show();
    }

    @Override
    public void onPickColor() {
        TextView textView = currentText();
        if (textView != null && mMenuFragment instanceof EditFontStyleFragment) {
            ((EditFontStyleFragment) mMenuFragment).updateFontColor(textView.getCurrentTextColor());
        }
    }

    @Override
    public void onTextGravity() {
        TextView textView = currentText();
        if (textView == null || !(mMenuFragment instanceof EditFontStyleFragment)) {
            return;
        }
        EditFontStyleFragment styleFragment = (EditFontStyleFragment) mMenuFragment;
        styleFragment.getChildFragmentManager().executePendingTransactions();
        // Only the horizontal bits count, and CENTER_HORIZONTAL is reported as CENTER: gravity
        // 0x11 masked to 0x01 is sent as 0x11, while LEFT 0x03 is sent as is.
        int horizontal = textView.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK;
        styleFragment.updateCurrentGravity(horizontal == Gravity.CENTER_HORIZONTAL ? Gravity.CENTER : horizontal);
    }

    @Override
    public void onGravitySelect(int gravity) {
        TextView textView = currentText();
        if (textView != null) {
            // Keeps the vertical bits and replaces the horizontal ones: CENTER 0x11 with RIGHT
            // 0x05 gives 0x15.
            textView.setGravity((textView.getGravity() & Gravity.VERTICAL_GRAVITY_MASK) | (gravity & Gravity.HORIZONTAL_GRAVITY_MASK));
        }
    }

    @Override
    public void onTextColorPicked(int textColor) {
        TextView textView = currentText();
        if (textView != null) {
            textView.setTextColor(textColor);
        }
    }

    @Override
    public List<String> getFontList() {
        List<String> fonts = new ArrayList<>();
        // Scans every folder beside the template, one level deep; a null listing, from a
        // non-folder or an I/O error, counts as empty.
        File[] dirs = mTemplateDir.getParentFile().listFiles();
        for (File dir : dirs == null ? new File[0] : dirs) {
            File[] files = dir.listFiles();
            for (File file : files == null ? new File[0] : files) {
                // Case-insensitive match on the whole name, so Font.TTF and font.otf both count.
                if (file.getName().matches("(?i).*\\.(ttf|otf)")) {
                    fonts.add(file.getPath());
                }
            }
        }
        fonts.add("sans-serif");
        fonts.add("serif");
        fonts.add("monospace");
        return fonts;
    }

    @Override
    public void onSwitchFont(String font) {
        TextView textView = currentText();
        if (textView != null) {
            textView.setTypeface(SwitchFontFragment.getTypeface(font));
        }
    }

    @Override
    public void onChangeMaterial(boolean isLocal, String imageName) {
        if (mCategoryLayer != null) {
            setImage((ImageView) mCategoryLayer.getWatermarkView(), imageName);
        }
    }

    @Override
    public void onChangeTintPicture(boolean isLocal, String imageName) {
        // Every tint layer takes the same picture, then the menu moves on to colour choice,
        // starting from the last tint.
        for (ImageView layer : mTintLayers) {
            setImage(layer, imageName);
        }
        Fragment fragment = new Font3TintColorFragment();
        Bundle args = new Bundle();
        args.putString("tintColor", mTintColor);
        args.putInt("tintAlpha", mTintAlpha);
        fragment.setArguments(args);
        showMenu(fragment);
    }

    /**
     * A picture file by its path, else a built-in material by its drawable name.
     */
    private void setImage(ImageView imageView, String name) {
        if (new File(name).exists()) {
            imageView.setImageBitmap(BitmapFactory.decodeFile(name));
        } else {
            imageView.setImageResource(getResources().getIdentifier(name, "drawable", getPackageName()));
        }
    }
}
