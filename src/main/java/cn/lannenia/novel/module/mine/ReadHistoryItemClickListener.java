/*
 * Reacts to a tap on the reading-history list. Audio entries open AudioPlayActivity at the stored
 * chapter, and any other entry opens ReadActivity with the saved auth token. Every tap then
 * reports a click whose JSON payload carries the item kind and book id.
 */
package cn.lannenia.novel.module.mine;

import android.view.View;
import android.widget.AdapterView;

import cn.lannenia.novel.basecomponent.preferences.UserInfoPreferences;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.module.audio.AudioPlayActivity;
import cn.lannenia.novel.module.reader.ReadActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens the clicked history entry and reports the click. The position must index
 * activity.historyList, which the load callback replaces together with the adapter.
 */
class ReadHistoryItemClickListener implements AdapterView.OnItemClickListener {
    final ReadHistoryActivity activity;

    ReadHistoryItemClickListener(ReadHistoryActivity historyActivity) {
        activity = historyActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only item_kind "audio" picks the player; any other value, including null, goes to the
        // reader.
        if("audio".equals((activity.historyList.get(position)).item_kind)) {
            // A null chapter_id becomes chapter 0; a non-numeric value makes Integer.parseInt
            // throw NumberFormatException.
            AudioPlayActivity.start(activity.activity, (activity.historyList.get(position)).book_id, Integer.parseInt((activity.historyList.get(position)).chapter_id == null ? "0" : (activity.historyList.get(position)).chapter_id));
        }
        else {
            // The reader receives chapter_id as a string, which may be null, and "readHistory" as
            // the source tag.
            ReadActivity.start(UserInfoPreferences.getInstance(activity.context).getAuthToken(), (activity.historyList.get(position)).book_id, (activity.historyList.get(position)).chapter_id, null, activity.activity, "readHistory");
        }

        JSONObject object = new JSONObject();
        try {
            object.put("project", "wlnovel");
            object.put("table", (activity.historyList.get(position)).item_kind);
            object.put("id", (activity.historyList.get(position)).book_id);
            object.put("md", "70004");
            // The position label is "-1.1." followed by the row index; for example, the third row
            // gives "-1.1.2".
            PeacockEventReporter.reportSimpleClick("70004", (activity.historyList.get(position)).book_id, "-1.1." + position, object.toString());
        }
        catch(JSONException e) {
            e.printStackTrace();
        }
    }
}
