// Stand-in for afinal's HttpHandler (afinal is not served): one download over HttpURLConnection on
// its own thread, reporting to its AjaxCallBack on the main thread; stop() ends it without a report.
package net.tsz.afinal.http;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpHandler implements Runnable {

	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	private final String mUrl;
	private final File mTarget;
	private final AjaxCallBack<File> mCallBack;
	private volatile boolean mStopped;

	public HttpHandler(String url, String target, AjaxCallBack<File> callBack) {
		mUrl = url;
		mTarget = new File(target);
		mCallBack = callBack;
	}

	public void stop() {
		mStopped = true;
	}

	private void post(Runnable report) {
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!mStopped) {
					report.run();
				}
			}
		});
	}

	@Override
	public void run() {
		post(new Runnable() {
			@Override
			public void run() {
				mCallBack.onStart();
			}
		});
		int code = 0;
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(mUrl).openConnection();
			code = connection.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new java.io.IOException("HTTP " + code);
			}
			final long count = connection.getContentLength();
			if (mTarget.getParentFile() != null) {
				mTarget.getParentFile().mkdirs();
			}
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(mTarget);
			byte[] buffer = new byte[8192];
			long current = 0;
			int read;
			while (!mStopped && (read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
				current += read;
				final long done = current;
				post(new Runnable() {
					@Override
					public void run() {
						mCallBack.onLoading(count, done);
					}
				});
			}
			out.close();
			in.close();
			connection.disconnect();
			post(new Runnable() {
				@Override
				public void run() {
					mCallBack.onSuccess(mTarget);
				}
			});
		} catch (final Exception e) {
			final int errorNo = code;
			post(new Runnable() {
				@Override
				public void run() {
					mCallBack.onFailure(e, errorNo, e.getMessage());
				}
			});
		}
	}
}
