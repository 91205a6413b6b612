/*
 * List adapter that shows TeamBean entries in the redpacket_group_share_item layout, with each
 * group's avatar, name and member count.
 */
package cn.lannenia.novel.module.reader;

import android.content.Context;
import android.view.View;

import cn.lannenia.novel.R;
import cn.lannenia.novel.netunit.bean.TeamBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

import java.util.List;

public class GroupShareAdapter extends BaseQuickAdapter {
	private Context context;

	@Override
	protected void convert(BaseViewHolder helper, Object item) {
		bindGroup(helper, (TeamBean) item);
	}

	public GroupShareAdapter(Context context, List<TeamBean> bookBeanList) {
		super(R.layout.redpacket_group_share_item, bookBeanList);
		this.context = context;
	}

	protected void bindGroup(final BaseViewHolder helper, TeamBean item) {

		// Only rows flagged isFirst show the title; setting GONE otherwise keeps a recycled row
		// from showing an earlier item's title.
		if (item.isFirst) {
			helper.getView(R.id.tv_title).setVisibility(View.VISIBLE);
		} else {
			helper.getView(R.id.tv_title).setVisibility(View.GONE);
		}

		HeadImageView img_group_icon = helper.getView(R.id.img_group_icon);
		img_group_icon.loadAvatar(item.group_icon);
		// group_size is followed by fixed text, so a size of 12 renders as "12人在读书".
		helper.setText(R.id.tv_group_name, item.group_name)
				.setText(R.id.tv_group_info, item.group_size + "人在读书");
	}

}
