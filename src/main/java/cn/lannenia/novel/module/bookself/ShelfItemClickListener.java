/*
 * Handles taps on bookshelf grid items. A default entry opens the book city tab of MainActivity,
 * in edit mode as well as normal mode. In edit mode other entries are removed from the shelf, and
 * free books need a confirm dialog first. Outside edit mode other entries open the audio player or
 * the reader at the saved chapter. Every tap then marks the fragment for refresh and sends a click
 * statistic.
 */
package cn.lannenia.novel.module.bookself;

import android.content.Intent;
import android.view.View;

import cn.lannenia.novel.MainActivity;
import cn.lannenia.novel.module.audio.AudioPlayActivity;
import cn.lannenia.novel.module.reader.ReadActivity;
import cn.lannenia.novel.netunit.bean.ShelfBean;
import cn.lannenia.novel.basecomponent.preferences.UserInfoPreferences;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.basecomponent.ui.CustomDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import org.json.JSONObject;

/**
 * 书架书籍点击事件监听
 */
class ShelfItemClickListener extends OnItemClickListener {

    final BookShelfFragment fragment;

    ShelfItemClickListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
        final ShelfBean shelfBean = (ShelfBean) adapter.getItem(position);

        if (shelfBean.isEdit) {
            // A default entry is the book city shortcut; it sets the static currentTab to 2 before
            // starting MainActivity with the "bookcity" scheme.
            if (shelfBean.isDefault) {
                MainActivity.currentTab = 2;
                Intent intent = new Intent(fragment.activity, MainActivity.class);
                intent.putExtra("scheme", "bookcity");
                fragment.activity.startActivity(intent);
                //书城打点
                PeacockEventReporter.reportSimpleClick("70004", "-1003", "", "");

            } else {
                //移除书架
                if (shelfBean.add_mode.equals("free_book")) {
                    // Only add_mode "free_book" asks for confirmation; DeleteClickListener removes
                    // the book and DialogCancelListener only closes the dialog.
                    CustomDialog customDialog = new CustomDialog(fragment.activity);
                    customDialog.setDescription("本书可免费阅读，确定要删除吗？");
                    customDialog.setLeftButton("取消", new DialogCancelListener(this, customDialog));
                    customDialog.setRightButton("确定", new DeleteClickListener(this, shelfBean));
                    customDialog.show();
                } else {
                    fragment.removeFromShelf(shelfBean);
                }
            }
        } else {
            // For audio, read_chapter_id is parsed as an int, and null becomes 0; other kinds pass
            // the chapter id string and the auth token to ReadActivity.
            if (shelfBean.isDefault) {
                MainActivity.currentTab = 2;
                Intent intent = new Intent(fragment.activity, MainActivity.class);
                intent.putExtra("scheme", "bookcity");
                fragment.activity.startActivity(intent);

                PeacockEventReporter.reportSimpleClick("70004", "-1003", "", "");


            } else {
                //跳转至阅读页面
                if ("audio".equals(shelfBean.item_kind)) {

                    //跳转至听书播放页
                    AudioPlayActivity.start(fragment.activity, shelfBean.book_id, Integer.parseInt(shelfBean.read_chapter_id == null ? "0" : shelfBean.read_chapter_id));

                } else {
                    //跳转至阅读页
                    ReadActivity.start(UserInfoPreferences.getInstance(fragment.appContext).getAuthToken(),
                            shelfBean.book_id, shelfBean.read_chapter_id, null, fragment.activity, "2");
                }
            }
        }

        // Set on every tap, including removal and book city, so the shelf reloads when the
        // fragment is shown again.
        fragment.needRefresh = true;

        //阅读打点
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("project", "wlnovel");
            jsonObject.put("table", shelfBean.item_kind);
            jsonObject.put("id", shelfBean.book_id);
            jsonObject.put("md", "70004");

            // The position is reported as "-1." plus the adapter index, so the fourth item is
            // "-1.3"; a failure while building the data only prints the stack trace.
            PeacockEventReporter.reportSimpleClickWithData("70004", shelfBean.book_id == null ? "" : shelfBean.book_id, "-1." + position, "", jsonObject.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
