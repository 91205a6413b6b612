/*
 * Shows the book-sharing screen. The static starter copies the book's id, name, author, type, read
 * chapter id and cover from a ShareCompatBean into intent extras and launches this activity.
 * onCreate inflates the share layout and makes the back label act like the system back key.
 */
package cn.lannenia.novel.module.main.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.netunit.bean.ShareCompatBean;

/**
 * 展示书籍分享
 */
public class ShareGroupActivity extends EFragmentActivity {
    private TextView backButton;

    /**
     * The bean must be non-null, because each of its fields is read directly. Its read_chapter_id
     * is stored under the "chapterId" key, and the other fields go under item-prefixed keys.
     */
    public static void startShareGroup(Activity activity, ShareCompatBean bookDetailBean) {
        Intent intent = new Intent(activity, ShareGroupActivity.class);
        intent.putExtra("itemId", bookDetailBean.itemId);
        intent.putExtra("itemName", bookDetailBean.ItemName);
        intent.putExtra("itemAuthor", bookDetailBean.ItemAuthor);
        intent.putExtra("itemType", bookDetailBean.ItemType);
        intent.putExtra("chapterId", bookDetailBean.read_chapter_id);
        intent.putExtra("itemCover", bookDetailBean.ItemCover);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getApplicationContext();
        setContentView(R.layout.activity_share_group);
        backButton = findViewById(R.id.tv_back);
        // The back label goes through onBackPressed, so it behaves exactly like the hardware back
        // key.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        FrameLayout shareFragmentLayout = findViewById(R.id.fl_pop_top_parent);

    }


}
