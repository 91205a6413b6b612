/*
 * Long-click handler that finds the tapped text line from the recorded touch Y. It then looks up
 * the paragraph comment range covering that line in the adapter's per-chapter comment counts, and
 * pops a comment bubble quoting that range above the touch point. Its search lowers the band top
 * by the header height and 250dp, and the bubble's button uses ChapterCommentClickListener.
 * Returning false leaves the long click unconsumed.
 */
package cn.lannenia.novel.module.reader.readerwidget;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.module.reader.ReaderPrefs;
import cn.lannenia.novel.module.reader.readerwidget.pagination.ReadPage;
import cn.lannenia.novel.netunit.bean.ParagraphCommitCountBean;

import com.scwang.smartrefresh.layout.util.DensityUtil;

class ParagraphLongClickListener2 implements View.OnLongClickListener {
    final ReaderPageAdapter adapter;
    /**
     * One-element arrays read at long-click time, so they hold whatever touch position was last
     * written into the shared cells.
     */
    final int[] downX;
    final int[] downY;
    final TextView textView;
    final TextView headerView;
    final ReadPage page;
    ParagraphLongClickListener2(ReaderPageAdapter adapter,int[] downX,int[] downY,TextView textView,TextView headerView,ReadPage page){
        this.adapter=adapter;
        this.downX=downX;
        this.downY=downY;
        this.textView=textView;
        this.headerView=headerView;
        this.page=page;

    }

    @Override
    public boolean onLongClick(View view) {
        // When the paragraph bubble setting is on, nothing is shown here.
        if(ReaderPrefs.getInstance(ReaderPageAdapter.getActivity(adapter)).isShowParagraphBubble()){
            return false;
        }

        Log.e("viewTouch","onLongClick");
        Log.e("downX[0]",downX[0]+"onLongClick");
        Log.e("downY[0]",downY[0]+"onLongClick");
        // The band top is the text view's Y minus the header height and 250dp.
        int y= (int) textView.getY()-headerView.getHeight()- DensityUtil.dp2px(250);
        String paragraphContent="";
        int bandBottom=y;
        ParagraphCommitCountBean.ParagraphCommitCountBeans countBeans=null;

        // The band top stays fixed while bandBottom grows by one line height per step, so line i
        // is the first whose running bottom reaches downY. Example: y=100, line height 40,
        // downY=170: i=0 gives 140 (miss), i=1 gives 180 (hit). A touch above y matches no line.
        for (int i = 0; i < page.lines.size(); i++) {
            bandBottom+=textView.getLineHeight();
            if (downY[0] >= y && downY[0] <=
                    bandBottom ) {

                Log.d("点击","第"+i+"行");

                if(   ReaderPageAdapter.getCommentCounts(adapter)!=null ){
                    for (int c = 0; c < ReaderPageAdapter.getCommentCounts(adapter).size(); c++) {
                        // Each count entry is matched to the chapter through the chapter_id of its
                        // first item, so an entry's data must be non-empty.
                        if(page.chapter_id.equals(ReaderPageAdapter.getCommentCounts(adapter).get(c).data.get(0).chapter_id)){
                            ParagraphCommitCountBean temp=ReaderPageAdapter.getCommentCounts(adapter).get(c);
                            for (int d=0;d<temp.data.size();d++){
                                // A range matches when the line's end offset lies within it, with
                                // both ends inclusive. Later matches overwrite earlier ones.
                                if(page.paragraphBeanList.get(i).end>=temp.data.get(d).offset_start&&page.paragraphBeanList.get(i).end<=temp.data.get(d).offset_end){
                                    int  start= temp.data.get(d).offset_start;
                                    int end=temp.data.get(d).offset_end;
                                    countBeans=temp.data.get(d);
                                    paragraphContent=page.contentAll.substring(start,end);
                                }
                            }
                        }

                    }

                }

                break;
            }
        }

        // An empty quote means no line or no range matched, so no popup appears.
        if(!TextUtils.isEmpty(paragraphContent)){

            View view1=  LayoutInflater.from(ReaderPageAdapter.getActivity(adapter)).inflate(R.layout.paragraph_popup, null);
            CommentPopupWindow window=new CommentPopupWindow(view1);
            view1.findViewById(R.id.paragraph_popup_comment).setOnClickListener(new ChapterCommentClickListener(this,window,paragraphContent,countBeans));



            int y_offset= DensityUtil.dp2px(62+12);
            int view_px=DensityUtil.dp2px(70);
            int txt_px=textView.getWidth()-DensityUtil.dp2px(25);

            // The x offset centres a 70dp bubble in the text width less 25dp. The y offset moves
            // the bubble up from below the anchor by the distance from the touch to the view's
            // bottom, plus 74dp.
            window.showAtAnchor(textView,(txt_px-view_px)/2,0-(view.getHeight()-downY[0])-y_offset);
        }


        return false;
    }
}
