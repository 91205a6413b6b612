// Stand-in for the Movieous player SDK's helpers used by its in-tree authorization check.
package video.movieous.droid.player.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Random;

public class Utils {
    private static final Random RANDOM = new Random();

    /**
     * The app id the SDK is licensed to: the app's package name.
     */
    public static String getAppId(Context context) {
        return context.getPackageName();
    }

    /**
     * The host of an address ("" for none); a bare host name is returned as it is.
     */
    public static String getHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String host = Uri.parse(url).getHost();
        return host != null ? host : url;
    }

    /**
     * A random number from min to max, both included.
     */
    public static int randomInt(int min, int max) {
        return min + RANDOM.nextInt(max - min + 1);
    }
}
