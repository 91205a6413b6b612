/*
 * Team-list adapter for the share-to-group picker. Each row inflates nim_item_sharetogroup with
 * the owner's context and gets its own ShareGroupHolderCallbacks, which binds the team and handles
 * selection. The counter TextView is held here so row click listeners can update it.
 */
package cn.lannenia.novel.module.bookself;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lannenia.novel.R;

import com.netease.nim.uikit.business.team.adapter.BaseAdapter;
import com.netease.nim.uikit.business.team.adapter.BaseViewHolder;

class ShareGroupAdapter extends BaseAdapter {

    final ShareToGroupHelper owner;
    final TextView countText;

    ShareGroupAdapter(ShareToGroupHelper owner, Context context, TextView countText) {
        super(context);
        this.owner = owner;
        this.countText = countText;
    }

    @Override
    public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(owner.context).inflate(R.layout.nim_item_sharetogroup, parent, false), new ShareGroupHolderCallbacks(this));
    }
}
