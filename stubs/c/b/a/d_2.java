// Stand-in for Volley's DefaultRetryPolicy under a scrambled name: a() = the current timeout, which subclasses
// override to set it.
package c.b.a;

import com.android.volley.DefaultRetryPolicy;

public class d_2 extends DefaultRetryPolicy implements o {

    public int a() {
        return super.getCurrentTimeout();
    }

    @Override
    public int getCurrentTimeout() {
        return a();
    }
}
