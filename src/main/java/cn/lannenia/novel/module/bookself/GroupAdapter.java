/*
 * Adapter for the ShareToGroupHelper2 group list. Each view holder inflates the share-to-group row
 * and gets its own GroupBindCallbacks, through which row clicks reach the owner's selection state
 * and the count label held here.
 */
package cn.lannenia.novel.module.bookself;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lannenia.novel.R;

import com.netease.nim.uikit.business.team.adapter.BaseAdapter;
import com.netease.nim.uikit.business.team.adapter.BaseViewHolder;

class GroupAdapter extends BaseAdapter {
    final ShareToGroupHelper2 owner;
    /**
     * Label that GroupCheckListener rewrites with the selected-group count after each change.
     */
    final TextView countView;

    GroupAdapter(ShareToGroupHelper2 owner, Context context, TextView countView) {
        super(context);
        this.owner = owner;
        this.countView = countView;
    }

    @Override
    public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(owner.appContext).inflate(R.layout.nim_item_sharetogroup, parent, false), new GroupBindCallbacks(this));
    }
}
