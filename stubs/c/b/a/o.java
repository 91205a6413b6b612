// Stand-in for Volley's RetryPolicy under a scrambled name.
package c.b.a;

import com.android.volley.RetryPolicy;

public interface o extends RetryPolicy {
}
