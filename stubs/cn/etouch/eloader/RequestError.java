// Stand-in for the in-house cn.etouch.eloader (a renamed Volley fork): its request error, here a
// Volley error that keeps the network response of the error it wraps.
package cn.etouch.eloader;

import com.android.volley.VolleyError;

public class RequestError extends VolleyError {
    public RequestError(VolleyError error) {
        super(error.networkResponse);
        initCause(error);
    }
}
