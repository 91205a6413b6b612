/*
 * Supplies one tag view per saved search-history string for the history TabFlowLayout, inflating
 * the hot-word layout as a wrap-content TextView that shows the string.
 */
package cn.lannenia.novel.module.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.ui.tabflowlayout.TabAdapter;

import java.util.List;

class HistoryTagAdapter extends TabAdapter<String> {
    final SearchActivity activity;

    HistoryTagAdapter(SearchActivity activity, List<String> list) {
        super(list);
        this.activity = activity;
    }

    @Override
    public View createView(int position, String data) {
        // Inflated with the application context and no parent view, so the layout params are set
        // explicitly below.
        TextView tv = (TextView) View.inflate(this.activity.activity.getApplicationContext(), R.layout.view_hotword, null);
        tv.setText(data);
        tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return tv;
    }
}
