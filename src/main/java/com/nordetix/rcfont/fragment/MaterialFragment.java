/*
 * Shows a grid of decoration materials in the font editor and reports the picked material to the
 * host activity. onAttach prepares the material directory and keeps the host as the
 * SwitchMaterialListener if it implements it. onCreateView sizes the panel and starts a background
 * load. That load joins two built-in materials with the downloaded materials from MaterialDatabase
 * and binds them to the adapter on the UI thread. A tap on position 0 opens
 * MaterialDownLoadActivity, and a tap on any other position logs an event and passes the chosen
 * material to the listener.
 */
package com.nordetix.rcfont.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.nordetix.rcfont.Constants;
import com.nordetix.rcfont.R;
import com.nordetix.layoutlib.utils.DensityUtil;
import com.nordetix.layoutlib.utils.FileUtil;
import com.nordetix.rcfont.Util.RcFontEventUtil;
import com.nordetix.rcfont.activity.MaterialDownLoadActivity;
import com.nordetix.rcfont.adapter.MaterialAdapter;
import com.nordetix.rcfont.bean.MaterialBean;
import com.nordetix.rcfont.db.MaterialDatabase;

import java.io.File;
import java.util.ArrayList;

public class MaterialFragment extends Fragment {

    private MaterialAdapter mAdapter;
    private GridView        mGridList;
    private SwitchMaterialListener mListener;

    public interface SwitchMaterialListener {

        void onChangeMaterial(boolean isLocal, String imageName);

    }

    public MaterialFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The material directory is prepared on every attach, before the list is loaded.
        File file = new File(Constants.MATERIAL_PATH);
        Constants.createDir(file);
        Constants.createNoMediaFile(file);
        if (activity instanceof SwitchMaterialListener) {
            mListener = (SwitchMaterialListener) activity;
        }
    }

    /**
     * Returns two built-in materials with ids -1 and -2 that name drawable resources instead of
     * file paths; a fresh list is made on each call.
     */
    private ArrayList<MaterialBean> initLocalMaterial() {
        ArrayList<MaterialBean> localList = new ArrayList<>();

        MaterialBean mb1 = new MaterialBean();
        mb1.setId(-1);
        mb1.setLocal(true);
        mb1.setLocalResName("ic_local_material00");
        localList.add(mb1);

        MaterialBean mb2 = new MaterialBean();
        mb2.setId(-2);
        mb2.setLocal(true);
        mb2.setLocalResName("ic_local_material01");
        localList.add(mb2);
        return localList;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.switch_material_list, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        LinearLayout switchContentLayout = (LinearLayout) view.findViewById(R.id.ll_material_content);
        int actionBarHeight = DensityUtil.getActionBarHeight(view.getContext());
        ViewGroup.LayoutParams contentParams = switchContentLayout.getLayoutParams();
        contentParams.width = DensityUtil.getScreenWidth(view.getContext());
        // The panel takes the height left after removing 80% of the screen width and the action
        // bar; for example, 1920 - 0.8 * 1080 - 168 = 888 px on a 1080x1920 screen.
        contentParams.height = (int) (DensityUtil.getScreenHeight(view.getContext()) - contentParams.width * 0.80 - actionBarHeight);
        switchContentLayout.setLayoutParams(contentParams);

        mGridList = (GridView) view.findViewById(R.id.lv_switch_material);
        mAdapter = new MaterialAdapter(view.getContext());

        mGridList.setAdapter(mAdapter);
        loadDbMaterialData();
        mGridList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a host listener, every tap is ignored, including the download entry, and
                // no event is logged.
                if (mListener != null) {
                    // Position 0 is treated as the download entry: it logs "Download" and opens
                    // the download screen with fixed extras, and the listener is not called.
                    if (position == 0) {
                        RcFontEventUtil.BestFontEdit.eventClick(view.getContext(), "Download");
                        Intent intent = new Intent(view.getContext(), MaterialDownLoadActivity.class);
                        intent.putExtra("app_id", 10001);
                        intent.putExtra("font_index", 2);
                        intent.putExtra("type", 300);
                        startActivity(intent);
                    } else {
                        MaterialBean mb = (MaterialBean) parent.getItemAtPosition(position);
                        boolean isLocal = mb.isLocal();
                        String name = mb.getLocalPath();
                        // For any local entry the resource name always replaces the path;
                        // downloaded entries send their file path.
                        if (isLocal) {
                            name = mb.getLocalResName();
                        }
                        RcFontEventUtil.BestFontEdit.eventClick(view.getContext(), "Material");
                        mListener.onChangeMaterial(mb.isLocal(), name);
                    }

                }
            }
        });
    }

    private void loadDbMaterialData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<MaterialBean> list = new ArrayList<>();
                // Built-ins come first, followed by downloaded records whose files pass the check
                // below.
                list.addAll(initLocalMaterial());

                if (!isDetached()) {
                    ArrayList<MaterialBean> downloadList = MaterialDatabase.getInstance(getActivity()).getMaterialByIdList(true);
                    for (MaterialBean mb : downloadList) {
                        String localPath = mb.getLocalPath();
                        File file = new File(localPath);
                        // Records whose file FileUtil reports as empty are left out, so the grid
                        // shows only usable downloads.
                        if (!FileUtil.isFileEmpty(file)) {
                            list.add(mb);
                        }
                    }
                }
                Activity activity = getActivity();
                // The thread may finish after the fragment is detached, so the UI update is posted
                // only while an activity and adapter still exist.
                if (!isDetached() && mAdapter != null && activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mAdapter.bindData(list);
                            mAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        }).start();
    }

}
