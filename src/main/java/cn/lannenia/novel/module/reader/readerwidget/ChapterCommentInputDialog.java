/*
 * Posts a chapter-end comment and, on success, puts it at the front of the chapter's comment list
 * so the reader sees it without a reload. The constructor takes the shared list, its adapter,
 * footer, count label and a one-cell count array from ReaderPageAdapter. submit sends the text
 * through CommunityCommentApi, and the anonymous callback updates those shared objects. Failures
 * only show a toast, using the server's prompt or description when there is one.
 */
package cn.lannenia.novel.module.reader.readerwidget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.lannenia.novel.api.CommunityCommentApi;
import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.basecomponent.util.ToastUtils;
import cn.lannenia.novel.comment.dialog.CommentInputDialog;
import cn.lannenia.novel.module.reader.readerwidget.pagination.ReadPage;
import cn.lannenia.novel.netunit.bean.CharpterCommentBean;
import cn.lannenia.novel.netunit.bean.CommentSuccessBean;

import java.util.List;

class ChapterCommentInputDialog extends CommentInputDialog {
    final ReaderPageAdapter pageAdapter;
    final ReadPage page;
    final List comments;
    final ChapterEndCommentAdapter commentAdapter;
    final View footerView;
    /**
     * One-element array, so the count written here goes into the same cell the caller reads and
     * writes.
     */
    final int[] commentCount;
    final TextView countView;
    ChapterCommentInputDialog(ReaderPageAdapter pageAdapter,Activity activity, String quote,ReadPage page,List comments,ChapterEndCommentAdapter adapter,View footer,int[] commentCount,TextView count){
        super(activity, quote);
        this.pageAdapter=pageAdapter;
        this.page=page;
        this.comments=comments;
        this.commentAdapter=adapter;
        this.footerView=footer;
        this.commentCount=commentCount;
        this.countView=count;

    }

    @Override
    public void submit(String content) {
        // The comment is posted as type "book" for the book and chapter of the page captured at
        // construction. The result arrives in the anonymous Callback below.
        CommunityCommentApi.addChapterComment(ReaderPageAdapter.getActivity(pageAdapter),page.bookId,"book", content, page.chapter_id, new Callback() {
            @Override
            public void onSuccess(Object o) {
                CommentSuccessBean b=(CommentSuccessBean)o;

                // A null body or null data ends here with no toast, and the dialog stays open.
                if(b!=null&&b.data!=null) {
                    if (b.data.result) {
                        ToastUtils.show(ReaderPageAdapter.getActivity(pageAdapter), "发表成功");

                        // The dialog is dismissed before the visibility check, so it closes even
                        // when the list is not updated.
                        dismiss();
                        // 评论成功后直接把自己刚发的评论插入评论列表中
                        // ReaderPageAdapter.bindCommentSection shows the list only while
                        // isShowChapterComment() is false, so a hidden list is left alone.
                        if (ReaderPageAdapter.getSettings(pageAdapter).isShowChapterComment()) {
                            return;
                        }
                        // Builds a local copy of the new comment from the response id, the typed
                        // text, the current time, and the logged-in user's nickname, avatar and
                        // VIP flag. The star counters start at 0.
                        CharpterCommentBean.CharpterCommentBaseBean lastCommnet = new CharpterCommentBean.CharpterCommentBaseBean();
                        lastCommnet.star = 0;
                        lastCommnet.comment_id = b.data.id;
                        lastCommnet.content = content;
                        long loadtime = System.currentTimeMillis();
                        lastCommnet.create_time=loadtime;
                        lastCommnet.nickname = UserInfoPrefs.getInstance(ReaderPageAdapter.getActivity(pageAdapter)).getNick();
                        lastCommnet.counter_star = 0;
                        lastCommnet.avatar = UserInfoPrefs.getInstance(ReaderPageAdapter.getActivity(pageAdapter)).getAvatar();
                        lastCommnet.vip = UserInfoPrefs.getInstance(ReaderPageAdapter.getActivity(pageAdapter)).isVip() ? 1 : 0;
                        lastCommnet.status = 0;
                        // Example: an empty list gets the footer and a count of 1. A list of 5
                        // with a count of 5 becomes 6, and the label reads 查看本章讨论（6）.
                        if (comments != null) {// 原来无数据，现在有评论后，要加上底部视图
                            if(comments.size()==0){
                                commentAdapter.addFooterView(footerView);
                                commentCount[0]=1;
                            }else {
                                commentCount[0]++;
                            }
                            comments.add(0, lastCommnet);
                            countView.setText("查看本章讨论（" + commentCount[0] + "）");
                        }
                        // The adapter shows at most two comments. With 3 or more, only the first
                        // two (the new one and the previous first) are passed, as a subList view
                        // backed by comments.
                        if (comments != null && comments.size() > 2) {
                            commentAdapter.setNewData(comments.subList(0, 2));
                        } else if (comments != null) {
                            commentAdapter.setNewData(comments);
                        }

                    }
               else {
                        // A server rejection shows its prompt_info when that is non-empty,
                        // otherwise a generic failure toast.
                        if(!TextUtils.isEmpty(b.data.prompt_info)){
                            ToastUtils.show(ReaderPageAdapter.getActivity(pageAdapter),b.data.prompt_info);
                        }else {
                            ToastUtils.show(ReaderPageAdapter.getActivity(pageAdapter),"评论失败");
                        }

                    }
                }
            }

            @Override
            public void onError(Object o) {
                // Network or API errors show ApiResult.desc when present, otherwise a retry
                // message. The dialog stays open in either case.
                ApiResult result=(ApiResult)o;
                if(result!=null&&!TextUtils.isEmpty(result.desc)){
                    ToastUtils.show(ReaderPageAdapter.getActivity(pageAdapter),result.desc);
                }else {
                    ToastUtils.show(ReaderPageAdapter.getActivity(pageAdapter),"网络出错，请重试");
                }
            }

            @Override
            public void onComplete(Object o) {

            }
        });
    }
}
