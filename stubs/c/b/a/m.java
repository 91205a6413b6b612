// Stand-in for Volley's Response under a scrambled name: its two listener types, as Volley listeners whose
// scrambled method a() gets the result (b_2 = Listener) or the error (a = ErrorListener).
package c.b.a;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class m {

    private m() {
    }

    public interface b_2<T> extends Response.Listener<T> {

        void a(T response);

        @Override
        default void onResponse(T response) {
            a(response);
        }
    }

    public interface a extends Response.ErrorListener {

        void a(s error);

        @Override
        default void onErrorResponse(VolleyError error) {
            a(error instanceof s ? (s) error : new s(error));
        }
    }
}
