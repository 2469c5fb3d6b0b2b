/*
 * Shows, in a two-column grid, the stored resources of the current request type whose local files
 * are already downloaded. The request type comes from shared preferences under "requesttype". It
 * is read when the view is built and again on each resume. A swipe, or a "download_reflesh_action"
 * broadcast, rebuilds the list from the database. As the Volley listener, the fragment also
 * handles server responses. When the server list differs from the stored one, it replaces that
 * type's rows and shows the server list. Tapping an item opens DownloadDpActivity with that item.
 */
package com.nordetix.doubleexposurelib.ui.layout;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.nordetix.doubleexposurelib.data.DoubleExposurePrefs;
import com.nordetix.doubleexposurelib.utils.DpEvent;
import com.nordetix.layoutlib.ConstantLayoutLib;
import com.nordetix.layoutlib.R;
import com.nordetix.layoutlib.adapter.BaseAdapter;
import com.nordetix.layoutlib.adapter.MianPreAdapter;
import com.nordetix.layoutlib.bean.WPDataRequest;
import com.nordetix.layoutlib.bean.WPDataResponse;
import com.nordetix.layoutlib.db.WPDataOperate;
import com.nordetix.layoutlib.fragment.BaseFragment;
import com.nordetix.layoutlib.utils.EventUtil;
import com.nordetix.layoutlib.utils.FileUtil;
import com.nordetix.layoutlib.utils.GsonUtil;
import com.nordetix.layoutlib.utils.SharePrefUtil;
import com.nordetix.layoutlib.utils.Utils;
import com.nordetix.layoutlib.volley.VolleyHelper;
import com.nordetix.layoutlib.volley.VolleyRequestListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DpDownloadFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, VolleyRequestListener {
    protected SwipeRefreshLayout mSwipeLayout;
    private RecyclerView rvListView;
    private MianPreAdapter mianPreAdapter;
    /**
     * Kept so the receiver registered on the activity can be unregistered in onDestroyView.
     */
    private RefreshReceiver receiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with a null parent, so the container's layout params are not applied to the
        // root.
        return View.inflate(getActivity(), R.layout.fragment_main_back_layoutlib, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() is the view returned by onCreateView; initView must run before setLisener
        // because the listener is set on the adapter created there.
        initView(getView());
        setLisener();
    }

    private void initView(View view) {
        mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        rvListView = (RecyclerView) view.findViewById(R.id.id_main_filter_grid);
        // Two columns; SpaceItemDecoration relies on this, treating even positions as the left
        // column.
        rvListView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.layout_mainfg_spacing);
        //添加间距
        rvListView.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // Read before getDownloadList, because the database query is filtered by this type.
        REQUEST_TYPE = SharePrefUtil.getInt(getActivity(), "requesttype");
        mianPreAdapter = new MianPreAdapter(getActivity(), getDownloadList());
        rvListView.setAdapter(mianPreAdapter);
        // Registered on the activity here and unregistered in onDestroyView.
        register();
    }

    private void setLisener() {

        mianPreAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object data) {
                // The stored click version picks which analytics group logs the tap; values other
                // than 101 and 102 log nothing here.
                int versionCode = DoubleExposurePrefs.getClickVersion(getContext());
                switch (versionCode) {
                    case 101:
                        DpEvent.Blend01.downloadPicsClick(getContext());
                        break;
                    case 102:
                        DpEvent.Blend02.downloadPicsClick(getContext());
                        break;
                }
                // Only WPDataDetail items are previewed and opened; other data objects are
                // ignored.
                if (data instanceof WPDataResponse.WPDataDetail) {
                    WPDataResponse.WPDataDetail dataDetail = (WPDataResponse.WPDataDetail) data;
                    EventUtil.PIPCategory.Category_preview(getActivity(), dataDetail.getId());
                    startDownloadActivity(dataDetail);
                }
            }
        });

    }

    /**
     * Stays 0 until initView first reads the preference.
     */
    private int REQUEST_TYPE = 0;

    @Override
    public void onResume() {
        // Re-read on every resume so later refreshes and requests use the latest type; the shown
        // list is not reloaded here.
        REQUEST_TYPE = SharePrefUtil.getInt(getActivity(), "requesttype");
        super.onResume();
    }

    private void register() {

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("download_reflesh_action");
        receiver = new RefreshReceiver();
        getActivity().registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Guards against a receiver never created or an activity already detached.
        if (receiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(receiver);
        }

    }

    private ArrayList<WPDataResponse.WPDataDetail> getDownloadList() {

        //操作download数据

        ArrayList<WPDataResponse.WPDataDetail> wpList = WPDataOperate.getInstance(getActivity()).getWPList(REQUEST_TYPE);
        // Keeps only entries whose local file is present; for example, 5 stored items with 2
        // downloaded yield a 2-item list.
        ArrayList<WPDataResponse.WPDataDetail> downloadList = new ArrayList<WPDataResponse.WPDataDetail>();
        for (int i = 0; i < wpList.size(); i++) {

            WPDataResponse.WPDataDetail wpDataDetail = wpList.get(i);


            if (FileUtil.isResourceDownload(wpDataDetail.getLocalUrl())) {
                downloadList.add(wpDataDetail);
            }

        }
        return downloadList;
    }

    private void refreshStatus(final boolean isOpen) {
        // Posting defers the spinner change to the layout's UI-thread queue, so calls made from
        // any thread take effect in order.
        mSwipeLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeLayout.setRefreshing(isOpen);
            }
        });
    }

    @Override
    public void onRefresh() {
        // The reload below is synchronous, so the spinner is turned on and then off within the
        // same pass; both posts run in order and it ends hidden.
        refreshStatus(true);

        if (mianPreAdapter != null) {
            mianPreAdapter.updateDatas(getDownloadList());
        } else {

            // Builds the adapter only if none exists yet.
            mianPreAdapter = new MianPreAdapter(getActivity(), getDownloadList());
            rvListView.setAdapter(mianPreAdapter);
        }
        refreshStatus(false);
    }

    private void postRequest() {
        String url = ConstantLayoutLib.GET_WPDATA_URL;

        WPDataRequest data = new WPDataRequest();
        try {
            // If the package lookup fails, the request is still sent without an app id.
            data.setAppId(Utils.getRCAdId(getActivity()));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        data.setType(REQUEST_TYPE);
        // Asks for the first page: starting from id 0, at most 20 entries of the current type.
        data.setMinId(0);
        data.setCount(20);
        String json = GsonUtil.objectToJson(data);
        Log.e("postRequest", "json==" + json);
        VolleyHelper.Request_Post(getActivity(),
                this,
                url,
                json, 0);
    }

    public void startDownloadActivity(WPDataResponse.WPDataDetail dataDetail) {

        Intent intent = new Intent(getActivity(), DownloadDpActivity.class);
        intent.putExtra("dataDetail", dataDetail);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.main_more_in, R.anim.main_more_out);

    }

    @Override
    public void onSuccess(String response, int httpFlag) {


        refreshStatus(false);
        Log.e("onSuccess", "response==" + response);
        refreshStatus(false);
        // A parse that yields null or a response without a list leaves both the database and the
        // adapter untouched.
        WPDataResponse wpDataResponse = (WPDataResponse) GsonUtil.jsonToBean(response, WPDataResponse.class);
        if (wpDataResponse != null && wpDataResponse.getList() != null) {
            List<WPDataResponse.WPDataDetail> list = wpDataResponse.getList();
            // When the server list differs, this type's rows are cleared and re-inserted, and the
            // adapter is given the full server list, not only the downloaded entries.
            if (checkDBDataChange(list)) {
                WPDataOperate.getInstance(getActivity()).clearWPTypeListDb(REQUEST_TYPE);
                WPDataOperate.getInstance(getActivity()).insertWPListData(list, REQUEST_TYPE);
                if (mianPreAdapter != null)
                    mianPreAdapter.updateDatas(list);
            }
        }


    }

    @Override
    public void onFail(String response, int httpFlag) {
        refreshStatus(false);
    }

    @Override
    public void onError(VolleyError error, int httpFlag) {
        refreshStatus(false);
    }

    /**
     * Returns true if either list is null or the sizes differ. Otherwise both lists are sorted in
     * place by id, descending, and compared pairwise with WPDataDetail.equals. Example: server ids
     * [3,1,2] and stored ids [1,2,3] both become [3,2,1], so each pair matches by position. The
     * in-place sort also leaves the caller's list in descending id order before it is stored and
     * shown.
     */
    public boolean checkDBDataChange(List<WPDataResponse.WPDataDetail> requestList) {
        boolean isChange;
        ArrayList<WPDataResponse.WPDataDetail> wpList = WPDataOperate.getInstance(getActivity()).getWPList(REQUEST_TYPE);
        if (requestList == null ||
                wpList == null) {
            isChange = true;
        } else if (requestList.size() != wpList.size()) {
            isChange = true;
        } else {
            Collections.sort(requestList, new ComparatorWPListSort());
            Collections.sort(wpList, new ComparatorWPListSort());
            for (int i = 0; i < requestList.size(); i++) {
                WPDataResponse.WPDataDetail wpDataDetail1 = requestList.get(i);
                WPDataResponse.WPDataDetail wpDataDetail2 = wpList.get(i);
                if (!wpDataDetail1.equals(wpDataDetail2)) {
                    isChange = true;
                    return isChange;
                }
            }
            isChange = false;
        }
        return isChange;
    }

    //排序比较器
    private class ComparatorWPListSort implements Comparator {
        @Override
        public int compare(Object object1, Object object2) {// 实现接口中的方法
            // Pairs that are not both WPDataDetail compare as equal.
            int tempValue = 0;
            if (object1 instanceof WPDataResponse.WPDataDetail &&
                    object2 instanceof WPDataResponse.WPDataDetail) {
                // Higher id sorts first, giving descending id order.
                if (((WPDataResponse.WPDataDetail) object1).getId() > ((WPDataResponse.WPDataDetail) object2).getId()) {
                    tempValue = -1;
                } else if (((WPDataResponse.WPDataDetail) object1).getId() < ((WPDataResponse.WPDataDetail) object2).getId()) {
                    tempValue = 1;
                } else {
                    tempValue = 0;
                }
            }
            return tempValue;
        }
    }

    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // A negative position, such as for a view no longer bound to the adapter, leaves the
            // offsets unchanged.
            int position = parent.getChildAdapterPosition(view);
            if (position >= 0) {
                // Left column gets left and top space; right column also gets right space. With
                // space 8, both outer edges are 8 and the gap between columns is 8 (the right
                // item's left inset). There is no bottom spacing.
                if (position % 2 == 0) {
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

    }

    public class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the refresh action registered in register() triggers a reload.
            if (intent.getAction().equals("download_reflesh_action")) {
                onRefresh();
            }
        }
    }
}
