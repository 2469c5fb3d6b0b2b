// Stand-in for the maker's "more apps" screen (app promotion is an ad service, not rebuilt): a
// plain screen that says it has no apps to show.
package com.nordetix.apps;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.TextView;

import com.ralvivan.photoeditor.R;

public class AndroidApplicationsActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView empty = new TextView(this);
		empty.setGravity(Gravity.CENTER);
		empty.setText(R.string.more_apps_empty);
		setContentView(empty);
	}
}
