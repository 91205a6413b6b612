/*
 * The text view used for the reader page's content. Its constructor, layout and draw steps only
 * hand off to AppCompatTextView, so it behaves like that view while giving the content its own
 * type.
 */
package cn.lannenia.novel.module.reader.readerwidget.contentswitchview;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class MTextView extends AppCompatTextView {

  public MTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
  }

}
