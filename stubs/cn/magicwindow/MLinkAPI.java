// Stand-in for the MagicWindow mLink SDK: its server is not reached, so no deferred link (one
// kept from before the install) ever comes back, and the app registers no route callbacks
// (none is called), so router hands a link to nobody.
package cn.magicwindow;

import android.net.Uri;

public class MLinkAPI {
    static final MLinkAPI INSTANCE = new MLinkAPI();

    public void router(Uri uri) {
    }

    /**
     * Asks the server for a link kept from before the install; there is none here.
     */
    public void checkYYB() {
    }
}
