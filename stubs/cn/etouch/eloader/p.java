// Stand-in for the in-house cn.etouch.eloader (a renamed Volley fork), scrambled name "p": a
// parsed response or its error, handed on to Volley's Response, with the fork's listener types
// (b = result listener, a = error listener, both Volley listeners).
package cn.etouch.eloader;

import com.android.volley.Cache;
import com.android.volley.Response;

public class p<T> {
    final Response<T> response;

    private p(Response<T> response) {
        this.response = response;
    }

    public static <T> p<T> a(T result, Cache.Entry cacheEntry) {
        return new p<>(Response.success(result, cacheEntry));
    }

    public static <T> p<T> a(v error) {
        return new p<>(Response.<T>error(error));
    }

    public interface b_2<T> {
        void a(T response);
    }

    public interface a_2 extends Response.ErrorListener {
    }
}
