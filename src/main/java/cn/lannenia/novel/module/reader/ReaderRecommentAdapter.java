/*
 * Binds recommended books shown inside the reader. Text colors follow the night mode and the
 * reader theme, audio items get a play icon, and each row shows the cover with rounded corners. A
 * rec_show event is reported when a bound item's id is found in recommendList and postToServer on
 * the bound item is still false, and the matching entry in recommendList is then marked as
 * reported. While recommendList is null, which it is until setData or setDataWithScene is called,
 * nothing is reported.
 */
package cn.lannenia.novel.module.reader;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.etouch.eloader.image.ETImageView;
import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.api.RecommendApi2;
import cn.lannenia.novel.netunit.bean.ShelfRecommentBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReaderRecommentAdapter extends BaseQuickAdapter<ShelfRecommentBean.ShelfRecommentBeans, BaseViewHolder> {
    private Context context;

    /**
     * The list last passed to setData or setDataWithScene. It is only used to decide which bound
     * items are reported.
     */
    private List<ShelfRecommentBean.ShelfRecommentBeans> recommendList;
    private String sceneType;


    public ReaderRecommentAdapter(Context context, List<ShelfRecommentBean.ShelfRecommentBeans> list, String scene_type) {
        super(R.layout.adapter_shelf_recomment_list_item, list);
        this.context = context;
        sceneType = scene_type;
    }

    /**
     * Hands the JSON event string to RecommendApi2.reportEvent.
     */
    private void postStatistic(String jsonstring) {
        RecommendApi2.reportEvent(context, jsonstring);
    }

    public void setDataWithScene(List<ShelfRecommentBean.ShelfRecommentBeans> result , String scene , String tabId) {
        recommendList = result;
    }

    public void setData(List<ShelfRecommentBean.ShelfRecommentBeans> data,  String tabId) {
        recommendList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShelfRecommentBean.ShelfRecommentBeans item) {
        helper.setText(R.id.recommet_book_name, item.item_title)
                .setVisible(R.id.vipMarkSign, ReaderPrefs.getInstance(context).isNight())//vip书籍标签仅在夜间模式下显示
                .setText(R.id.book_author_name, item.author)
                .setGone(R.id.vipMark, false)
                .setGone(R.id.bottom_line, false);
        final TextView bookNameText = (TextView) helper.getView(R.id.recommet_book_name);
        final TextView authorNameText = (TextView) helper.getView(R.id.book_author_name);
        // 按阅读主题(0-3)或夜间模式设置文字颜色
        if (ReaderPrefs.getInstance(context).getReaderTheme() == 1 ||
                ReaderPrefs.getInstance(context).isNight()) {
            bookNameText.setTextColor(context.getResources().getColor(R.color.gray_33));
            authorNameText.setTextColor(context.getResources().getColor(R.color.gray_33));
        } else if (ReaderPrefs.getInstance(context).getReaderTheme() == 0) {
            bookNameText.setTextColor(context.getResources().getColor(R.color.tint_color));
            authorNameText.setTextColor(context.getResources().getColor(R.color.tint_color));
        } else if (ReaderPrefs.getInstance(context).getReaderTheme() == 2) {
            bookNameText.setTextColor(context.getResources().getColor(R.color.green_3c));
            authorNameText.setTextColor(context.getResources().getColor(R.color.green_3c));
        } else if (ReaderPrefs.getInstance(context).getReaderTheme() == 3) {
            bookNameText.setTextColor(context.getResources().getColor(R.color.grays));
            authorNameText.setTextColor(context.getResources().getColor(R.color.grays));
        }

        CustomETImageView mBookCoverImg = (CustomETImageView) helper.getView(R.id.recommet_book_cover);
        mBookCoverImg.setImageShape(ETImageView.ImageShape.ROUNDED);
        mBookCoverImg.setRoundRadius(8);
        mBookCoverImg.setImageUrl(item.cover, R.drawable.icon_default_cover);

        ImageView playBook = (ImageView) helper.getView(R.id.play_book);
        // equals is called on item_kind, so it must not be null.
        if (item.item_kind.equals("audio")){
            playBook.setVisibility(View.VISIBLE);
        }else {
            playBook.setVisibility(View.GONE);
        }

        if (recommendList == null) return;
        for (int i = 0; i < recommendList.size(); i++) {
            // The check reads postToServer on the bound item but sets it on the matching list
            // entry. When both are the same object, later binds of that row skip the report.
            if (item.item_id.equals(recommendList.get(i).item_id) && (item.postToServer == false)) {
                JSONObject object = new JSONObject();//统计
                String jsonstring = "";
                try {
                    object.put("item_id", item.item_id);
                    // Null fields are written as "" so the event always contains every key.
                    object.put("rec_id", item.rec_id == null ? "" : item.rec_id);
                    object.put("type", "rec_show");
                    object.put("author", item.author == null ? "" : item.author);
                    object.put("scene_type", sceneType == null ? "" : sceneType);
                    Log.d("RecommentAdapter", sceneType == null ? "" : sceneType);
                    jsonstring = object.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // After a JSONException jsonstring stays "", so nothing is sent and the flag stays
                // false, and a later bind tries again.
                if (!TextUtils.isEmpty(jsonstring)) {
                    recommendList.get(i).postToServer = true;
                    postStatistic(jsonstring);
                }
            }
        }

    }

    public void onSceneChanged(String scene) {

    }
}
