// Stand-in for Volley's Volley (newRequestQueue) under a scrambled name: a queue over the given HTTP stack with
// its disk cache in the given folder, started.
package c.b.a;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;

import java.io.File;

public final class r {

    private r() {
    }

    public static l a(Context context, BaseHttpStack stack, String cacheDir) {
        RequestQueue queue = new RequestQueue(new DiskBasedCache(new File(cacheDir, "volley")), new BasicNetwork(stack));
        queue.start();
        return new l(queue);
    }
}
