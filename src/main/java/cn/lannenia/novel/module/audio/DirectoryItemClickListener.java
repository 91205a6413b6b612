/*
 * Forwards a tap on a row of the directory dialog's list to
 * AudioDirectoryDialog.onChapterSelected, with the chapter the adapter holds at the tapped
 * position.
 */
package cn.lannenia.novel.module.audio;

import android.view.View;

import cn.lannenia.novel.netunit.bean.AudioBookChapterBean;

class DirectoryItemClickListener extends com.chad.library.adapter.base.listener.OnItemClickListener {

    final AudioDirectoryDialog dialog;

    DirectoryItemClickListener(AudioDirectoryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        AudioBookChapterBean chapter = (AudioBookChapterBean) adapter.getItem(position);
        dialog.onChapterSelected(chapter);
    }
}
