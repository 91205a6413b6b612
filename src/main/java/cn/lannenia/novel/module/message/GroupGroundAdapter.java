/*
 * Binds each group-list entry into the item_group_ground row layout: the group name, a
 * member-count line, a circular icon and a join label whose background and text depend on the
 * entry's status. Each bind also sends a view-statistics event that carries the row position.
 */
package cn.lannenia.novel.module.message;

import android.content.Context;
import android.content.res.Resources;
import android.widget.TextView;

import cn.etouch.eloader.image.ETImageView;
import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.netunit.bean.GroupSuqarBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.json.JSONObject;

public class GroupGroundAdapter extends BaseQuickAdapter<GroupSuqarBean.DataBean.ListBean, BaseViewHolder> {


    private Context mContext;
    private final Resources resources;

    /**
     * Caches the context because convert needs it later to load the join label's drawables.
     */
    public GroupGroundAdapter(Context context, List<GroupSuqarBean.DataBean.ListBean> data) {
        super(R.layout.item_group_ground, data);
        this.mContext = context;
        resources = mContext.getResources();
    }

    @Override
    protected void convert(final BaseViewHolder holder, GroupSuqarBean.DataBean.ListBean item) {
        // Appending "" turns a null group_name into the text "null" instead of passing null.
        holder.setText(R.id.tv_group_name, item.group_name + "");
        holder.setText(R.id.tv_count, item.group_size + "人在聊书");
        CustomETImageView img_group_icon = (CustomETImageView) holder.getView(R.id.img_group_icon);
        img_group_icon.setDisplayMode(ETImageView.DisplayMode.CIRCLE);
        img_group_icon.loadImage(item.group_icon, R.mipmap.nim_icon_touxiang_default);
        holder.setTag(R.id.tv_join_group, "joingroup");
        TextView tv_join_group = (TextView) holder.getView(R.id.tv_join_group);
        // Statuses 110002 and 110003 both get the gray background, each with its own label; every
        // other status gets the red background.
        if (item.status == 110002) {

            tv_join_group.setBackground(mContext.getResources().getDrawable(R.drawable.bg_gray_rd_13));
            tv_join_group.setText("已满员");
        }  else if(item.status == 110003){
            tv_join_group.setBackground(mContext.getResources().getDrawable(R.drawable.bg_gray_rd_13));
            tv_join_group.setText("已加入");
        }else {
            tv_join_group.setBackground(mContext.getResources().getDrawable(R.drawable.bg_red_rd_13));
            tv_join_group.setText("加入");
        }
    }

    /**
     * Runs the normal bind first, then reports a view event on every bind, so rebinding while
     * scrolling reports the row again.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        try {
            JSONObject extr = new JSONObject();
            extr.put("project", "wlnovel");
            extr.put("table", "im_group");
            extr.put("id", "");
            extr.put("md", "70016");
            // The position is appended to the slot string, so position 3 gives "-2.3".
            PeacockEventReporter.reportSimpleView("70016", "-1029", "-2." + position, extr.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
