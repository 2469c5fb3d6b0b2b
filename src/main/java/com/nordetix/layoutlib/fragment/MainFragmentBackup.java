/*
 * Shows a two-column grid of WPDataDetail entries for one request type, which is read from shared
 * preferences. The grid is filled first from the local database and then from a POST request.
 * initView builds the grid and the swipe spinner, loads the stored rows for REQUEST_TYPE and sends
 * the request. onSuccess compares the response with the stored rows and, only if they differ,
 * replaces those rows and updates the adapter. The success, fail and error callbacks all stop the
 * spinner through refreshStatus. Tapping an item logs a preview event and opens the download
 * screen with that item attached.
 */
package com.nordetix.layoutlib.fragment;

import android.content.Intent;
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
import com.nordetix.layoutlib.ConstantLayoutLib;
import com.nordetix.layoutlib.R;
import com.nordetix.layoutlib.activitys.DownloadActivityLayoutLib;
import com.nordetix.layoutlib.adapter.BaseAdapter;
import com.nordetix.layoutlib.adapter.MianPreAdapter;
import com.nordetix.layoutlib.bean.WPDataRequest;
import com.nordetix.layoutlib.bean.WPDataResponse;
import com.nordetix.layoutlib.db.WPDataOperate;
import com.nordetix.layoutlib.utils.DensityUtil;
import com.nordetix.layoutlib.utils.EventUtil;
import com.nordetix.layoutlib.utils.GsonUtil;
import com.nordetix.layoutlib.utils.SharePrefUtil;
import com.nordetix.layoutlib.utils.Utils;
import com.nordetix.layoutlib.volley.VolleyHelper;
import com.nordetix.layoutlib.volley.VolleyRequestListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MainFragmentBackup extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, VolleyRequestListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The container passed in is not used as a parent, so the root layout params from the XML
        // are not applied here.
        return View.inflate(getActivity(), R.layout.fragment_main_back_layoutlib, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() is the view returned by onCreateView, so initView has to run here and not
        // earlier. setLisener must follow it, because it needs the adapter that initView creates.
        initView(getView());
        setLisener();
    }

    protected SwipeRefreshLayout mSwipeLayout;
    private MianPreAdapter mianPreAdapter;
    private RecyclerView rvListView;

    private void initView(View view) {
        mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        rvListView = (RecyclerView) view.findViewById(R.id.id_main_filter_grid);
        // Two spans: SpaceItemDecoration's even/odd rule assumes exactly this column count.
        rvListView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.layout_mainfg_spacing);
        rvListView.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setProgressViewOffset(false, 0, DensityUtil.dip2px(getActivity(), 24));
        // The spinner is shown at once because initView ends by sending the request, and one of
        // the response callbacks turns it off.
        mSwipeLayout.setRefreshing(true);
        mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // REQUEST_TYPE must be set before getWPList and postRequest, since both use it.
        REQUEST_TYPE = SharePrefUtil.getInt(getActivity(), "requesttype");
        ArrayList<WPDataResponse.WPDataDetail> data = WPDataOperate.getInstance(getActivity()).getWPList(REQUEST_TYPE);

        mianPreAdapter = new MianPreAdapter(getActivity(), data);
        rvListView.setAdapter(mianPreAdapter);
        postRequest();
    }

    private void setLisener() {
        mianPreAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object data) {
                if (data instanceof WPDataResponse.WPDataDetail) {
                    WPDataResponse.WPDataDetail entity = (WPDataResponse.WPDataDetail) data;
                    EventUtil.PIPCategory.Category_preview(getActivity(), entity.getId());
                    startDownloadActivity(entity);
                }
            }
        });


    }

    private int REQUEST_TYPE;

    @Override
    public void onResume() {
        // Only the field is refreshed; the list is not reloaded and no request is sent, so a new
        // type takes effect on the next pull-to-refresh.
        REQUEST_TYPE = SharePrefUtil.getInt(getActivity(), "requesttype");
        super.onResume();
    }


    private void refreshStatus(final boolean isOpen) {
        // The change is posted to the view's message queue rather than applied directly in the
        // caller.
        mSwipeLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeLayout.setRefreshing(isOpen);
            }
        });
    }


    @Override
    public void onRefresh() {
        postRequest();
        refreshStatus(true);
    }

    private void postRequest() {
        String url = ConstantLayoutLib.GET_WPDATA_URL;
        WPDataRequest data = new WPDataRequest();
        try {
            data.setAppId(Utils.getRCAdId(getActivity()));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        data.setType(REQUEST_TYPE);
        // A fixed window is requested: minId 0 and 50 entries, with no further paging in this
        // class.
        data.setMinId(0);
        data.setCount(50);
        String json = GsonUtil.objectToJson(data);
        Log.e("postRequest", "json==" + json);
        // The final 0 comes back as httpFlag in the callbacks, which this class ignores.
        VolleyHelper.Request_Post(getActivity(), this, url, json, 0);
    }

    public void startDownloadActivity(WPDataResponse.WPDataDetail detailentity) {
        Intent intent = new Intent(getActivity(), DownloadActivityLayoutLib.class);
        intent.putExtra("dataDetail", detailentity);
        startActivity(intent);
        getActivity().overridePendingTransition(
                R.anim.main_more_in,
                R.anim.main_more_out);
    }

    @Override
    public void onSuccess(String response, int httpFlag) {
        refreshStatus(false);
        Log.e("onSuccess", "response==" + response);
        refreshStatus(false);
        WPDataResponse wpDataResponse = (WPDataResponse) GsonUtil.jsonToBean(response, WPDataResponse.class);
        if (wpDataResponse != null && wpDataResponse.getList() != null) {
            List<WPDataResponse.WPDataDetail> list = wpDataResponse.getList();
            // An identical response leaves both the database and the adapter untouched. An
            // unparseable response, or one without a list, changes nothing but still stops the spinner.
            if (checkDBDataChange(list)) {
                // Stored rows for REQUEST_TYPE are replaced as a whole, not merged with the new
                // list.
                WPDataOperate.getInstance(getActivity()).clearWPTypeListDb(REQUEST_TYPE);
                WPDataOperate.getInstance(getActivity()).insertWPListData(list, REQUEST_TYPE);
                //防止空指针异常。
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
     * Returns true when either list is null, when the sizes differ, or when, after both are sorted
     * by descending id, any pair at the same index fails WPDataDetail.equals. For example,
     * response ids [3,1,2] against stored ids [1,2,3] both sort to [3,2,1], so the result is false
     * if those pairs are equal. Sorting happens in place, so onSuccess stores and shows the
     * response in descending id order when it goes on to use it.
     */
    public boolean checkDBDataChange(List<WPDataResponse.WPDataDetail> requestList) {
        boolean isChange = false;
        ArrayList<WPDataResponse.WPDataDetail> dbList = WPDataOperate.getInstance(getActivity()).getWPList(REQUEST_TYPE);
        if (requestList == null || dbList == null) {
            isChange = true;
        } else {
            // For example, 49 fetched against 50 stored counts as a change, with no element
            // checks.
            if (requestList.size() != dbList.size()) {
                isChange = true;
            } else {
                // Sorting both lists first makes the comparison ignore the order in which the
                // server or the database returned the rows.
                Collections.sort(requestList, new ComparatorWPListSort());
                Collections.sort(dbList, new ComparatorWPListSort());
                for (int i = 0; i < requestList.size(); i++) {
                    WPDataResponse.WPDataDetail wpDataDetail1 = requestList.get(i);
                    WPDataResponse.WPDataDetail wpDataDetail2 = dbList.get(i);
                    if (!wpDataDetail1.equals(wpDataDetail2)) {
                        isChange = true;
                        break;
                    }
                }
            }
        }
        return isChange;
    }


    /**
     * Orders by id descending: ids 7 and 3 give -1, so 7 comes first. Pairs that are not both
     * WPDataDetail compare as 0.
     */
    private class ComparatorWPListSort implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            int tempValue = 0;
            if ((o1 instanceof WPDataResponse.WPDataDetail)
                    && (o2 instanceof WPDataResponse.WPDataDetail)) {
                if (((WPDataResponse.WPDataDetail) o1).getId() > ((WPDataResponse.WPDataDetail) o2).getId()) {//这里写翻转排序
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
     * Every cell gets space on its left and top, and cells at odd positions also get it on the
     * right, with no bottom inset. With space 8, position 0 gets left 8, top 8 and right 0, and
     * position 1 gets left 8, top 8 and right 8. This gives 8 between the columns and 8 at both
     * outer edges.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            int position = parent.getChildAdapterPosition(view);
            // getChildAdapterPosition returns -1 (NO_POSITION) for a view with no adapter
            // position, and such a view keeps outRect unchanged.
            if (position >= 0) {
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
}
