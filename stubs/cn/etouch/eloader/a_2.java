// Stand-in for the in-house cn.etouch.eloader (a renamed Volley fork), scrambled name "a": the
// error of a request whose headers or body could not be made (Volley's AuthFailureError).
package cn.etouch.eloader;

public class a_2 extends v {
    public a_2(Throwable cause) {
        super(cause);
    }
}
