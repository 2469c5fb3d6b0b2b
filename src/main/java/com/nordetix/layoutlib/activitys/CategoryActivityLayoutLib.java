/*
 * Shows a category list supplied by a CategoryInterface implementation found by class name at
 * runtime. It themes the toolbar and status bar from that implementation's theme and opens
 * MainActivityLayoutLib for a tapped category unless the implementation handles the tap itself.
 * init uses the views found in findAllView, and the click listener uses the adapter and interface
 * that init sets. Leaving the screen first requests a back interstitial ad.
 */
package com.nordetix.layoutlib.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nordetix.adnew.Constant;
import com.nordetix.adnew.newAd.RcAdNew;
import com.nordetix.layoutlib.LAYOUT;
import com.nordetix.layoutlib.R;
import com.nordetix.layoutlib.bean.PipType;
import com.nordetix.layoutlib.libinterface.CategoryInterface;
import com.nordetix.layoutlib.manager.ReflectManager;
import com.nordetix.layoutlib.manager.ThemeManager;
import com.nordetix.layoutlib.utils.DensityUtil;
import com.nordetix.layoutlib.utils.EventUtil;
import com.nordetix.layoutlib.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class CategoryActivityLayoutLib extends BaseActivity {

    private ListView listView;
    private MyAdapter adapter;
    private Toolbar toolbar;
    /**
     * Holds the activity itself so the inner listener and adapter can use it as their Context.
     */
    private Context context = this;
    private AbsListView.LayoutParams layoutParams;
    private CategoryInterface categoryInterface;

    private final int HALLOWEEN = 7;
    private final int MAGAZINE = 6;
    private final int GLASS = 5;
    private final int SCENE = 4;
    private final int SHAPE = 3;
    private final int LOVE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is in place when the base class's
        // creation logic runs.
        setParentContentView(R.layout.activity_category_layoutlib);
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is handled as back, then the item still goes to super and its result is returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The interstitial is requested with the category-back key before the activity finishes.
        RcAdNew.getInstance(this).initBackInterstitial(Constant.BACKAD_SELECT_CATEGORY_BACK);
        Log.e("smaato", "111RcAd.getInstance(BACKAD_SELECT_CATEGORY_BACK)");
        super.onBackPressed();
    }

    @Override
    protected void findAllView() {
        toolbar = (Toolbar) findViewById(R.id.tb_toolbar);
        listView = (ListView) findViewById(R.id.lv_pip_list);
    }

    @Override
    protected void init() {
        // The implementation class is named by the layout manager and created by reflection. If
        // that gives null, nothing below runs: no title, theme or adapter, and clicks are ignored
        // because categoryInterface stays null.
        String classNmae = LAYOUT.getLayoutManager(this).getCategoryClassName();
        Object object = ReflectManager.getObject(classNmae);
        if (object != null) {
            categoryInterface = (CategoryInterface) object;
            List<PipType> list = categoryInterface.getCategoryList();
            // Theme attributes are resolved to resource ids, then used as a string, a color and
            // the status bar color.
            int titleId = ThemeManager.getThemeAttrId(this, categoryInterface.getTheme(), R.attr.LayoutLib_toolbarName);
            initToolBar(getString(titleId));
            int color = ThemeManager.getThemeAttrId(this, categoryInterface.getTheme(), R.attr.LayoutLib_toolbarBg);
            toolbar.setBackgroundColor(getResources().getColor(color));

            int stateColor = ThemeManager.getThemeAttrId(this, categoryInterface.getTheme(), R.attr.LayoutLib_StatusBarBg);
            StatusBarUtils.setStatusBarColor(this, stateColor);

            int windowWidth = DensityUtil.getWindowWidth(this);
            // Row height is width times about 0.4752, e.g. 1080 × 0.475177305 ≈ 513.19, cast to
            // 513. MyAdapter shares this one object across all rows.
            layoutParams = new AbsListView.LayoutParams(windowWidth, (int) (windowWidth * 0.475177305f));
            adapter = new MyAdapter();
            // A zero divider height makes rows touch.
            listView.setDividerHeight(0);
            listView.setAdapter(adapter);
            // A null list leaves the adapter empty.
            if (list != null) {
                adapter.initData(list);
            }
        }

    }

    @Override
    protected void setListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (categoryInterface != null) {
                    // Reads from getList because getItem returns null.
                    PipType pipType = adapter.getList().get(position);
                    // A true result means the implementation handled the tap, so no event is
                    // logged and nothing is opened here.
                    boolean isDoubleE = categoryInterface.onTypeSelected(context, pipType);
                    if (!isDoubleE) {
                        EventUtil.PIPCategory.Category(context, pipType.getRequestType());

                        Intent intent = new Intent(context, MainActivityLayoutLib.class);
                        // Passes the request type, name and toolbar color under these keys for the
                        // opened screen.
                        intent.putExtra("requesttype", pipType.getRequestType());
                        intent.putExtra("TITLENAME", pipType.getName());
                        intent.putExtra("TITLECOLOR", pipType.getToolbarColor());
                        startActivity(intent);
                        // Applies the entry animations right after starting the activity.
                        overridePendingTransition(R.anim.main_more_in, R.anim.main_more_out);
                    }
                }
            }
        });
    }

    class MyAdapter extends BaseAdapter {

        /**
         * Empty until initData; afterwards it is the caller's list object.
         */
        List<PipType> adapterList = new ArrayList<PipType>();

        @Override
        public int getCount() {
            return adapterList.size();
        }

        public void initData(List<PipType> list) {
            if (list != null) {
                this.adapterList = list;
                notifyDataSetChanged();
            }
        }

        public List<PipType> getList() {
            return adapterList;
        }

        @Override
        public Object getItem(int position) {
            // Always null, so callers must go through getList.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a new row and does not reuse convertView.
            View view = View.inflate(context, R.layout.listitem_category_layoutlib, null);

            View root = view.findViewById(R.id.rl_pipitem_root);
            ImageView pipitem_img = (ImageView) view.findViewById(R.id.iv_pipitem_img);
            TextView pipitem_des = (TextView) view.findViewById(R.id.tv_pipitem_des);
            // Applies the size computed in init, so init must run before the list lays out rows.
            root.setLayoutParams(layoutParams);
            PipType pipType = adapterList.get(position);
            pipitem_img.setImageResource(pipType.getId());
            pipitem_des.setText(pipType.getName());
            return view;
        }
    }
}
