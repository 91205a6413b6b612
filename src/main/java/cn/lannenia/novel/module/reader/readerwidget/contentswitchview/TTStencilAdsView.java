/*
 * A RelativeLayout subclass with only the XML-inflation constructor and no behaviour of its own.
 */
package cn.lannenia.novel.module.reader.readerwidget.contentswitchview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class TTStencilAdsView extends RelativeLayout {

    public TTStencilAdsView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
