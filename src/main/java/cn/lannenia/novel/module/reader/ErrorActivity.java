/*
 * Shows the error page layout and wires its back and refresh buttons to listener objects built
 * with this activity. The book, chapter and order ids come from the launching intent's extras.
 * start() launches it with no extras, which leaves all three fields null.
 */
package cn.lannenia.novel.module.reader;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;

/**
 * 章节内容异常时的错误页
 */
public class ErrorActivity extends EFragmentActivity {

    String bookId;
    String chapterId;
    String orderId;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ErrorActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error);

        bookId = getIntent().getStringExtra("bookid");
        chapterId = getIntent().getStringExtra("chapterid");
        orderId = getIntent().getStringExtra("orderid");
        findViewById(R.id.tv_back).setOnClickListener(new BackClickListener2(this));
        findViewById(R.id.tv_refresh).setOnClickListener(new ErrorRetryListener(this));
    }

}
