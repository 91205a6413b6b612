// Stand-in for Volley's Request under a scrambled name: a com.android.volley.Request with the scrambled setters
// the callers use: b(tag) = setTag, a(shouldCache) = setShouldCache, a(policy) = setRetryPolicy.
package c.b.a;

import com.android.volley.Request;
import com.android.volley.Response;

public abstract class k<T> extends Request<T> {

    public k(int method, String url, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
    }

    public k<T> b(Object tag) {
        setTag(tag);
        return this;
    }

    public k<T> a(boolean shouldCache) {
        setShouldCache(shouldCache);
        return this;
    }

    public k<T> a(o retryPolicy) {
        setRetryPolicy(retryPolicy);
        return this;
    }
}
