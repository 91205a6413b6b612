// Stand-in for the in-house cn.etouch.eloader image view: an ImageView that loads a URL through
// Glide (placeholder until it arrives, kept on failure) and draws itself clipped to a circle or
// to rounded corners. The app names the shape through several enums (ImageShape, DisplayMode,
// ImageType, ShapeType and the scrambled a/b) and the corner radius through several setters;
// all of them set the same two properties.
package cn.etouch.eloader.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestListener;

public class ETImageView extends ImageView {
    public enum ImageShape { CIRCLE, ROUNDED }

    public enum DisplayMode { CIRCLE, ROUNDED }

    public enum ImageType { CIRCLE, ROUNDED }

    public enum ShapeType { CIRCLE, ROUNDED }

    /** scrambled name of the shape enum */
    public enum a_2 { CIRCLE, ROUNDED }

    /** scrambled name of the shape enum */
    public enum b_2 { CIRCLE, ROUNDED }

    private boolean circle;
    private boolean rounded;
    private int cornerRadius;
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public ETImageView(Context context) {
        super(context);
    }

    public ETImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ETImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void setShapeName(String name) {
        circle = "CIRCLE".equals(name);
        rounded = "ROUNDED".equals(name);
        invalidate();
    }

    public void setImageShape(ImageShape shape) {
        setShapeName(shape.name());
    }

    public void setShape(ImageShape shape) {
        setShapeName(shape.name());
    }

    public void a(ImageShape shape) {
        setShapeName(shape.name());
    }

    public void setDisplayMode(ImageShape shape) {
        setShapeName(shape.name());
    }

    public void setDisplayMode(DisplayMode mode) {
        setShapeName(mode.name());
    }

    public void setImageType(ImageType type) {
        setShapeName(type.name());
    }

    public void setShape(ShapeType type) {
        setShapeName(type.name());
    }

    public void setShapeType(ShapeType type) {
        setShapeName(type.name());
    }

    public void a(a_2 shape) {
        setShapeName(shape.name());
    }

    public void a(b_2 shape) {
        setShapeName(shape.name());
    }

    /** Corner radius in pixels, used when the shape is ROUNDED. */
    public void setCornerRadius(int radius) {
        cornerRadius = radius;
        invalidate();
    }

    public void setRoundRadius(int radius) {
        setCornerRadius(radius);
    }

    public void setRadius(int radius) {
        setCornerRadius(radius);
    }

    public void setRoundRectRadius(int radius) {
        setCornerRadius(radius);
    }

    public void setRoundedRadius(int radius) {
        setCornerRadius(radius);
    }

    public void setRoundCornerRadius(int radius) {
        setCornerRadius(radius);
    }

    public void setImageRoundedPixel(int radius) {
        setCornerRadius(radius);
    }

    public void a(int radius) {
        setCornerRadius(radius);
    }

    /** The style number is taken as the corner radius of rounded corners. */
    public void setStyle(int style) {
        rounded = true;
        circle = false;
        setCornerRadius(style);
    }

    public void loadImage(String url, int defaultImg) {
        loadImage(url, defaultImg, false, null);
    }

    public void load(String url, int defaultImg) {
        loadImage(url, defaultImg);
    }

    public void a(String url, int defaultImg) {
        loadImage(url, defaultImg);
    }

    public void setRoundCornerImage(String url, int defaultImg) {
        rounded = true;
        circle = false;
        loadImage(url, defaultImg);
    }

    /**
     * @param fitWidth load the image at this view's width rather than at its own size
     * @param listener told when the image is ready or failed; may be null
     */
    @SuppressWarnings("unchecked")
    public void loadImage(String url, int defaultImg, boolean fitWidth, RequestListener listener) {
        if (url == null || url.length() == 0) {
            setImageResource(defaultImg);
            return;
        }
        RequestBuilder<Drawable> request = Glide.with(getContext().getApplicationContext()).load(url)
                .placeholder(defaultImg).error(defaultImg);
        if (fitWidth && getWidth() > 0) {
            request = request.override(getWidth());
        }
        if (listener != null) {
            request = request.listener(listener);
        }
        request.into(this);
    }

    public void loadImageWithListener(String url, int defaultImg, boolean fitWidth, RequestListener listener) {
        loadImage(url, defaultImg, fitWidth, listener);
    }

    public void cancelImageLoad() {
        Glide.with(getContext().getApplicationContext()).clear(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (circle || (rounded && cornerRadius > 0)) {
            clipPath.reset();
            bounds.set(0, 0, getWidth(), getHeight());
            if (circle) {
                clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
            } else {
                clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
            }
            canvas.save();
            canvas.clipPath(clipPath);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
