/*
 * Posts a request for the first 50 materials of the intent's type and app id and shows each
 * returned item in a three-column grid. refresh() rebuilds every grid item from the last server
 * list and takes only the downloaded flag from the stored record, so it can rerun without a new
 * request. A tap opens MaterialPreviewActivity for a result, and a reported successful download
 * triggers that rebuild.
 */
package com.nordetix.rcfont.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import com.android.volley.VolleyError;
import com.nordetix.layoutlib.ConstantLayoutLib;
import com.nordetix.layoutlib.bean.WPDataRequest;
import com.nordetix.layoutlib.bean.WPDataResponse;
import com.nordetix.layoutlib.utils.GsonUtil;
import com.nordetix.layoutlib.volley.VolleyHelper;
import com.nordetix.layoutlib.volley.VolleyRequestListener;
import com.nordetix.rcfont.Constants;
import com.nordetix.rcfont.R;
import com.nordetix.rcfont.adapter.MaterialDownLoadAdapter;
import com.nordetix.rcfont.bean.MaterialBean;
import com.nordetix.rcfont.db.MaterialDatabase;
import com.nordetix.rcfont.db.TintMaterialDatabase;
import com.nordetix.rcfont.fragment.inf.MyItemClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The material store: the server's materials of one type, the downloaded ones marked from the
 * database that font_index names; a tap opens the preview, which downloads.
 */
public class MaterialDownLoadActivity extends BaseActivity implements VolleyRequestListener, MyItemClickListener {

    private static final int REQUEST_PREVIEW = 1;
    private MaterialDownLoadAdapter mAdapter;
    /**
     * 3 selects TintMaterialDatabase and any other value MaterialDatabase; the value is 2 when the
     * extra is absent.
     */
    private int mFontIndex;
    /**
     * Null until the server answers; onActivityResult checks it before refreshing.
     */
    private List<WPDataResponse.WPDataDetail> mDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_download_fontlib);
        initToolBar(getString(R.string.material_store_title));
        mFontIndex = getIntent().getIntExtra("font_index", 2);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_material_download);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new MaterialDownLoadAdapter(this);
        mAdapter.setItemClickListener(this);
        recyclerView.setAdapter(mAdapter);
        WPDataRequest request = new WPDataRequest();
        request.setAppId(getIntent().getIntExtra("app_id", 10001));
        request.setType(getIntent().getIntExtra("type", 300));
        request.setMinId(0);
        // Starts at id 0 and is capped at 50, so no more than 50 materials are listed; the
        // response comes back with httpFlag 0.
        request.setCount(50);
        VolleyHelper.Request_Post(this, this, ConstantLayoutLib.GET_BG_URL, GsonUtil.objectToJson(request), 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home is routed to onBackPressed, and the super result is returned either way.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private void refresh() {
        List<MaterialBean> beans = new ArrayList<>();
        for (WPDataResponse.WPDataDetail detail : mDetails) {
            // Each item costs one database lookup by id.
            MaterialBean stored = mFontIndex == 3 ? TintMaterialDatabase.getInstance(this).getMaterialById(detail.getId())
                    : MaterialDatabase.getInstance(this).getMaterialById(detail.getId());
            MaterialBean bean = new MaterialBean();
            bean.setId(detail.getId());
            bean.setPreviewUrl(detail.getPreviewUrl());
            bean.setDownloadPath(detail.getZipUrl());
            bean.setMd5(detail.getZipMd5());
            // The picture path is built from the id, e.g. id 42 gives MATERIAL_PATH/42.jpg.
            bean.setLocalPath(Constants.MATERIAL_PATH + File.separator + detail.getId() + ".jpg");
            // An item counts as downloaded only when a stored record exists and says so.
            bean.setDownload(stored != null && stored.isDownload());
            beans.add(bean);
        }
        mAdapter.setRefreshFontData(beans);
    }

    @Override
    public void onSuccess(String response, int httpFlag) {
        WPDataResponse data = (WPDataResponse) GsonUtil.jsonToBean(response, WPDataResponse.class);
        // An answer that fails to parse, or has no list, leaves the grid as it was.
        if (data != null && data.getList() != null) {
            mDetails = data.getList();
            refresh();
        }
    }

    /**
     * Failures and errors change nothing on screen.
     */
    @Override
    public void onFail(String response, int httpFlag) {
    }

    @Override
    public void onError(VolleyError error, int httpFlag) {
    }

    @Override
    public void OnItemClick(View view, int position) {
        // The preview gets the tapped bean and the font index.
        MaterialPreviewActivity.startActivityForResult(this, mAdapter.getMaterialBeen(position), mFontIndex, REQUEST_PREVIEW);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a preview that returns isDownLoadSuccess true rebuilds the grid.
        if (requestCode == REQUEST_PREVIEW && data != null && data.getBooleanExtra("isDownLoadSuccess", false) && mDetails != null) {
            refresh();
        }
    }
}
