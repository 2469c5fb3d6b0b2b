/*
 * Sends a JSON string as a POST body through one shared Volley queue and reports to a
 * VolleyRequestListener, tagging every callback with the caller's httpFlag so one listener can
 * tell requests apart.
 */
package com.nordetix.layoutlib.volley;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

public class VolleyHelper {
    private static RequestQueue queue;

    public static void Request_Post(Context context, final VolleyRequestListener listener, String url, final String json, final int httpFlag) {
        // Built lazily from the application context, so the queue outlives the calling screen and
        // is reused by later requests.
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        queue.add(new StringRequest(StringRequest.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // An empty or null body counts as a failure, not a success; Volley delivers these
                // callbacks on the main thread.
                if (TextUtils.isEmpty(response)) {
                    listener.onFail(response, httpFlag);
                } else {
                    listener.onSuccess(response, httpFlag);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(error, httpFlag);
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                return json.getBytes();
            }
        });
    }
}
