/*
 * Builds a grid of tint pictures for the third font's editor and reports the picked picture to the
 * host activity. onAttach prepares the material directory, keeps the host as the
 * SwitchTintPictureCallback if it implements it, and turns the "tintPictureList" argument into
 * local entries. onCreateView sizes the panel and starts a background load. That load joins those
 * entries, two built-in pictures and the downloaded pictures from TintMaterialDatabase, then binds
 * them to the adapter on the UI thread. A tap on position 0 opens MaterialDownLoadActivity, and a
 * tap on any other position passes the chosen picture to the callback.
 */
package com.nordetix.rcfont.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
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
import com.nordetix.rcfont.activity.MaterialDownLoadActivity;
import com.nordetix.rcfont.adapter.MaterialAdapter;
import com.nordetix.rcfont.bean.MaterialBean;
import com.nordetix.rcfont.db.TintMaterialDatabase;

import java.io.File;
import java.util.ArrayList;

public class Font3EditMenuFragment extends Fragment {

    private MaterialAdapter mAdapter;
    private GridView        mGridList;
    private SwitchTintPictureCallback mListener;

    /**
     * Filled once in onAttach, one entry per path in the "tintPictureList" argument; each entry is
     * marked local and carries only a path, so it is listed ahead of the built-in and downloaded
     * pictures.
     */
    private ArrayList<MaterialBean> mSelfTintMateriaList = new ArrayList<>();

    public interface SwitchTintPictureCallback {

        void onChangeTintPicture(boolean isLocal, String imageName);

    }

    public Font3EditMenuFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The material directory is prepared on every attach, before any list is built.
        File file = new File(Constants.MATERIAL_PATH);
        Constants.createDir(file);
        Constants.createNoMediaFile(file);

        if (activity instanceof SwitchTintPictureCallback) {
            mListener = (SwitchTintPictureCallback) activity;
        }
        ArrayList<String> tintList = new ArrayList<>();
        // The arguments must be set and must hold this key, because ArrayList.addAll throws
        // NullPointerException when given a null list.
        tintList.addAll(getArguments().getStringArrayList("tintPictureList"));
        for (String tintPath : tintList) {
            MaterialBean mb = new MaterialBean();
            mb.setLocal(true);
            mb.setLocalPath(tintPath);
            mSelfTintMateriaList.add(mb);
        }
    }

    /**
     * Returns two built-in pictures with ids -1 and -2 that name drawable resources instead of
     * file paths; a fresh list is made on each call.
     */
    private ArrayList<MaterialBean> initLocalMaterial() {
        ArrayList<MaterialBean> localList = new ArrayList<>();

        MaterialBean mb1 = new MaterialBean();
        mb1.setId(-1);
        mb1.setLocal(true);
        mb1.setLocalResName("ic_local_tintl00");
        localList.add(mb1);

        MaterialBean mb2 = new MaterialBean();
        mb2.setId(-2);
        mb2.setLocal(true);
        mb2.setLocalResName("ic_local_tintl01");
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
        // bar height; for example, on a 1080x1920 screen with a 168 px action bar, 1920 - 864 -
        // 168 = 888 px.
        contentParams.height = (int) (DensityUtil.getScreenHeight(view.getContext()) - contentParams.width * 0.80 - actionBarHeight);
        switchContentLayout.setLayoutParams(contentParams);

        mGridList = (GridView) view.findViewById(R.id.lv_switch_material);
        mAdapter = new MaterialAdapter(view.getContext());

        mGridList.setAdapter(mAdapter);
        loadDbMaterialData();

        mGridList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // If the host does not implement the callback, every tap is ignored, including the
                // download entry.
                if (mListener != null) {
                    // Position 0 is treated as the download entry: it opens the download screen
                    // with fixed extras and never reaches the callback.
                    if (position == 0) {
                        Intent intent = new Intent(view.getContext(), MaterialDownLoadActivity.class);
                        intent.putExtra("app_id", 106);
                        intent.putExtra("font_index", 3);
                        intent.putExtra("type", 400);
                        startActivity(intent);
                    } else {
                        MaterialBean mb = (MaterialBean) parent.getItemAtPosition(position);
                        boolean isLocal = mb.isLocal();
                        String localPath = mb.getLocalPath();
                        // Built-in entries have no path, so their resource name is sent instead;
                        // argument and downloaded entries send their file path.
                        if (isLocal && TextUtils.isEmpty(localPath)) {
                            localPath = mb.getLocalResName();
                        }
                        mListener.onChangeTintPicture(mb.isLocal(), localPath);
                    }
                }
            }
        });
    }

    private void loadDbMaterialData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The list order is argument pictures, then the two built-ins, then downloaded
                // pictures that pass the file check.
                final ArrayList<MaterialBean> list = new ArrayList<>();
                list.addAll(mSelfTintMateriaList);
                list.addAll(initLocalMaterial());

                if (!isDetached()) {
                    ArrayList<MaterialBean> downloadList = TintMaterialDatabase.getInstance(getActivity()).getMaterialByIdList(true);
                    for (MaterialBean mb : downloadList) {
                        String localPath = mb.getLocalPath();
                        File file = new File(localPath);
                        // A downloaded record is shown only when FileUtil reports that its file is
                        // not empty, so records whose file is missing or blank are skipped.
                        if (!FileUtil.isFileEmpty(file)) {
                            list.add(mb);
                        }
                    }
                }
                Activity activity = getActivity();
                // The fragment may have been detached or its view rebuilt while the thread ran, so
                // binding happens only if an activity and adapter are still present.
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
