/*
 * Screen that shares a book to a chat group. launch() copies the fields of a ShareCompatBean into
 * intent extras. onCreate reads them back into a fresh bean under the same keys and hands it to
 * ShareToGroupHelper2 along with the top popup container.
 */
package cn.lannenia.novel.module.bookself;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.netunit.bean.ShareCompatBean;

public class ShareGroupActivity extends EFragmentActivity {

    /**
     * Each key written here must match the key read in onCreate, or that field arrives as null.
     */
    public static void launch(Activity activity, ShareCompatBean bean) {
        Intent intent = new Intent(activity,ShareGroupActivity.class);
        intent.putExtra("itemId",bean.itemId);
        intent.putExtra("itemName",bean.ItemName);
        intent.putExtra("itemAuthor",bean.ItemAuthor);
        intent.putExtra("itemType",bean.ItemType);
        intent.putExtra("chapterId",bean.read_chapter_id);
        intent.putExtra("itemCover",bean.ItemCover);
        activity.startActivity(intent);
    }

    private Activity activity;
    private Context appContext;
    private TextView backText;
    private FrameLayout popTopParent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        appContext = activity.getApplicationContext();
        setContentView(R.layout.activity_share_group);
        backText = (TextView) findViewById(R.id.tv_back);
        backText.setOnClickListener(new BackClickListener(this));
        popTopParent = (FrameLayout) findViewById(R.id.fl_pop_top_parent);
        // Rebuilds the bean from the launch extras. A missing extra leaves its field null.
        ShareCompatBean bean = new ShareCompatBean();
        bean.itemId = getIntent().getStringExtra("itemId");
        bean.ItemName = getIntent().getStringExtra("itemName");
        bean.ItemAuthor = getIntent().getStringExtra("itemAuthor");
        bean.ItemType = getIntent().getStringExtra("itemType");
        bean.read_chapter_id = getIntent().getStringExtra("chapterId");
        bean.ItemCover = getIntent().getStringExtra("itemCover");
        // The helper is given this activity and the popup container, and starts sharing at once as
        // the screen is created.
        ShareToGroupHelper2 helper=new ShareToGroupHelper2(bean,activity,popTopParent);
        helper.shareBook();
    }
}
