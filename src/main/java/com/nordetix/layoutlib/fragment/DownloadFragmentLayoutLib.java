/*
 * Opens the download screen for a chosen item, passing the item as a Serializable extra named
 * "dataDetail".
 */
package com.nordetix.layoutlib.fragment;

import android.content.Intent;

import com.nordetix.doubleexposurelib.ui.layout.DpDownloadFragment;
import com.nordetix.layoutlib.R;
import com.nordetix.layoutlib.activitys.DownloadActivityLayoutLib;
import com.nordetix.layoutlib.bean.WPDataResponse;

public class DownloadFragmentLayoutLib extends DpDownloadFragment {

    @Override
    public void startDownloadActivity(WPDataResponse.WPDataDetail dataDetail) {
        Intent intent = new Intent(getActivity(), DownloadActivityLayoutLib.class);
        intent.putExtra("dataDetail", dataDetail);
        startActivity(intent);
        // Must follow startActivity directly to replace the default transition with the library's
        // own enter and exit animations.
        getActivity().overridePendingTransition(R.anim.main_more_in, R.anim.main_more_out);
    }
}
