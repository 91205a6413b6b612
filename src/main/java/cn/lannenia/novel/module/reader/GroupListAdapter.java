/*
 * Supplies the rows of the group picker: each view holder inflates the share-to-group row layout
 * and gets its own GroupViewHolderCallbacks, which binds a Team and wires the tap handler. The
 * activity and count label are kept here so that those callbacks and listeners can reach the
 * shared selection state.
 */
package cn.lannenia.novel.module.reader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lannenia.novel.R;

import com.netease.nim.uikit.business.team.adapter.BaseAdapter;
import com.netease.nim.uikit.business.team.adapter.BaseViewHolder;

class GroupListAdapter extends BaseAdapter {

    final ReaderShareActivity activity;
    final TextView countText;

    GroupListAdapter(ReaderShareActivity activity, Context context, TextView countText) {
        super(context);
        this.activity = activity;
        this.countText = countText;
    }

    @Override
    public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder
                (
                        LayoutInflater.from(activity.appContext).inflate(R.layout.nim_item_sharetogroup, parent, false),
                        new GroupViewHolderCallbacks(this)
                );
    }
}
