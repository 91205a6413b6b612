/*
 * A screen with an edit field, a link text view and two buttons. The open button copies the edit
 * field's text to the clipboard through CopyUriClickListener. The link button generates a
 * shareable link through ShareLinkClickListener. When the activity is started with a non-empty
 * "keyValue" extra, that value is shown in the link view.
 */
package cn.lannenia.novel.module.linkme;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.ImageButton;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;

public class DemoActivity extends EFragmentActivity {
    static final String TAG = DemoActivity.class.getName();
    /**
     * Package-visible so the click listeners in this package can read the entered text.
     */
    AppCompatEditText editText;
    AppCompatTextView linkView;
    /**
     * Application context that ShareLinkClickListener reads for the channel; it is set in
     * onCreate, before any click can arrive.
     */
    Context appContext;

    private AppCompatButton openButton;
    private ImageButton linkButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.demo_activity);
        // The views must be looked up before the intent extra is written into linkView.
        initViews();
        appContext = getApplicationContext();
        if (getIntent() != null && !TextUtils.isEmpty(this.getIntent().getStringExtra
                (
                "keyValue"))) {
            linkView.setText(this.getIntent().getStringExtra("keyValue"));
        }
    }


    private void initViews() {
        openButton = (AppCompatButton) findViewById(R.id.demo_open_button);
        linkButton = (ImageButton) findViewById(R.id.demo_link_button);
        editText = (AppCompatEditText) findViewById(R.id.demo_edit);
        linkView = (AppCompatTextView) findViewById(R.id.demo_link_view);
        openButton.setOnClickListener(new CopyUriClickListener(this));
        linkButton.setOnClickListener(new ShareLinkClickListener(this));
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean back;
        switch (item.getItemId()) {
            // The action bar's home button acts like back and consumes the event; other items go
            // to the base class.
            case android.R.id.home:
                onBackPressed();
                back = true;
                break;
            default:
                back = super.onOptionsItemSelected(item);
        }
        return back;
    }
}
