// Stand-in for the in-house cn.etouch.eloader (a renamed Volley fork), scrambled name "a.e": the
// header parser, handed on to Volley's HttpHeaderParser (a = cache entry of a response).
package cn.etouch.eloader.a;

import com.android.volley.Cache;
import com.android.volley.toolbox.HttpHeaderParser;

import cn.etouch.eloader.j;

public class e {
    public static Cache.Entry a(j response) {
        return HttpHeaderParser.parseCacheHeaders(response);
    }
}
