/*
 * Empty support-library Fragment subclass that other fragments can extend as a common base.
 */
package com.nordetix.layoutlib.fragment;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
}
