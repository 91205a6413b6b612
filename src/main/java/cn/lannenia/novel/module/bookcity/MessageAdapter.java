package cn.lannenia.novel.module.bookcity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.etouch.eloader.image.ETImageView;
import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.common.DateUtils;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.netunit.bean.MessageBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Binds each message row with the message_item layout.
 */
public class MessageAdapter  extends BaseQuickAdapter<MessageBean.MessageBeans, BaseViewHolder> {
    public MessageAdapter(Context context, List<MessageBean.MessageBeans> data) {
        super(R.layout.message_item,data);
        mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean.MessageBeans item) {
        bindMessageItem(helper,item);
    }

    protected  void bindMessageItem(BaseViewHolder helper,MessageBean.MessageBeans item){
        // An empty description is shown as the placeholder "暂无数据".
        helper.setText(R.id.tv_message_name,item.title).setText(R.id.tv_message_content,item.desc.equals("")?"暂无数据":item.desc);
        CustomETImageView imageView=helper.getView(R.id.img_message);
        imageView.setImageShape(ETImageView.ImageShape.CIRCLE);
        Picasso.with(mContext).load(item.icon).into(imageView);

        TextView tv_count=helper.getView(R.id.tv_count);
        if(item.red_point!=null&&item.red_point.show){
            // The badge shows 1 to 99 as the number, 100 and above as "99+", and hides at 0. A
            // negative count leaves the view as it was.
            if(item.red_point.num>0&&item.red_point.num<100){
                tv_count.setVisibility(View.VISIBLE);
                tv_count.setText(item.red_point.num+"");
            }else if(item.red_point.num==0){
                tv_count.setVisibility(View.GONE);
            }else if(item.red_point.num>=100){
                tv_count.setVisibility(View.VISIBLE);
                tv_count.setText("99+");
            }
        }else{
            tv_count.setVisibility(View.GONE);
        }

        TextView tv_time=helper.getView(R.id.tv_time);
        // The time is in epoch milliseconds. A value of zero or less sets no text. Today 14:30
        // shows "下午 14:30", and another day shows "03月07日 14:30".
        if (item.time>0){
            Date date=new Date(item.time);
            String yydataString=new SimpleDateFormat("yyyy-MM-dd").format(item.time).toString();
            String data[]=yydataString.split("-");
            String timeString=new SimpleDateFormat("HH:mm:ss").format(item.time).toString();
            String time[]=timeString.split(":");
            if(DateUtils.isToday(date)){
                // getHours uses the default time zone, the same one the SimpleDateFormat calls
                // use.
                if(date.getHours()<12){
                    tv_time.setText("上午 "+time[0]+":"+time[1]);
                }else{
                    tv_time.setText("下午 "+time[0]+":"+time[1]);
                }
            }else {
                tv_time.setText(data[1]+"月"+data[2]+"日 "+time[0]+":"+time[1]);
            }

        }


    }
}
