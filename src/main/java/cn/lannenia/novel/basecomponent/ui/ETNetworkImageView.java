/*
 * Subclasses the library's network image view under this package, adding no behavior of its own.
 */
package cn.lannenia.novel.basecomponent.ui;

import android.content.Context;
import android.util.AttributeSet;

import cn.etouch.eloader.image.ETNetImageView;

public class ETNetworkImageView extends ETNetImageView {
    /**
     * Layout inflation from XML calls this two-argument constructor, so removing it breaks use in
     * layout files.
     */
    public ETNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ETNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
