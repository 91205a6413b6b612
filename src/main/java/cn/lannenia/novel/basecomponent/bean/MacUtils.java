/*
 * Reads the Wi-Fi hardware address. It walks the network interfaces to find the one named wlan0,
 * then formats that interface's bytes as two-digit lowercase hex joined by colons.
 */
package cn.lannenia.novel.basecomponent.bean;

import android.content.Context;

import java.net.NetworkInterface;
import java.util.Collections;

public class MacUtils {

    /**
     * The wlan0 hardware address as "aa:bb:cc:dd:ee:ff", or "" when it cannot be read.
     */
    public static String getMacAddress(Context context) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // The name match ignores case. If no interface is called wlan0, the loop runs out
                // and the method returns the empty string at the end.
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                // A null address ends the method at the first wlan0 found, without looking at any
                // other interface.
                if (mac == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // %02x pads each byte to two digits and prints a negative byte as its unsigned
                    // value, so 10 gives 0a and -1 gives ff.
                    sb.append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            // Any failure while listing or reading interfaces is printed here, and the method then
            // falls through to the empty result.
            e.printStackTrace();
        }
        return "";
    }
}
