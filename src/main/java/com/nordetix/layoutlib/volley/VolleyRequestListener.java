/*
 * Callbacks for VolleyHelper: a non-empty body, an empty body, or a Volley error.
 */
package com.nordetix.layoutlib.volley;

import com.android.volley.VolleyError;

public interface VolleyRequestListener {
    void onSuccess(String response, int httpFlag);

    void onFail(String response, int httpFlag);

    void onError(VolleyError error, int httpFlag);
}
