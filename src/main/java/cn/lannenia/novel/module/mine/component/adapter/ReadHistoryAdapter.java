/*
 * Binds a list of reading-history entries to rows that show the cover, title, author and chapter,
 * last-read time and an action button, and logs an exposure event each time a row is bound. Each
 * row's button gets its own listener holding the bound position. For an entry already on the
 * shelf, the listener opens the audio player or the text reader; otherwise it asks BookApi to add
 * the entry to the shelf. On success the callback sets the entry's in_shelf flag and redraws the
 * list, so that button switches to its in-shelf look. The adapter keeps the caller's list itself
 * rather than a copy, so the flag change is visible to the caller too.
 */
package cn.lannenia.novel.module.mine.component.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.etouch.eloader.image.ETImageView;
import cn.lannenia.novel.R;
import cn.lannenia.novel.api.BookApi;
import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.basecomponent.util.ToastUtils;
import cn.lannenia.novel.basecomponent.bean.PermissionUtils;
import cn.lannenia.novel.module.audio.AudioPlayActivity;
import cn.lannenia.novel.module.reader.ReadActivity;
import cn.lannenia.novel.netunit.bean.ReadHistoryBean;
import cn.lannenia.novel.share.dialog.PromotionDialog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReadHistoryAdapter extends BaseAdapter {

    Activity activity;
    /**
     * May be null: getCount then reports 0 and getItem returns null, so an adapter built with null
     * shows an empty list.
     */
    List<ReadHistoryBean.ReadHistoryBeans> histories;

    /**
     * Holds the row's child views in the row's tag, so recycled rows skip the findViewById
     * lookups.
     */
    class ViewHolder{
        CustomETImageView coverView;
        TextView titleView, authorView, timeView, shelfButton;
        ImageView audioIcon;
    }

    public ReadHistoryAdapter(Activity activity, List<ReadHistoryBean.ReadHistoryBeans> histories){
        this.activity = activity;
        this.histories = histories;
    }
    @Override
    public int getCount() {
        if(histories==null){
            return 0;
        } else {
            return histories.size();
        }
    }

    @Override
    public Object getItem(int position) {
        if(histories==null){
            return null;
        } else {
            return histories.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id changes when entries before it are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // holder stored as the tag; otherwise the holder is read back from the tag.
        if(convertView==null){
            viewHolder = new ViewHolder();
            // Inflated with no parent, so the item root's layout params are not resolved against
            // the list here.
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_read_history, null, false);
            viewHolder.coverView = convertView.findViewById(R.id.book_cover);
            viewHolder.titleView = convertView.findViewById(R.id.book_name);
            viewHolder.authorView = convertView.findViewById(R.id.author);
            viewHolder.timeView = convertView.findViewById(R.id.time);
            viewHolder.audioIcon = convertView.findViewById(R.id.book_type);
            viewHolder.shelfButton = convertView.findViewById(R.id.join_book_shelf);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        viewHolder.coverView.setImageShape(ETImageView.ImageShape.ROUNDED);
        viewHolder.coverView.setCornerRadius(8);
        viewHolder.coverView.loadImage(histories.get(position).cover, R.drawable.ic_default_book_cover);
        viewHolder.titleView.setText(histories.get(position).display_name);
        // A null or empty diff_time_desc shows an empty time.
        viewHolder.timeView.setText((TextUtils.isEmpty(histories.get(position).diff_time_desc))?"": histories.get(position).diff_time_desc);
        // Only item_kind "audio" shows the audio badge. An audio row with author "A" and chapter
        // "Ch 5" shows "A·Ch 5", and one with an empty author shows just "Ch 5". Other kinds
        // always use the author·chapter form.
        if("audio".equals(histories.get(position).item_kind)){
            viewHolder.audioIcon.setVisibility(View.VISIBLE);
            if(TextUtils.isEmpty(histories.get(position).author)){
                viewHolder.authorView.setText(histories.get(position).chapter_title);
            } else {
                viewHolder.authorView.setText(histories.get(position).author + "·" + histories.get(position).chapter_title);
            }
        } else {
            viewHolder.audioIcon.setVisibility(View.GONE);
            viewHolder.authorView.setText(histories.get(position).author + "·" + histories.get(position).chapter_title);
        }

        // Background, text and color are all set in both branches, so a recycled row never keeps
        // the look of the other state.
        if(histories.get(position).in_shelf){
            viewHolder.shelfButton.setBackground(activity.getResources().getDrawable(R.drawable.btn_continue_reading_bg));
            viewHolder.shelfButton.setText("继续阅读");
            viewHolder.shelfButton.setTextColor(activity.getResources().getColor(R.color.orange_color));
        } else {
            viewHolder.shelfButton.setBackground(activity.getResources().getDrawable(R.drawable.btn_join_bookshelf_bg));
            viewHolder.shelfButton.setText("+ 加书架");
            viewHolder.shelfButton.setTextColor(activity.getResources().getColor(R.color.tw_red));
        }

        // A fresh listener is attached on every bind, so a click acts on the position the row
        // shows now, not the one the recycled view was first built for.
        viewHolder.shelfButton.setOnClickListener(new ItemClickListener(this, position, convertView, parent));

        // 曝光统计
        JSONObject object = new JSONObject();
        // This runs on every bind, so scrolling a row back into view logs it again. The position
        // string is "-1.1." plus the row index, so row 3 gives "-1.1.3". The payload carries
        // item_kind as the table and book_id as the id.
        try{
            object.put("project","wlnovel");
            object.put("table",histories.get(position).item_kind);
            object.put("id",histories.get(position).book_id);
            object.put("md","70004");
            StatisticTracker.trackView("70004",histories.get(position).book_id,"-1."+"1" +"."+position,object.toString());
        }catch (JSONException e){
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Keeps the position, row view and parent of the row it was bound to.
     */
    class ItemClickListener implements View.OnClickListener {

        /**
         * ShelfAddCallback uses this reference to redraw the list after a successful add.
         */
        final ReadHistoryAdapter adapter;
        final int position;
        final View view;
        final ViewGroup parent;

        ItemClickListener(ReadHistoryAdapter adapter, int position, View view, ViewGroup parent){
            this.adapter = adapter;
            this.position = position;
            this.view = view;
            this.parent = parent;
        }

        @Override
        public void onClick(View v) {

            // The entry is read from the adapter's list by the stored position at click time, so
            // the flag checked is the current one: after a successful add, the same button opens
            // the item.
            if(histories.get(position).in_shelf){
                JSONObject object = new JSONObject();
                if("audio".equals(histories.get(position).item_kind)){
                    // A null chapter_id is passed as chapter 0; otherwise the stored id string is
                    // parsed as an int.
                    AudioPlayActivity.start(activity,histories.get(position).book_id, Integer.parseInt((histories.get(position).chapter_id)==null?"0": histories.get(position).chapter_id));
                    try{
                        object.put("audio_id",histories.get(position).book_id);
                        StatisticTracker.trackClick("70004",histories.get(position).book_id,"-1."+"1" +"."+position, object.toString());
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                } else {
                    try{
                        object.put("book_id",histories.get(position).book_id);
                        // Text items log the fixed id "-1062" and put book_id in the payload,
                        // while the audio branch logs the book id itself.
                        StatisticTracker.trackClick("70004","-1062","-1."+"1" +"."+position,object.toString());
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                    // The reader gets the stored auth token, the book and chapter ids, and
                    // "readHistory" as the source tag.
                    ReadActivity.startReading(UserInfoPrefs.getInstance(activity).getAuthToken(), histories.get(position).book_id, histories.get(position).chapter_id,
                            null, activity, "readHistory");
                }
            } else {
                ReadHistoryBean.ReadHistoryBeans bookInfo = histories.get(position);
                // A null entry or one without item_kind sends nothing, so the click does nothing
                // and no toast appears.
                if (bookInfo != null && bookInfo.item_kind != null) {
                    BookApi.addShelfItem(activity, bookInfo.book_id, "", bookInfo.item_kind, new ShelfAddCallback(ItemClickListener.this));
                }
            }
        }

        /**
         * Handles the add-to-shelf response. onComplete does nothing, so all feedback comes from
         * onSuccess or onError.
         */
        class ShelfAddCallback implements Callback {

            final ItemClickListener listener;
            /**
             * Set when the callback is built, which is click time, so it holds the clicked entry
             * even if the list is redrawn before the response arrives.
             */
            final ReadHistoryBean.ReadHistoryBeans bookInfo = histories.get(position);

            ShelfAddCallback(ItemClickListener listener){
                this.listener = listener;
            }

            @Override
            public void onComplete(Object data) {
            }

            @Override
            public void onSuccess(Object data) {
                // The flag is set on the item that was clicked, then the list is redrawn so
                // whichever row shows it now gets the new button.
                bookInfo.in_shelf = true;
                ToastUtils.show(activity, "加入书架成功");
                adapter.notifyDataSetChanged();
                // The notification prompt is offered at most once. The flag is saved before the
                // permission check, so it is used up even when notifications are already on and no
                // dialog appears.
                if(!UserInfoPrefs.getInstance(activity).isShowNotifySetting()){
                    UserInfoPrefs.getInstance(activity).setShowNotifySetting(true);
                    if(!PermissionUtils.areNotificationsEnabled(activity)){
                        Dialog dialog = new PromotionDialog(activity);
                        // The dialog is shown only while the activity is not finishing, since the
                        // response can arrive after the user has left.
                        if(!activity.isFinishing()){
                            dialog.show();
                        }
                    }
                }
            }

            @Override
            public void onError(Object data) {
                // A result with a desc shows that text; a null result or a missing desc shows a
                // generic failure toast.
                ApiResult result = ((ApiResult) data);
                if(result!=null&&result.desc!=null){
                    ToastUtils.show(activity, ((ApiResult) data).desc);
                } else {
                    ToastUtils.show(activity, "加入书架失败，请稍后重试");
                }
            }
        }
    }
}
