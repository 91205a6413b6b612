/*
 * Shows an audio book's chapters in a bottom-anchored dialog, marking the chapter whose id was
 * passed in and scrolling to it. The constructor sets the content view, flags the selected
 * chapter, then wires the views, in that order: view lookup needs the content view, and the first
 * scroll needs the selected index. The order button reverses the list and the cancel button closes
 * the dialog. Row taps reach onChapterSelected through DirectoryItemClickListener.
 */
package cn.lannenia.novel.module.audio;

import android.app.Activity;
import android.app.Dialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.netunit.bean.AudioBookChapterBean;

import java.util.Collections;
import java.util.List;

public class AudioDirectoryDialog extends Dialog implements View.OnClickListener {

    private TextView countText;
    private ImageView orderButton;
    private ImageView cancelButton;
    private RecyclerView dirList;

    private AudioDirectoryAdapter adapter;

    private List<AudioBookChapterBean> chapters;
    private int selectedId;
    private int selectedIndex = 0;

    private Activity activity;

    public AudioDirectoryDialog(Activity context, List<AudioBookChapterBean> chapters, int selectedId) {
        super(context, R.style.Theme_Translucent);
        activity = context;
        this.setContentView(R.layout.dialog_audio_directory);
        this.chapters = chapters;
        this.selectedId = selectedId;
        markSelectedChapter();
        initViews();
    }

    /**
     * Writes isSelect on every chapter, so only chapters whose id equals selectedId stay flagged.
     * With duplicate ids the last match sets selectedIndex; with no match it stays 0.
     */
    private void markSelectedChapter() {
        if (null != chapters) {
            for (int i = 0; i < chapters.size(); i++) {
                if (selectedId == chapters.get(i).id) {
                    chapters.get(i).isSelect = true;
                    selectedIndex = i;
                } else {
                    chapters.get(i).isSelect = false;
                }
            }
        }
    }

    /**
     * Called from show once the window exists; sets the enter and exit animation and pins the
     * dialog to the bottom of the screen.
     */
    public void applyWindowStyle() {
        Window window = getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.dialogWindowAnim);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.y = getWindow().getWindowManager().getDefaultDisplay().getHeight();
        // 设置显示位置
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
    }

    private void initViews() {
        orderButton = (ImageView) findViewById(R.id.iv_order);
        orderButton.setOnClickListener(this);
        cancelButton = (ImageView) findViewById(R.id.iv_cancel);
        cancelButton.setOnClickListener(this);
        dirList = (RecyclerView) findViewById(R.id.rv_dir);
        countText = (TextView) findViewById(R.id.tv_count);
        // Unlike markSelectedChapter, this step needs a non-null chapter list.
        countText.setText("共" + chapters.size() + "集");
        //创建默认的线性LayoutManager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity.getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        dirList.setLayoutManager(mLayoutManager);
        adapter = new AudioDirectoryAdapter(activity.getApplicationContext());
        dirList.setAdapter(adapter);
        adapter.setNewData(chapters);
        dirList.scrollToPosition(selectedIndex);

        dirList.addOnItemTouchListener(new DirectoryItemClickListener(this));
    }

    public void onChapterSelected(AudioBookChapterBean chapter) {

    }

    @Override
    public void show() {
        // For a finishing host the dialog is not shown, and neither the window style nor
        // cancel-on-outside-touch is applied.
        if (activity.isFinishing()) {
            return;
        }
        super.show();
        applyWindowStyle();
        this.setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_cancel:
                dismiss();
                break;
            case R.id.iv_order:
                // Reverses the dialog's chapter list in place, the same list object the caller
                // passed in, then asks the adapter to redraw; a second press restores the first
                // order.
                Collections.reverse(chapters);
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}
