/*
 * Plain RelativeLayout subclass that adds nothing beyond the two-argument constructor needed for
 * XML inflation.
 */
package cn.lannenia.novel.common.ad.toutiao;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class TTStencilAdsView extends RelativeLayout {

    public TTStencilAdsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


}
