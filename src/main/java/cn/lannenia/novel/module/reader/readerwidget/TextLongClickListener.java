/*
 * Long-click handler on a page's text. It maps the touch Y to a line, finds the paragraph comment
 * range in this chapter's comment counts that covers that line's end, and shows a popup quoting
 * the range. The popup's button gets a CommentButtonClickListener holding this listener, the
 * popup, the quote and the range, and later dialogs read these back through it. It returns false
 * in every path, so the long click is not consumed.
 */
package cn.lannenia.novel.module.reader.readerwidget;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.bean.TextViewUtil;
import cn.lannenia.novel.module.reader.ReaderPrefs;
import cn.lannenia.novel.module.reader.readerwidget.pagination.ReadPage;
import cn.lannenia.novel.netunit.bean.ParagraphCommitCountBean;

import com.scwang.smartrefresh.layout.util.DensityUtil;

class TextLongClickListener implements View.OnLongClickListener {
    final  ReaderPageAdapter adapter;
    final  TextView  textView;
    final  int[] downX;
    final  int[] downY;
    final  ReadPage page;
    TextLongClickListener(ReaderPageAdapter adapter,TextView textView,int[] downX,int[] downY,ReadPage page){
        this.adapter=adapter;
        this.textView=textView;
        this.downX=downX;
        this.downY=downY;
        this.page=page;
    }
    @Override
    public boolean onLongClick(View v) {
        // Nothing happens while the paragraph bubble setting is on.
        if(ReaderPrefs.getInstance(ReaderPageAdapter.getActivity(adapter)).isShowParagraphBubble()){
            return false;
        }

        TextViewUtil.getCharAt(textView, downX[0], downY[0]);
        int y= (int) textView.getY();
        int bandBottom=y;
        String paragrahContent="";
        ParagraphCommitCountBean.ParagraphCommitCountBeans countBeans=null;
        for (int i = 0; i < page.lines.size(); i++) {

            bandBottom+=textView.getLineHeight();

            if (  downY[0]>=y&&downY[0]   <=
                    bandBottom ){

                Log.d("点击","第"+i+"行");
                // Null or empty counts skip the search and leave the quote empty.
                if(ReaderPageAdapter.getCommentCounts(adapter)!=null&&ReaderPageAdapter.getCommentCounts(adapter).size()>0){
                    for (int a=0;a<ReaderPageAdapter.getCommentCounts(adapter).size();a++){
                        // The chapter of each count entry is read from its first item, which must
                        // exist.
                        if(page.chapter_id.equals(ReaderPageAdapter.getCommentCounts(adapter).get(a).data.get(0).chapter_id)){
                            ParagraphCommitCountBean temp=ReaderPageAdapter.getCommentCounts(adapter).get(a);
                            for (int b=0;b<temp.data.size();b++){
                            // The check is inclusive on both ends, and the last matching range
                            // wins. countBeans is set together with the quoted text, so a shown popup
                            // always carries a range.
                            if(page.paragraphBeanList.get(i).end>=temp.data.get(b).offset_start&&page.paragraphBeanList.get(i).end<=temp.data.get(b).offset_end){
                                    int  start= temp.data.get(b).offset_start;
                            int end=temp.data.get(b).offset_end;
                            countBeans=temp.data.get(b);
                            // The quote is the chapter text between the range offsets. substring
                            // throws if the range lies outside contentAll.
                            paragrahContent=page.contentAll.substring(start,end);
                            }
                            }
                        }

                    }

                }


                break;
            }
        }

        // No popup is shown unless a range was found.
        if(!TextUtils.isEmpty(paragrahContent)){
            View view =   LayoutInflater.from(ReaderPageAdapter.getActivity(adapter)).inflate(R.layout.paragraph_popup, null);
            CommentPopupWindow window=new CommentPopupWindow(view);
            view.findViewById(R.id.paragraph_popup_comment).setOnClickListener(new CommentButtonClickListener(this,window,paragrahContent,countBeans));
            // The first y term moves the bubble from below the anchor up to the touch point, and
            // this 74dp lift then puts it above the touch row.
            int y_offset= DensityUtil.dp2px(62+12);
            int view_px=DensityUtil.dp2px(70);
            int txt_px=textView.getWidth()-DensityUtil.dp2px(25);
            // Example at density 3 on a 1080px view: (1080-75-210)/2 = 397px to the right, which
            // centres the 210px-wide bubble in the width less 25dp.
            window.showAtAnchor(textView,(txt_px-view_px)/2,0-(v.getHeight()-downY[0])-y_offset);
        }


        return false;
    }
}
