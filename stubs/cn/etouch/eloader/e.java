// Stand-in for the in-house cn.etouch.eloader (a renamed Volley fork), scrambled name "e": the
// retry policy (timeout ms, retries, backoff multiplier), handed on to Volley's.
package cn.etouch.eloader;

import com.android.volley.DefaultRetryPolicy;

public class e extends DefaultRetryPolicy {
    public e(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        super(initialTimeoutMs, maxNumRetries, backoffMultiplier);
    }
}
