// Stand-in for the in-house channel reader: reads the install channel written into the APK as an
// empty marker file META-INF/channel_<name>. Returns null when the APK carries none, and the app
// then uses its default channel.
package apk.channel.reader.util;

import android.content.Context;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelReader {
    private static final String PREFIX = "META-INF/channel_";

    public static String getChannel(Context context) {
        String apkPath = context.getApplicationInfo().sourceDir;
        if (apkPath == null) {
            return null;
        }
        try (ZipFile zip = new ZipFile(apkPath)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (name.startsWith(PREFIX) && name.length() > PREFIX.length()) {
                    return name.substring(PREFIX.length());
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
