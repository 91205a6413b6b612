// Stand-in for the in-house cn.etouch.eloader (a renamed Volley fork), scrambled name "m": a
// request, handed on to Volley's Request. The fork's names map to Volley's: h = headers,
// m = params, n = params encoding, o = body content type, p = body, c() = url,
// a(e) = retry policy, a(j) = parse the network response, b = deliver the result. c(String) is
// the fork's parse of a cached string, which Volley never calls.
package cn.etouch.eloader;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

import java.util.Collections;
import java.util.Map;

public abstract class m<T> extends Request<T> {
    public m(int method, String url, p.a_2 errorListener) {
        super(method, url, errorListener);
    }

    public Map<String, String> h() throws a_2 {
        return Collections.emptyMap();
    }

    protected Map<String, String> m() throws a_2 {
        return null;
    }

    protected String n() {
        return super.getParamsEncoding();
    }

    public String o() {
        return super.getBodyContentType();
    }

    public byte[] p() throws a_2 {
        try {
            return super.getBody();
        } catch (AuthFailureError error) {
            throw new a_2(error);
        }
    }

    public String c() {
        return getUrl();
    }

    public Request<?> a(e retryPolicy) {
        return setRetryPolicy(retryPolicy);
    }

    protected abstract p<T> a(j response);

    protected abstract void b(T response);

    protected abstract p<T> c(String data);

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        try {
            return h();
        } catch (a_2 error) {
            throw new AuthFailureError(error.getMessage());
        }
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        try {
            return m();
        } catch (a_2 error) {
            throw new AuthFailureError(error.getMessage());
        }
    }

    @Override
    protected String getParamsEncoding() {
        return n();
    }

    @Override
    public String getBodyContentType() {
        return o();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        try {
            return p();
        } catch (a_2 error) {
            throw new AuthFailureError(error.getMessage());
        }
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        return a(new j(response)).response;
    }

    @Override
    protected void deliverResponse(T response) {
        b(response);
    }
}
