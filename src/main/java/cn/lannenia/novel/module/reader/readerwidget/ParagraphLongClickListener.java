/*
 * Handles a long press on a reader page's text. It finds the line under the touch and looks up, in
 * the adapter's comment-count data, the commentable paragraph range that covers that line's
 * paragraph end. If a range is found, it shows a comment popup above the touch point. The popup's
 * comment button gets a ParagraphCommentClickListener carrying this listener, the range's text and
 * its count entry. The touch coordinates come through the pointStart and pointEnd arrays, which
 * are read only when the long press fires.
 */
package cn.lannenia.novel.module.reader.readerwidget;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.etouch.logger.Logger;
import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.bean.TextViewUtils;
import cn.lannenia.novel.module.reader.ReaderPrefs;
import cn.lannenia.novel.module.reader.readerwidget.pagination.ReadPage;
import cn.lannenia.novel.netunit.bean.ParagraphCommitCountBean;

import com.scwang.smartrefresh.layout.util.DensityUtil;

class ParagraphLongClickListener implements View.OnLongClickListener {
    private final TextView textView;
    final ReadPage page;
    private final int[] pointStart;
    private final int[] pointEnd;
    final ReaderPageAdapter adapter;

    ParagraphLongClickListener(ReaderPageAdapter adapter, ReadPage page, TextView textView, int[] pointStart, int[] pointEnd) {
        this.adapter = adapter;
        this.page = page;
        this.textView = textView;
        this.pointStart = pointStart;
        this.pointEnd = pointEnd;
    }

    @Override
    public boolean onLongClick(View v) {
        Logger.log("onLongClick" + page.type);
        // When the paragraph-bubble preference is on, this handler steps aside without consuming
        // the press.
        if (ReaderPrefs.getInstance(adapter.getActivity()).isShowParagraphBubble()) {
            return false;
        }
        TextViewUtils.getCharAt(textView, pointStart[0], pointEnd[0]);
        String content = "";
        ParagraphCommitCountBean.ParagraphCommitCountBeans commitBean = null;
        int lineTop = (int) textView.getY();
        int lineBottom = lineTop;
        for (int i = 0; i < page.lines.size(); i++) {
            lineBottom += textView.getLineHeight();
            if (pointEnd[0] >= lineTop && pointEnd[0] <= lineBottom) {
                Log.d("点击", "第" + i + "行");
                if (adapter.getCommitCounts() != null) {
                    for (int j = 0; j < adapter.getCommitCounts().size(); j++) {
                        // Only the first count group whose first entry's chapter id matches the
                        // page is searched, so each group must hold at least one entry.
                        if (page.chapter_id.equals(adapter.getCommitCounts().get(j).data.get(0).chapter_id)) {
                            ParagraphCommitCountBean bean = adapter.getCommitCounts().get(j);
                            for (int k = 0; k < bean.data.size(); k++) {
                                // The paragraph entry at the line's index supplies the end offset
                                // tested against each range. There is no break, so the last
                                // containing range wins; with ranges 0-120 and 121-300 and an end
                                // of 150, the second is chosen.
                                if (page.paragraphBeanList.get(i).end >= bean.data.get(k).offset_start && page.paragraphBeanList.get(i).end <= bean.data.get(k).offset_end) {
                                    int paraStart = bean.data.get(k).offset_start;
                                    int paraEnd = bean.data.get(k).offset_end;
                                    commitBean = bean.data.get(k);
                                    // The popup text is cut from the chapter's full content with
                                    // these offsets, with the end exclusive.
                                    content = page.contentAll.substring(paraStart, paraEnd);
                                }
                            }
                            break;
                        }
                    }
                }
                break;
            } else {
                lineTop = lineBottom;
            }
        }
        // If no range matched, content stays empty and no popup appears.
        if (!TextUtils.isEmpty(content)) {
            View view = LayoutInflater.from(adapter.getActivity()).inflate(R.layout.layout_comments_popup, null);
            CommentPopupWindow popupWindow = new CommentPopupWindow(view);
            View tvComment = view.findViewById(R.id.tv_comment);
            tvComment.setOnClickListener(new ParagraphCommentClickListener(this, popupWindow, content, commitBean));

            int yoffer;
            int popHeight = DensityUtil.dp2px(74);
            int popWidth = DensityUtil.dp2px(70);
            // The horizontal offset centres the popup in the text width minus 25dp. For example, a
            // 1080px width at 3x density gives (1005 - 210) / 2 = 397px.
            int width = textView.getWidth() - DensityUtil.dp2px(25);

            // The y offset is minus the popup height plus the distance from the touch to the
            // view's bottom. For example, a view height of 1800, a touch at 600 and a popup of 222
            // give -1422.
            yoffer = -(popHeight + (v.getHeight() - pointEnd[0]));
            popupWindow.showAtAnchor(textView, (width - popWidth) / 2, yoffer);
        }
        // False is returned even after the popup is shown, so the long press is never reported as
        // consumed.
        return false;
    }
}
