// Stand-in for the app's IM network plugin library: logs the view and click events it is given
// (page id, event id, position, extra JSON).
package com.lannenia.novel.netpluginlibrary;

import android.util.Log;

public class EventLogger {

    public void onViewEvent(String pageId, String eventId, String position, String extra) {
        Log.d("NetPluginStat", "view " + pageId + " " + eventId + " " + position + " " + extra);
    }

    public void onClickEvent(String pageId, String eventId, String position, String extra) {
        Log.d("NetPluginStat", "click " + pageId + " " + eventId + " " + position + " " + extra);
    }

    public void eventView(String pageId, String eventId, String position, String extra) {
        onViewEvent(pageId, eventId, position, extra);
    }

    public void reportShow(String pageId, String eventId, String position, String extra) {
        onViewEvent(pageId, eventId, position, extra);
    }

    public void eventClick(String pageId, String eventId, String position, String extra) {
        onClickEvent(pageId, eventId, position, extra);
    }

    public void reportClick(String pageId, String eventId, String position, String extra) {
        onClickEvent(pageId, eventId, position, extra);
    }
}
