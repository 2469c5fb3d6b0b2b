/*
 * Shows a two-column grid of items for the request type stored in shared preferences, first from
 * the local database and then from a network refresh. initView fills the adapter from the database
 * cache, turns the swipe spinner on and calls postRequest. The Volley callbacks turn the spinner
 * off, and onSuccess writes the response to the database and the adapter only when
 * checkDBDataChange finds a difference. A tap logs a preview event built from the position and
 * category, then opens DownloadDpActivity with the item, its position and the request type.
 */
package com.nordetix.doubleexposurelib.ui.layout;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.nordetix.doubleexposurelib.data.DoubleExposurePrefs;
import com.nordetix.doubleexposurelib.utils.CategoryUtils;
import com.nordetix.doubleexposurelib.utils.DpEvent;
import com.nordetix.layoutlib.ConstantLayoutLib;
import com.nordetix.layoutlib.LAYOUT;
import com.nordetix.layoutlib.R;
import com.nordetix.layoutlib.adapter.BaseAdapter;
import com.nordetix.layoutlib.adapter.MianPreAdapter;
import com.nordetix.layoutlib.bean.WPDataRequest;
import com.nordetix.layoutlib.bean.WPDataResponse;
import com.nordetix.layoutlib.db.WPDataOperate;
import com.nordetix.layoutlib.fragment.BaseFragment;
import com.nordetix.layoutlib.utils.DensityUtil;
import com.nordetix.layoutlib.utils.GsonUtil;
import com.nordetix.layoutlib.utils.SharePrefUtil;
import com.nordetix.layoutlib.volley.VolleyHelper;
import com.nordetix.layoutlib.volley.VolleyRequestListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DpMainFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, VolleyRequestListener {

    /**
     * Grid adapter, created in initView from the cached rows and replaced in place by updateDatas
     * after a changed network response.
     */
    private MianPreAdapter mianPreAdapter;

    private RecyclerView rvListView;
    /**
     * Category id read from the "requesttype" preference; it selects the database rows, the
     * request body, the click event name and the extra passed to DownloadDpActivity.
     */
    private int REQUEST_TYPE;
    protected SwipeRefreshLayout mSwipeLayout;
    /**
     * Number of items asked for in a self-built request, sent through setCount.
     */
    private int REQUESTCOUNT = 60;

    public DpMainFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return View.inflate(getActivity(), R.layout.fragment_main_back_layoutlib, null);
    }

    /**
     * The views are looked up here, after onCreateView has returned the inflated layout, and
     * setLisener must run after initView because it needs the adapter that initView creates.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView(getView());
        setLisener();
    }

    private void initView(View view) {
        mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        rvListView = (RecyclerView) view.findViewById(R.id.id_main_filter_grid);
        rvListView.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        // Spacing comes from a dimension resource, so SpaceItemDecoration gets a value already
        // converted to pixels.
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.layout_mainfg_spacing);
        rvListView.addItemDecoration(new SpaceItemDecoration(spacingInPixels));

        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setProgressViewOffset(false, 0, DensityUtil.dip2px(getActivity(), 24.0F));
        // The spinner starts on because initView ends with postRequest; the success, fail and
        // error callbacks each turn it off.
        mSwipeLayout.setRefreshing(true);
        mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        REQUEST_TYPE = SharePrefUtil.getInt(getActivity(), "requesttype");
        // Cached rows for this type are shown at once, before the network result arrives.
        ArrayList<WPDataResponse.WPDataDetail> wpList = WPDataOperate.getInstance(getActivity()).getWPList(REQUEST_TYPE);
        mianPreAdapter = new MianPreAdapter(getActivity(), wpList);
        rvListView.setAdapter(mianPreAdapter);

        postRequest();
    }

    private void setLisener() {
        mianPreAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object data) {
                event(position);
                if (data instanceof WPDataResponse.WPDataDetail) {
                    WPDataResponse.WPDataDetail dataDetail = (WPDataResponse.WPDataDetail) data;
                    startDownloadActivity(dataDetail, position);
                }
            }
        });
    }

    /**
     * Re-reading the type here means later refreshes and clicks use the current preference, though
     * the rows already loaded are not reloaded.
     */
    @Override
    public void onResume() {
        REQUEST_TYPE = SharePrefUtil.getInt(getActivity(), "requesttype");
        super.onResume();
    }

    /**
     * Setting the spinner state through post queues it on the view's message queue, so it runs on
     * the UI thread after any pending work for that view.
     */
    private void refreshStatus(final boolean isOpen) {
        mSwipeLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeLayout.setRefreshing(isOpen);
            }
        });
    }


    /**
     * Called when a swipe gesture triggers a refresh.
     */
    @Override
    public void onRefresh() {
        postRequest();
        refreshStatus(true);
    }

    /**
     * A request body already held by the layout manager is sent unchanged; otherwise one is built
     * with app id, type, a starting id of 0 and REQUESTCOUNT items. Both paths post to the same
     * URL with flag 0, so onSuccess, onFail and onError all handle this one request.
     */
    private void postRequest() {
        String url = ConstantLayoutLib.GET_WPDATA_URL;
        if (!TextUtils.isEmpty(LAYOUT.getLayoutManager(getActivity()).getRequestJson())) {
            VolleyHelper.Request_Post(getActivity(), this, url, LAYOUT.getLayoutManager(getActivity()).getRequestJson(), 0
            );
        } else {

            WPDataRequest data = new WPDataRequest();
            // The app id defaults to 102; a click version of 101 keeps 102 and 102 gives 103, and
            // any other version keeps the default. If reading the version throws, setAppId is
            // skipped for this request.
            int appId = 102;
            try {
                int currVersion = DoubleExposurePrefs.getClickVersion(getContext());
                switch (currVersion) {
                    case 101:
                        appId = 102;
                        break;
                    case 102:
                        appId = 103;
                        break;
                }
                data.setAppId(appId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            data.setType(REQUEST_TYPE);
            data.setMinId(0);
            data.setCount(REQUESTCOUNT);
            String json = GsonUtil.objectToJson(data);
            Log.e("postRequest", "json==" + json);
            VolleyHelper.Request_Post(getActivity(), this, url, json, 0
            );
        }
    }

    public void startDownloadActivity(WPDataResponse.WPDataDetail dataDetail, int position) {
        Intent intent = new Intent(getActivity(),DownloadDpActivity.class);
        intent.putExtra("dataDetail", dataDetail);
        intent.putExtra("EXTRA_ITEM_POSITION", position);
        intent.putExtra("EXTRA_REQUEST_TYPE", REQUEST_TYPE);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.main_more_in, R.anim.main_more_out);
    }

    /**
     * Event names are the category name followed by the position padded to two digits: position 5
     * gives the name plus "05", position 12 gives the name plus "12". Negative positions send no
     * event, and the category decides whether Blend01 or Blend02 records it.
     */
    private void event(int position) {
        if (position >= 0) {
            String eventName;
            if (position >= 10) {
                eventName = position + "";
            } else {
                eventName = "0" + position;
            }
            String typeName = CategoryUtils.getCategoryEventName(REQUEST_TYPE);
            boolean isPro = CategoryUtils.isDpPro(REQUEST_TYPE);
            eventName = typeName + eventName;
            if (!isPro) {
                DpEvent.Blend01.previewClick(getContext(), eventName);
            } else {
                DpEvent.Blend02.previewClick(getContext(), eventName);
            }
        }
    }

    @Override
    public void onSuccess(String response, int httpFlag) {
        refreshStatus(false);
        Log.e("onSuccess", "response==" + response);
        refreshStatus(false);
        // If parsing yields null or no list, both the database and the adapter keep their current data.
        WPDataResponse wpDataResponse = (WPDataResponse) GsonUtil.jsonToBean(response, WPDataResponse.class);
        if (wpDataResponse != null && wpDataResponse.getList() != null) {
            List<WPDataResponse.WPDataDetail> list = wpDataResponse.getList();
            if (checkDBDataChange(list)) {
                WPDataOperate.getInstance(getActivity()).clearWPTypeListDb(REQUEST_TYPE);
                WPDataOperate.getInstance(getActivity()).insertWPListData(list, REQUEST_TYPE);
                if (mianPreAdapter != null) {
                    mianPreAdapter.updateDatas(list);
                }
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
     * 数据库对比更新
     */
    public boolean checkDBDataChange(List<WPDataResponse.WPDataDetail> requestList) {
        // Returns true when either list is null or the sizes differ. Otherwise both lists are
        // sorted in place by id, highest first, and compared pair by pair with equals. Example:
        // cached ids 3,1,2 and response ids 1,2,3 with equal items both sort to 3,2,1 and give
        // false, so nothing is written. Because requestList is sorted in place, a changed response
        // is stored and shown in descending id order.
        boolean isChange = false;
        // 步骤一，数据量是否不等
        ArrayList<WPDataResponse.WPDataDetail> wpList = WPDataOperate.getInstance(getActivity()).getWPList(REQUEST_TYPE);
        if ((requestList == null || wpList == null) || requestList.size() != wpList.size()) {
            return true;
        } else {
            // 步骤二，按ID排序后逐项比较
            Collections.sort(requestList, new ComparatorWPListSort());
            Collections.sort(wpList, new ComparatorWPListSort());
            for (int i = 0; i < requestList.size(); i++) {
                WPDataResponse.WPDataDetail wpDataDetail1 = requestList.get(i);
                WPDataResponse.WPDataDetail wpDataDetail2 = wpList.get(i);
                if (!wpDataDetail1.equals(wpDataDetail2)) {
                    return true;
                }
            }
        }
        return isChange;
    }

    /**
     * Orders items by id from highest to lowest; if either argument is not a WPDataDetail it
     * returns 0 and leaves their order unchanged.
     */
    private class ComparatorWPListSort implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            int tempValue = 0;
            if (o1 instanceof WPDataResponse.WPDataDetail && o2 instanceof WPDataResponse.WPDataDetail) {
                if (((WPDataResponse.WPDataDetail) o1).getId() > ((WPDataResponse.WPDataDetail) o2).getId()) {
                    tempValue = -1;
                } else if (((WPDataResponse.WPDataDetail) o1).getId() < ((WPDataResponse.WPDataDetail) o2).getId()) {
                    tempValue = 1;
                } else {
                    tempValue = 0;
                }
            }
            return tempValue;
        }
    }


    /**
     * Items at even positions (the left column) get space on the left and top only, and items at
     * odd positions (the right column) also get it on the right. With space 10, item 0 gets left
     * 10 and right 0, and item 1 gets left 10 and right 10. That leaves one gap between the
     * columns and one at each outer edge. Rows are separated only by the top offset.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int pos = parent.getChildAdapterPosition(view);
            // A view that is being removed has no adapter position (-1), so its offsets are left
            // untouched.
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
}
