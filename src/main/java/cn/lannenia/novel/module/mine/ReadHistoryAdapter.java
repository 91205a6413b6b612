/*
 * List adapter for reading history. Each row shows a rounded cover, the title, the author, the
 * formatted last-read time, the last chapter, and an audio marker for audio items. Views are
 * recycled through a ViewHolder stored in the row's tag. A view event with the book's kind and id
 * is reported on every bind, so scrolling back over a row reports it again.
 */
package cn.lannenia.novel.module.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.etouch.eloader.image.ETImageView;
import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.netunit.bean.ReadHistoryBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReadHistoryAdapter extends BaseAdapter {

    private Context context;
    /**
     * May be null, in which case getCount returns 0 and the list binds no rows.
     */
    private List<ReadHistoryBean.ReadHistoryBeans> books;

    public ReadHistoryAdapter(Context context, List<ReadHistoryBean.ReadHistoryBeans> books) {
        this.context = context;
        this.books = books;
    }

    @Override
    public int getCount() {
        return books == null ? 0 : books.size();
    }

    @Override
    public Object getItem(int i) {
        return books == null ? null : books.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id follows the row's place and not the book when
        // the list changes.
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated without a parent, so the layout params on the XML root are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.history_list_item, null, false);
            viewHolder.avatar = (CustomETImageView) convertView.findViewById(R.id.img_book);
            viewHolder.bookName = (TextView) convertView.findViewById(R.id.tv_book_name);
            viewHolder.author = (TextView) convertView.findViewById(R.id.tv_book_author);
            viewHolder.time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.chapter = (TextView) convertView.findViewById(R.id.tv_read_chapter);
            viewHolder.audioIcon = (ImageView) convertView.findViewById(R.id.iv_audio);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Applied on every bind, so new and recycled rows get the same rounded cover.
        viewHolder.avatar.setShape(ETImageView.ShapeType.ROUNDED);
        viewHolder.avatar.setCornerRadius(8);
        viewHolder.avatar.loadImage(books.get(i).cover, R.mipmap.img_book_default);
        viewHolder.bookName.setText(books.get(i).display_name);
        viewHolder.author.setText(books.get(i).author);
        // read_time goes straight into Date, so it must be in milliseconds since the epoch; it is
        // formatted in the device's default time zone.
        long timeStr = books.get(i).read_time;
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(timeStr));
        viewHolder.time.setText(time);
        viewHolder.chapter.setText("阅读至  " + books.get(i).chapter_title);
        // Only the exact string "audio" shows the icon; every other kind hides it, which also
        // resets a recycled row.
        if ("audio".equals(books.get(i).item_kind)) {
            viewHolder.audioIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.audioIcon.setVisibility(View.GONE);
        }
        // The row position goes into the third report argument as "-1.1." plus i; row 3, for
        // example, gives "-1.1.3".
        JSONObject reportObject = new JSONObject();

        try {
            reportObject.put("project", "wlnovel");
            reportObject.put("table", books.get(i).item_kind);
            reportObject.put("id", books.get(i).book_id);
            reportObject.put("md", "70004");
            PeacockEventReporter.reportSimpleView("70004", books.get(i).book_id, "-1.1."+i, reportObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return convertView;
    }

    class ViewHolder {
        CustomETImageView avatar;
        TextView bookName;
        TextView author;
        TextView time;
        TextView chapter;
        ImageView audioIcon;
    }
}
