// Stand-in for the in-house cn.etouch.eloader (a renamed Volley fork), scrambled name "j": a
// network response (Volley's NetworkResponse); field b is the body.
package cn.etouch.eloader;

import com.android.volley.NetworkResponse;

public class j extends NetworkResponse {
    public final byte[] b;

    public j(NetworkResponse response) {
        super(response.statusCode, response.data, response.notModified, response.networkTimeMs, response.allHeaders);
        b = response.data;
    }
}
