// Stand-in for the app's IM network plugin library: the network service the app hands to the plugin
// (implemented by netunit/ImNetService).
package com.lannenia.novel.netpluginlibrary;

import android.app.Activity;
import android.content.Context;

public interface NetPluginService {

    void searchGroupInner(String teamId, String payload, NetPluginCallback listener, Context context);

    void loadGroupEvents(String teamId, NetPluginCallback listener, Context context);

    Object buildSearchMessage(String content);

    void exitGroup(String teamId, NetPluginCallback listener, Context context);

    boolean isLoggedIn(Context context);

    String getUserId(Context context);

    boolean isPhoneBound(Activity activity);

    void loadGroupMembers(String teamId, int page, int pagesize, NetPluginCallback listener, Context context);

    void loadMessageSummary(NetPluginCallback listener, Context context);

    void postCountEvent(int messageCount, int mailCount);

    void urgeBookUpdate(String bookId, String bookType, NetPluginCallback listener, Context context);

    void loadRecentRead(String type, String bookId, NetPluginCallback listener, Context context);

    void requestRecentRecord(String itemType, String itemId, NetCallback callback, Context context);

    void logDmpStart(String bookName, String bookId, String moduleId, String positionId);

    void logDmpEnd(String bookName, String bookId, String moduleId, String positionId);

    void logDmpView(String bookName, String bookId, String moduleId, String positionId);

    void logDmpEventDetail(String eventID, String bookName, String bookId, String moduleId, String positionId);

    void logDmpEventExtra(String eventID, String bookName, String bookId, String moduleId, String positionId);

    void reportEvent(String md, String cid, String pos, String args);

    void reportClick(String md, String cid, String pos, String args);
}
