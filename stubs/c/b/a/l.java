// Stand-in for Volley's RequestQueue under a scrambled name: hands on to a real com.android.volley.RequestQueue.
// a(request) = add, a(tag) = cancelAll(tag); add is also called by its own name.
package c.b.a;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

public class l {

    private final RequestQueue queue;

    public l(RequestQueue queue) {
        this.queue = queue;
    }

    public <T> Request<T> a(Request<T> request) {
        return queue.add(request);
    }

    public <T> Request<T> add(Request<T> request) {
        return queue.add(request);
    }

    public void a(Object tag) {
        queue.cancelAll(tag);
    }
}
