/*
 * Requests the next page of comments for one paragraph when its more row is tapped, passing itself
 * to MoreCommentsCallback so the result lands in the same bean and row.
 */
package cn.lannenia.novel.module.community.component.adapter;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import cn.lannenia.novel.api.ParagraphCommentApi;
import cn.lannenia.novel.netunit.bean.ParagraphsBean;

class MoreCommentsClickListener implements View.OnClickListener{

    final ParagraphAdapter adapter;
    final ParagraphsBean.ParagraphsInfoBeans beans;
    final RelativeLayout layout;

    MoreCommentsClickListener(ParagraphAdapter adapter, ParagraphsBean.ParagraphsInfoBeans dataBean,
                              RelativeLayout view_more_replies) {
        this.adapter = adapter;
        this.beans = dataBean;
        this.layout = view_more_replies;
    }

    @Override
    public void onClick(View v) {
        // page 0 means nothing beyond the previews has been loaded, so the first request asks for
        // page 1; after that MoreCommentsCallback bumps page on each non-empty result, so the
        // second tap asks for page 2.
        if (beans.page == 0) {
            beans.page++;
        }
        Log.e("回复page", beans.page + "");
        // Chapter and book ids come from the outer adapter, and the paragraph id comes from this
        // row's bean.
        ParagraphCommentApi.listParagraphComments(adapter.activity, adapter.chapterId, adapter.bookId, beans.paragraph_id + "", "1", "1", beans.page + "", new MoreCommentsCallback(MoreCommentsClickListener.this));
    }
}
