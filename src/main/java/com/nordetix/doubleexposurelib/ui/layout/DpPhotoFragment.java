/*
 * Shows the photos found in the library's save directory in a two-column grid and opens
 * DpPhotoShowActivity on a tap. The list is read from the media store on a background thread and
 * handed to the adapter on the UI thread. A broadcast receiver registered on the host activity
 * listens for "photo_reflesh_action" and reloads the list one second later. localImages is the
 * list last loaded; taps pass the whole of it together with the tapped index.
 */
package com.nordetix.doubleexposurelib.ui.layout;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nordetix.layoutlib.ConstantLayoutLib;
import com.nordetix.layoutlib.R;
import com.nordetix.layoutlib.activitys.DownloadActivityLayoutLib;
import com.nordetix.layoutlib.adapter.BaseAdapter;
import com.nordetix.layoutlib.adapter.MianPreAdapter;
import com.nordetix.layoutlib.bean.MediaData;
import com.nordetix.layoutlib.bean.WPDataResponse;
import com.nordetix.layoutlib.fragment.BaseFragment;
import com.nordetix.layoutlib.utils.ContentResolverUtils;
import com.nordetix.layoutlib.utils.SharePrefUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DpPhotoFragment extends BaseFragment {
    private MianPreAdapter mianPreAdapter;
    private RecyclerView rvListView;
    private int REQUEST_TYPE;
    private RefreshReceiver receiver;
    /**
     * Replaced, not appended to, by each loadMediaData result, so it can become null when the save
     * directory has no images.
     */
    private List<MediaData> localImages;

    /**
     * Extra keys under which a tap passes the image list and the tapped index to
     * DpPhotoShowActivity.
     */
    public static final String IMAGEDATALIST = "imagedatalist";
    public static final String IMAGEPOSITION = "imageposition";


    public DpPhotoFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return View.inflate(getActivity(), R.layout.fragment_photo_layoutlib, null);
    }

    /**
     * initView registers the receiver and starts the first load before REQUEST_TYPE is read; the
     * type is only needed when a tap builds the intent.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView(getView());
        REQUEST_TYPE = SharePrefUtil.getInt(getActivity(), "requesttype");
        setLisener();
    }


    private void initView(View view) {

        rvListView = (RecyclerView) view.findViewById(R.id.rv_localphoto);
        rvListView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.layout_mainfg_spacing);
        rvListView.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
        localImages = new ArrayList<>();
        mianPreAdapter = new MianPreAdapter(getActivity(), localImages);
        rvListView.setAdapter(mianPreAdapter);
        loadMediaData();
        register();
    }


    private void setLisener() {
        mianPreAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object data) {

                if (data instanceof MediaData) {
                    Intent intent = new Intent(getActivity(), DpPhotoShowActivity.class);
                    // The current list is sent as a single Serializable extra together with the
                    // tapped position.
                    intent.putExtra(IMAGEDATALIST, (Serializable)localImages);
                    intent.putExtra(IMAGEPOSITION, position);
                    intent.putExtra("EXTRA_REQUEST_TYPE", REQUEST_TYPE);
                    startActivity(intent);
                }


            }
        });
    }

    /**
     * Registered on the host activity and unregistered in onDestroyView. Each call creates a new
     * receiver.
     */
    private void register() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("photo_reflesh_action");
        receiver = new RefreshReceiver();
        getActivity().registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (receiver != null) {
            // The receiver was registered on the activity, so it must be unregistered through the
            // activity too, while getActivity is still attached.
            getActivity().unregisterReceiver(receiver);
        }

    }


    /**
     * The media query runs off the UI thread. Results are looked up by File equality, so the key
     * must match BASE_PATH's pathname exactly. If no group matches, images is null and is passed
     * to the adapter unchanged. Nothing loads once the fragment has left its activity.
     */
    private void loadMediaData() {
        final String BASE_PATH = ConstantLayoutLib.PHOTO_SAVE_DIR;
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        Thread thread = new Thread() {
            @Override
            public void run() {
                Map<File, List<MediaData>> imageDirGroup = ContentResolverUtils.getImageGroupByDir(activity);
                // Only the group whose directory key equals PHOTO_SAVE_DIR is kept; images from
                // other folders are dropped.
                final List<MediaData> images = imageDirGroup.get(new File(BASE_PATH));
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // localImages is assigned on the UI thread, at the same moment as the
                        // adapter update, so taps see the same list the grid shows.
                        localImages = images;
                        mianPreAdapter.updateDatas(images);
                    }
                });
            }
        };
        thread.start();
    }

    public void startDownloadActivity(WPDataResponse.WPDataDetail dataDetail) {
        Intent intent = new Intent(getActivity(), DownloadActivityLayoutLib.class);
        intent.putExtra("dataDetail", dataDetail);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.main_more_in, R.anim.main_more_out);
    }

    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int pos = parent.getChildAdapterPosition(view);
            if (pos < 0) {
                return;
            }
            if (pos % 2 == 0) {
                outRect.left = space;
                outRect.top = space;
                outRect.bottom = 0;
                outRect.right = 0;
            } else {
                outRect.left = space;
                outRect.top = space;
                outRect.bottom = 0;
                outRect.right = space;
            }
        }
    }

    public class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the action added in register is handled; any other intent is ignored.
            if (intent.getAction().equals("photo_reflesh_action")) {
                // Reload after a short delay so the newly saved photo is indexed
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The reload goes through loadMediaData, so it is skipped if the fragment
                        // has left its activity by the time the delay ends.
                        loadMediaData();
                    }
                }, 1000);
            }
        }
    }

}
