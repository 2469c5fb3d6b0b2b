package com.nordetix.rcfont.activity;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.nordetix.rcfont.R;

/**
 * rcfont's screens set their own content and call their own setup; this only gives them the
 * toolbar with its back arrow.
 */
public class BaseActivity extends AppCompatActivity {

    protected Toolbar initToolBar(String title) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_toolbar);
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        return toolbar;
    }
}
