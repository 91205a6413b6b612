// Stand-in for the in-house cn.etouch.eloader (a renamed Volley fork), scrambled name "l": the
// error of a response that could not be parsed (Volley's ParseError).
package cn.etouch.eloader;

public class l extends v {
    public l(Throwable cause) {
        super(cause);
    }
}
