// Stand-in for the in-house cn.etouch.eloader network image view (used only as the base of the
// app's ETNetworkImageView): the same Glide-backed view as ETImageView.
package cn.etouch.eloader.image;

import android.content.Context;
import android.util.AttributeSet;

public class ETNetImageView extends ETImageView {
    public ETNetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ETNetImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
