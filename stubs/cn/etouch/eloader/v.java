// Stand-in for the in-house cn.etouch.eloader (a renamed Volley fork), scrambled name "v": its
// request error, as called from the app (the same class as RequestError in the unscrambled build).
package cn.etouch.eloader;

public class v extends RequestError {
    public v() {
    }

    public v(Throwable cause) {
        super(cause);
    }
}
