// Stand-in for Volley's VolleyError under a scrambled name: a com.android.volley.VolleyError that carries the
// error Volley reported (its response, and its message and class through the cause).
package c.b.a;

import com.android.volley.VolleyError;

public class s extends VolleyError {

    public s(VolleyError error) {
        super(error.networkResponse);
        initCause(error);
    }

    @Override
    public String getMessage() {
        return getCause() != null ? getCause().getMessage() : super.getMessage();
    }
}
