/*
 * Serves as the base for screens and fixes their setup order. Subclasses set a layout with
 * setParentContentView before calling super.onCreate, which applies it and then calls findAllView,
 * init and setListener in turn. The class also wires a toolbar with an up arrow and keeps one
 * reusable, non-cancelable progress dialog.
 */
package com.nordetix.layoutlib.activitys;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.nordetix.layoutlib.R;

public abstract class BaseActivity extends AppCompatActivity {
    private int layoutResID;
    private ProgressDialog waitingDialog;

    protected void setParentContentView(int layoutResID) {
        this.layoutResID = layoutResID;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // layoutResID must already have been set by the subclass at this point.
        setContentView(layoutResID);
        findAllView();
        init();
        setListener();
    }

    protected void initToolBar(String title) {
        // The layout must contain a view with the id tb_toolbar.
        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_toolbar);
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    protected abstract void findAllView();

    protected abstract void init();

    protected abstract void setListener();

    protected void showWaitingDialog() {
        // Created once on the first call and shown again on later calls.
        if (waitingDialog == null) {
            waitingDialog = new ProgressDialog(this);
            waitingDialog.setCancelable(false);
        }
        waitingDialog.show();
    }

    protected void dismissWaitingDialog() {
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
    }
}
