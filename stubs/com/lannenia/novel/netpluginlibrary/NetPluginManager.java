// Stand-in for the app's IM network plugin library: holds the network service the application sets at start-up,
// and hands out the statistics event logger.
package com.lannenia.novel.netpluginlibrary;

public class NetPluginManager {

    private static final NetPluginManager INSTANCE = new NetPluginManager();

    private NetPluginService netService;

    public static NetPluginManager getInstance() {
        return INSTANCE;
    }

    public void setNetService(NetPluginService netService) {
        this.netService = netService;
    }

    public NetPluginService getService() {
        return netService;
    }

    public EventLogger getStatistics() {
        return StatManager.getInstance().getEventLogger();
    }
}
