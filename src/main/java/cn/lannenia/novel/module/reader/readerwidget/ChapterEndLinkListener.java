/*
 * Bridges a keyword link in a chapter-end comment block back to the page adapter. The constructor
 * captures the page, comment list, comment adapter and views when the link is built. Each click
 * replays them, together with the clicked keyword, into ReaderPageAdapter.onCommentEntryClick.
 */
package cn.lannenia.novel.module.reader.readerwidget;

import android.view.View;
import android.widget.TextView;

import cn.lannenia.novel.common.widget.linkbuilder.LinkBuilder;

import cn.lannenia.novel.module.reader.readerwidget.pagination.ReadPage;

import java.util.List;

/**
 * @FileName cn.lannenia.novel.module.reader.readerwidget.ChapterEndLinkListener
 */
public final class ChapterEndLinkListener implements LinkBuilder.LinkClickListener {
private final ReaderPageAdapter host;
private final ReadPage pageCallback;
private final List comments;
private final ChapterEndCommentAdapter commentAdapter;
private final View view;
private final int[] positions;
private final TextView textView;
public ChapterEndLinkListener(ReaderPageAdapter host, ReadPage pageCallback, List comments, ChapterEndCommentAdapter commentAdapter, View view,
                              int[] positions, TextView textView) {
    this.host = host;
    this.pageCallback = pageCallback;
    this.comments = comments;
    this.commentAdapter = commentAdapter;
    this.view = view;
    this.positions = positions;
    this.textView = textView;
}

@Override
public final void onLinkClick(String keyword) {
    this.host.onCommentEntryClick(this.pageCallback, this.comments, this.commentAdapter, this.view, this.positions, this.textView, keyword);
}
}
