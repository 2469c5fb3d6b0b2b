// Stand-in for afinal's FinalHttp (afinal is not served): downloads a URL into a file.
package net.tsz.afinal;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.HttpHandler;

import java.io.File;

public class FinalHttp {

	public HttpHandler download(String url, String target, AjaxCallBack<File> callBack) {
		HttpHandler handler = new HttpHandler(url, target, callBack);
		new Thread(handler).start();
		return handler;
	}
}
