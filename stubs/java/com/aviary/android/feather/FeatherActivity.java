// Stand-in for the Aviary SDK's editor screen (the SDK is not served). It shows the photo of the
// intent's data scaled to "max-image-size"; Save writes it as a JPEG at "output-quality" to the
// "output" Uri and returns RESULT_OK with that Uri. An unreadable input returns RESULT_CANCELED.
package com.aviary.android.feather;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralvivan.photoeditor.R;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows the decoded photo with a single Save button and none of the editing tools of Aviary's real
 * editor, so a saved result always reports "bitmap-changed" as false.
 */
public class FeatherActivity extends Activity implements View.OnClickListener {

	private Bitmap mBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mBitmap = load(getIntent().getData(), getIntent().getIntExtra("max-image-size", 0));
		if (mBitmap == null) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		ImageView image = new ImageView(this);
		image.setImageBitmap(mBitmap);
		root.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		Button save = new Button(this);
		save.setText(R.string.feather_save);
		save.setOnClickListener(this);
		root.addView(save, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		setContentView(root);
	}

	private Bitmap load(Uri uri, int maxSize) {
		if (uri == null) {
			return null;
		}
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			InputStream in = getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			int side = Math.max(options.outWidth, options.outHeight);
			if (side <= 0) {
				return null;
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = 1;
			while (maxSize > 0 && side / (options.inSampleSize * 2) >= maxSize) {
				options.inSampleSize *= 2;
			}
			in = getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			side = Math.max(bitmap.getWidth(), bitmap.getHeight());
			if (maxSize > 0 && side > maxSize) {
				bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * maxSize / side,
						bitmap.getHeight() * maxSize / side, true);
			}
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public void onClick(View v) {
		Uri output = getIntent().getParcelableExtra("output");
		try {
			OutputStream out = getContentResolver().openOutputStream(output);
			mBitmap.compress(Bitmap.CompressFormat.JPEG, getIntent().getIntExtra("output-quality", 90), out);
			out.close();
			setResult(RESULT_OK, new Intent().setData(output).putExtra("bitmap-changed", false));
		} catch (Exception e) {
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}
