/*
 * Supplies group rows to the share screen's list, creating each holder from the row layout with
 * its own TeamBindCallbacks. It keeps the activity and the counter label so row listeners can edit
 * the selection and update the count.
 */
package cn.lannenia.novel.module.reader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lannenia.novel.R;
import com.netease.nim.uikit.business.team.adapter.BaseAdapter;
import com.netease.nim.uikit.business.team.adapter.BaseViewHolder;

class TeamListAdapter extends BaseAdapter {
    final ReaderShareActivity activity;

    TeamListAdapter(ReaderShareActivity activity,Context context, TextView countText) {
        super(context);
        this.activity = activity;
        this.countText = countText;
    }

    final TextView countText;

    @Override
    public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(activity.appContext).inflate(R.xml.layout_item_team_list,parent,false),new TeamBindCallbacks(this));
    }
}
