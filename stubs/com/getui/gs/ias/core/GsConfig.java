// Stand-in for the Getui GS SDK's configuration: keeps the install channel the app reports.
package com.getui.gs.ias.core;

public class GsConfig {
    private static String installChannel;

    public static void setInstallChannel(String channel) {
        installChannel = channel;
    }
}
