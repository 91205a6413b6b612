// Stand-in for the app's IM network plugin library: the statistics manager; its event logger writes view
// and click events to the log.
package com.lannenia.novel.netpluginlibrary;

public class StatManager {

    private static final StatManager INSTANCE = new StatManager();

    private final EventLogger eventLogger = new EventLogger();

    public static StatManager getInstance() {
        return INSTANCE;
    }

    public EventLogger getEventLogger() {
        return eventLogger;
    }
}
