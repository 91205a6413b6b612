/*
 * Draws a page-curl flip between two bitmaps from a touch point dragged away from the nearest view
 * corner. updateCornerState picks that corner, and calcPoints turns corner and touch point into
 * the two quadratic Bézier edges of the fold. The draw methods then paint the current page outside
 * the fold, the next page revealed beneath it, the mirrored back of the flap and gradient shadows.
 * Each draw method reads the geometry calcPoints stored in the fields, and the later ones clip
 * against the foldPath that drawFrontPage builds. During automatic flips and cancels,
 * computeScroll feeds scroller positions into the touch point.
 */
package cn.lannenia.novel.module.reader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Region;
import android.graphics.drawable.GradientDrawable;

import cn.lannenia.novel.netunit.bean.ChapterDetail;

/**
 * 仿真翻页动画
 */

public class PageCurlView extends PageAnimation {

    /**
     * 拐角坐标
     */
    private int cornerX = 1;
    /**
     * Only updateCornerState assigns the corner fields, always to 0 or to the view width and
     * height; the starting value 1 holds only before the first call.
     */
    private int cornerY = 1;

    /**
     * 触碰位置到拐角的距离
     */
    float touchDistance;

    /**
     * True for the bottom-left and top-right corners; it picks the gradient orientation and the
     * offset signs in drawNextPage, drawFoldShadows and drawBackShadow.
     */
    boolean isDiagonal;
    /**
     * 贝塞尔曲线关键点
     */
    PointF
            bezierStart = new PointF(),// 第一条曲线起点
            bezierControl1 = new PointF(),// 第一条曲线控制点
            bezierVertex1 = new PointF(),// 第一条曲线顶点
            bezierEnd1 = new PointF();// 第一条曲线终点

    /**
     * The first curve runs along the corner's horizontal edge (bezierControl1.y is always cornerY)
     * and the second along its vertical edge (bezierControl2.x is always cornerX).
     */
    PointF
            bezierStart2 = new PointF(),// 第二条曲线起点
            bezierControl2 = new PointF(),// 第二条曲线控制点
            bezierVertex2 = new PointF(),// 第二条曲线顶点
            bezierEnd2 = new PointF();// 第二条曲线终点

    /**
     * 拐角到触摸点的中点x,y值
     */
    float middleX;
    float middleY;

    /**
     * 旋转角度
     */
    float rotateAngle;
    /**
     * 矩阵
     */
    float[] matrixValues = {0, 0, 0, 0, 0, 0, 0, 0, 1.0f};
    /**
     * 画笔
     */
    Paint paint;

    //翻页阴影渐变
    GradientDrawable leftFoldDrawable;
    GradientDrawable rightFoldDrawable;
    GradientDrawable leftEdgeDrawable;
    GradientDrawable rightEdgeDrawable;

    int[] frontColors;
    int[] backColors;

    //折起页两侧阴影
    GradientDrawable bottomShadowDrawable;
    GradientDrawable leftBackShadowDrawable;
    //折起页两侧阴影
    GradientDrawable topShadowDrawable;
    GradientDrawable rightBackShadowDrawable;

    ColorMatrixColorFilter colorFilter;
    /**
     * Rebuilt from matrixValues on each drawBackShadow call. Translation entries stay 0 and the
     * last entry stays 1, because translation is added with preTranslate and postTranslate.
     */
    Matrix shadowMatrix;

    /**
     * Path
     */
    private Path foldPath = new Path();
    /**
     * Scratch path that drawNextPage, drawFoldShadows (twice) and drawBackShadow each reset and
     * rebuild before clipping.
     */
    private Path shadowPath = new Path();

    /**
     * 斜边长度
     */
    private float diagonalLength = (float) Math.hypot(viewWidth, viewHeight);

    public PageCurlView(Context context,String pageUri, ChapterDetail detail, ReaderListener listener) {
        super(context,pageUri, detail, listener);
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        initShadowDrawables();
        ColorMatrix mElevationMatrix = new ColorMatrix();
        // Rows give the R, G, B and A outputs: each colour channel is scaled by 0.55 and raised by
        // 80, and alpha is scaled by 0.2. This gives the mirrored page drawn in drawBackShadow low
        // contrast and little opacity.
        mElevationMatrix.set(new float[]{
                0.55F, 0, 0, 0, 80.0F,
                0, 0.55F, 0, 0, 80.0F,
                0, 0, 0.55F, 0, 80.0F,
                0, 0, 0, 0.2F, 0
        });
        colorFilter = new ColorMatrixColorFilter(mElevationMatrix);
        shadowMatrix = new Matrix();

        touchPoint.x = 0.01f;
        touchPoint.y = 0.01f;
    }

    @Override
    public void updateCornerState(float x, float y) {
        // Picks the corner in the touch's quadrant. On a 1080x1920 view, a touch at (900, 300)
        // gives corner (1080, 0), which is diagonal; a touch at (900, 1500) gives (1080, 1920),
        // which is not.
        cornerX = x > viewWidth / 2 ? viewWidth : 0;
        cornerY = y > viewHeight / 2 ? viewHeight : 0;
        // 判断对角线
        isDiagonal = (cornerX == 0 && cornerY == viewHeight) || (cornerX == viewWidth && cornerY == 0);
    }

    /**
     * 获取两条直线的交点坐标
     */
    public PointF getIntersection(PointF p1, PointF p2, PointF p3, PointF p4) {
        // Solves y = k1*x + b1 against y = k2*x + b2 for the lines through p1,p2 and through
        // p3,p4. Lines through (0,0),(2,2) and (0,2),(2,0) give k1 = 1, b1 = 0, k2 = -1, b2 = 2,
        // so x = 2/2 = 1 and y = 1. A vertical or parallel pair makes the float divisions yield
        // infinity or NaN rather than throw.
        PointF intersection = new PointF();
        float k1 = (p2.y - p1.y) / (p2.x - p1.x);
        float b1 = (p1.x * p2.y - p2.x * p1.y) / (p1.x - p2.x);

        float k2 = (p4.y - p3.y) / (p4.x - p3.x);
        float b2 = (p3.x * p4.y - p4.x * p3.y) / (p3.x - p4.x);

        intersection.x = (b2 - b1) / (k1 - k2);
        intersection.y = k1 * intersection.x + b1;
        return intersection;
    }

    @Override
    protected void calcPoints() {
        // The fold line is the perpendicular bisector of the corner-to-touch segment. Example:
        // corner (1080,1920) and touch (880,1720) give midpoint (980,1820), bezierControl1
        // (880,1920), bezierControl2 (1080,1720), bezierStart.x 780 and bezierStart2.y 1620.
        middleX = (touchPoint.x + cornerX) / 2;
        middleY = (touchPoint.y + cornerY) / 2;
        // This is where the bisector meets the corner's horizontal edge. Taking dx and dy as
        // corner minus midpoint, stepping -(dy*dy)/dx in x from the midpoint keeps the step
        // perpendicular to (dx, dy).
        bezierControl1.x = middleX - (cornerY - middleY) * (cornerY - middleY) / (cornerX - middleX);
        bezierControl1.y = cornerY;

        bezierControl2.x = cornerX;
        // 防止斜率为0
        if (cornerY - middleY == 0) {
            bezierControl2.y = middleY - (cornerX - middleX) * (cornerX - middleX) / 0.1f;
        } else {
            bezierControl2.y = middleY - (cornerX - middleX) * (cornerX - middleX) / (cornerY - middleY);
        }

        // Each curve starts half the corner-to-control distance beyond its control point, on the
        // side away from the corner.
        bezierStart.x = bezierControl1.x - (cornerX - bezierControl1.x) / 2;
        bezierStart.y = cornerY;

        //起点超出视图宽度时，按比例缩放触摸点后重新计算
        if (touchPoint.x > 0 && touchPoint.x < viewWidth) {
            // When the first curve would start off-screen, the touch point is pulled toward the
            // corner by the factor viewWidth / bezierStart.x on both axes, and all points are
            // recomputed. With width 1000 and a left corner, a start x of 1250 and touch x of 600
            // give factor 0.8 and a new touch x of 480. A start of -250 first becomes 1250 and
            // gives the same factor.
            if (bezierStart.x < 0 || bezierStart.x > viewWidth) {
                if (bezierStart.x < 0)
                    bezierStart.x = viewWidth - bezierStart.x;
                float f1 = Math.abs(cornerX - touchPoint.x);//拖拽后距角点的距离
                float f2 = viewWidth * f1 / bezierStart.x;//得到与宽参数放大一定比例后的距离
                touchPoint.x = Math.abs(cornerX - f2);//新的X点坐标
                float f3 = Math.abs(cornerX - touchPoint.x) *
                        Math.abs(cornerY - touchPoint.y) / f1;//新的Y点坐标
                touchPoint.y = Math.abs(cornerY - f3);

                middleX = (touchPoint.x + cornerX) / 2;
                middleY = (touchPoint.y + cornerY) / 2;
                //计算bezierControl1
                bezierControl1.x = middleX - (cornerY - middleY) *
                        (cornerY - middleY) / (cornerX - middleX);
                bezierControl1.y = (float) cornerY;
                //计算bezierControl2
                bezierControl2.x = (float) cornerX;
                if (cornerY - middleY == 0) {//防止斜率为0
                    bezierControl2.y = middleY - (cornerX - middleX)
                            * (cornerX - middleX) / 0.1f;
                } else {
                    bezierControl2.y =
                            middleY - (cornerX - middleX) * (cornerX - middleX)
                                    / (cornerY - middleY);
                }
                bezierStart.x = bezierControl1.x - (cornerX - bezierControl1.x) / 2f;
            }
        }

        bezierStart2.x = cornerX;
        bezierStart2.y = bezierControl2.y - (cornerY - bezierControl2.y) / 2;

        //touchDistance为触碰位置到拐角的距离
        touchDistance = (float) Math.hypot(touchPoint.x - cornerX, touchPoint.y - cornerY);
        // Each curve ends where the line from the touch point to its control point crosses the
        // line joining the two start points.
        bezierEnd1 = getIntersection(touchPoint, bezierControl1, bezierStart, bezierStart2);
        bezierEnd2 = getIntersection(touchPoint, bezierControl2, bezierStart, bezierStart2);

        // A vertex is the curve's point at t = 0.5, (start + 2*control + end) / 4; both vertices
        // serve as corners of the revealed-page and flap-back paths.
        bezierVertex1.x = (bezierStart.x + 2 * bezierControl1.x + bezierEnd1.x) / 4;
        bezierVertex1.y = (2 * bezierControl1.y + bezierStart.y + bezierEnd1.y) / 4;

        bezierVertex2.x = (bezierStart2.x + 2 * bezierControl2.x + bezierEnd2.x) / 4;
        bezierVertex2.y = (2 * bezierControl2.y + bezierStart2.y + bezierEnd2.y) / 4;
    }

    @Override
    protected void drawFrontPage(Canvas canvas) {
        // Outlines the lifted area: along the first curve, straight in to the touch point and back
        // out, along the second curve, then to the page corner.
        foldPath.reset();
        foldPath.moveTo(bezierStart.x, bezierStart.y);
        foldPath.quadTo(bezierControl1.x, bezierControl1.y, bezierEnd1.x, bezierEnd1.y);
        foldPath.lineTo(touchPoint.x, touchPoint.y);
        foldPath.lineTo(bezierEnd2.x, bezierEnd2.y);
        foldPath.quadTo(bezierControl2.x, bezierControl2.y, bezierStart2.x, bezierStart2.y);
        foldPath.lineTo(cornerX, cornerY);
        foldPath.close();

        canvas.save();
        // XOR against the full clip keeps everything except the fold, so the current page shows
        // only where it is not lifted.
        canvas.clipPath(foldPath, Region.Op.XOR);
        canvas.drawBitmap(currentBitmap, 0, 0, null);
        try {
            canvas.restore();
        } catch (Exception e) {

        }
    }

    @Override
    protected void drawNextPage(Canvas canvas) {
        // Region between the two curve vertices and the corner; intersected with foldPath, it is
        // the part of the next page that the flap no longer covers.
        shadowPath.reset();
        shadowPath.moveTo(bezierStart.x, bezierStart.y);
        shadowPath.lineTo(bezierVertex1.x, bezierVertex1.y);
        shadowPath.lineTo(bezierVertex2.x, bezierVertex2.y);
        shadowPath.lineTo(bezierStart2.x, bezierStart2.y);
        shadowPath.lineTo(cornerX, cornerY);
        shadowPath.close();

        //阴影的旋转角度
        rotateAngle = (float) Math.toDegrees(Math.atan2(bezierControl1.x - cornerX, bezierControl2.y - cornerY));
        GradientDrawable foldDrawable;
        int left;
        int right;
        // The fold shadow strip is a quarter of the touch-to-corner distance wide, placed right of
        // bezierStart for diagonal corners and left of it otherwise; a distance of 400 gives a
        // 100-pixel strip.
        if (isDiagonal) {
            left = (int) (bezierStart.x);
            right = (int) (bezierStart.x + touchDistance / 4);
            foldDrawable = leftFoldDrawable;
        } else {
            left = (int) (bezierStart.x - touchDistance / 4);
            right = (int) bezierStart.x;
            foldDrawable = rightFoldDrawable;
        }
        canvas.save();
        try {
            canvas.clipPath(foldPath);
            canvas.clipPath(shadowPath, Region.Op.INTERSECT);
        } catch (Exception e) {
        }

        canvas.drawBitmap(nextBitmap, 0, 0, null);
        // Rotation aligns the strip's long axis with the fold line. In the calcPoints example
        // rotateAngle is atan2(-200, -200) = -135 degrees, which turns the strip's downward axis
        // into the (1, -1) direction of that line.
        canvas.rotate(rotateAngle, bezierStart.x, bezierStart.y);
        // diagonalLength was computed once from the view size when the object was built, after the
        // PageAnimation constructor ran, and nothing here changes it later.
        foldDrawable.setBounds(left, (int) bezierStart.y, right, (int) (bezierStart.y + diagonalLength));
        foldDrawable.draw(canvas);
        canvas.restore();
    }


    @Override
    public void setBitmaps(Bitmap bm1, Bitmap bm2) {
        // drawFrontPage and drawBackShadow draw currentBitmap; drawNextPage draws nextBitmap.
        currentBitmap = bm1;
        nextBitmap = bm2;
    }


    private void initShadowDrawables() {
        // Each gradient comes in two opposite orientations so a shadow can fade either way for
        // diagonal and non-diagonal corners. drawNextPage uses the fold pair, drawBackShadow the
        // edge pair, and drawFoldShadows the back, top and bottom drawables.
        int[] color = {0x333333, 0xb0333333};

        leftEdgeDrawable = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, color);
        leftEdgeDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        rightEdgeDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, color);
        rightEdgeDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        frontColors = new int[]{0xff111111, 0x111111};
        rightFoldDrawable = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, frontColors);
        rightFoldDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        leftFoldDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, frontColors);
        leftFoldDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        backColors = new int[]{0x80111111, 0x111111};

        leftBackShadowDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, backColors);
        leftBackShadowDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        rightBackShadowDrawable = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, backColors);
        rightBackShadowDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        topShadowDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, backColors);
        topShadowDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        bottomShadowDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, backColors);
        bottomShadowDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
    }

    @Override
    public void drawFoldShadows(Canvas canvas) {
        double degree;
        final double PI = Math.PI;
        if (isDiagonal) {
            // The flap shadow's tip lies 35.35 from the touch point, at 45 degrees minus the angle
            // of the touch-to-control1 line. The y difference in atan2 flips sign for diagonal
            // corners.
            degree = PI / 4 - Math.atan2(bezierControl1.y - touchPoint.y, touchPoint.x - bezierControl1.x);
        } else {
            degree = PI / 4 - Math.atan2(touchPoint.y - bezierControl1.y, touchPoint.x - bezierControl1.x);
        }
        //阴影顶点相对触摸点的偏移
        double offsetX = Math.cos(degree) * 35.35;
        double offsetY = Math.sin(degree) * 35.35;

        // offsetRight and OffsetLeft are that tip's x and y; y adds the offset for diagonal
        // corners and subtracts it otherwise.
        float offsetRight = (float) (offsetX + touchPoint.x);
        float OffsetLeft;
        if (isDiagonal) {
            OffsetLeft = (float) (offsetY + touchPoint.y);
        } else {
            OffsetLeft = (float) (touchPoint.y - offsetY);
        }
        // The area from the tip through the touch point, control1 and bezierStart, limited to
        // outside the fold, bounds the shadow along the flap's first edge.
        shadowPath.reset();
        shadowPath.moveTo(offsetRight, OffsetLeft);
        shadowPath.lineTo(touchPoint.x, touchPoint.y);
        shadowPath.lineTo(bezierControl1.x, bezierControl1.y);
        shadowPath.lineTo(bezierStart.x, bezierStart.y);
        shadowPath.close();

        int left;
        int right;
        GradientDrawable foldDrawable;

        canvas.save();
        try {
            canvas.clipPath(foldPath, Region.Op.XOR);
            canvas.clipPath(shadowPath, Region.Op.INTERSECT);
        } catch (Exception e) {
        }

        // Places a 25-pixel strip on the corner-dependent side of control1, rotated about control1
        // to follow the touch-to-control1 line and reaching diagonalLength upward from it.
        if (isDiagonal) {
            left = (int) (bezierControl1.x);
            right = (int) bezierControl1.x + 25;
            foldDrawable = leftBackShadowDrawable;
        } else {
            left = (int) (bezierControl1.x - 25);
            right = (int) bezierControl1.x + 1;
            foldDrawable = rightBackShadowDrawable;
        }
        float rotateDegrees = (float) Math.toDegrees(Math.atan2(touchPoint.x - bezierControl1.x, bezierControl1.y - touchPoint.y));
        canvas.rotate(rotateDegrees, bezierControl1.x, bezierControl1.y);
        foldDrawable.setBounds(left, (int) (bezierControl1.y - diagonalLength), right, (int) (bezierControl1.y));
        foldDrawable.draw(canvas);
        canvas.restore();

        // A second pass does the same for the edge through control2 and bezierStart2, taking the
        // strip's vertical bounds from control2.y.
        shadowPath.reset();
        shadowPath.moveTo(offsetRight, OffsetLeft);
        shadowPath.lineTo(touchPoint.x, touchPoint.y);
        shadowPath.lineTo(bezierControl2.x, bezierControl2.y);
        shadowPath.lineTo(bezierStart2.x, bezierStart2.y);
        shadowPath.close();
        canvas.save();
        try {
            canvas.clipPath(foldPath, Region.Op.XOR);
            canvas.clipPath(shadowPath, Region.Op.INTERSECT);
        } catch (Exception e) {
        }
        int leftx;
        int rightx;
        GradientDrawable shadowDrawable;
        if (isDiagonal) {
            leftx = (int) (bezierControl2.y);
            rightx = (int) (bezierControl2.y + 25);
            shadowDrawable = topShadowDrawable;
        } else {
            leftx = (int) (bezierControl2.y - 25);
            rightx = (int) (bezierControl2.y + 1);
            shadowDrawable = bottomShadowDrawable;
        }
        float degrees2 = (float) Math.toDegrees(Math.atan2(bezierControl2.y - touchPoint.y, bezierControl2.x - touchPoint.x));
        canvas.rotate(degrees2, bezierControl2.x, bezierControl2.y);
        float temp;
        // A negative control2.y has the view height subtracted before hmg, the distance of that
        // point from the origin, is measured.
        if (bezierControl2.y < 0) {
            temp = bezierControl2.y - viewHeight;
        } else {
            temp = bezierControl2.y;
        }
        int hmg = (int) Math.hypot(bezierControl2.x, temp);
        // When hmg exceeds diagonalLength, the strip's x bounds are shifted left by hmg; otherwise
        // the strip spans one diagonalLength ending at control2.x.
        if (hmg > diagonalLength) {
            shadowDrawable.setBounds((int) (bezierControl2.x - 25) - hmg, leftx, (int) (bezierControl2.x + diagonalLength) - hmg, rightx);
        } else {
            shadowDrawable.setBounds((int) (bezierControl2.x - diagonalLength), leftx,
                    (int) (bezierControl2.x), rightx);
        }

        shadowDrawable.draw(canvas);
        canvas.restore();
    }

    @Override
    protected void drawBackShadow(Canvas canvas) {
        // d3, the smaller of the two start-to-control half distances, sets the width of the back
        // edge gradient. In the calcPoints example, (830 - 880) and (1670 - 1720) both give 50, so
        // the strip is 52 pixels wide.
        float d1 = Math.abs(
                (int) ((bezierStart.x + bezierControl1.x) / 2) - bezierControl1.x);
        float d2 = Math.abs(
                (int) ((bezierStart2.y + bezierControl2.y) / 2) - bezierControl2.y);
        float d3 = Math.min(d1, d2);
        // Outline of the flap's back, through the two vertices, the curve ends and the touch
        // point.
        shadowPath.reset();
        shadowPath.moveTo(bezierVertex2.x, bezierVertex2.y);
        shadowPath.lineTo(bezierVertex1.x, bezierVertex1.y);
        shadowPath.lineTo(bezierEnd1.x, bezierEnd1.y);
        shadowPath.lineTo(touchPoint.x, touchPoint.y);
        shadowPath.lineTo(bezierEnd2.x, bezierEnd2.y);
        shadowPath.close();

        GradientDrawable backShadowDrawable;
        int left;
        int right;
        if (isDiagonal) {
            left = (int) (bezierStart.x - 1);
            right = (int) (bezierStart.x + d3 + 1);
            backShadowDrawable = rightEdgeDrawable;
        } else {
            left = (int) (bezierStart.x - d3 - 1);
            right = (int) (bezierStart.x + 1);
            backShadowDrawable = leftEdgeDrawable;
        }
        canvas.save();
        try {
            canvas.clipPath(foldPath);
            canvas.clipPath(shadowPath, Region.Op.INTERSECT);
        } catch (Exception e) {
        }
        // The current page is drawn through the low-contrast filter and mirrored across the fold
        // line, so it forms the back of the flap.
        paint.setColorFilter(colorFilter);

        // cosValue and sinValue form the unit direction from bezierControl1 to bezierControl2,
        // which runs along the fold line.
        float controlDx = Math.abs(cornerX - (bezierControl1.x));
        float controlDy = Math.abs(bezierControl2.y - cornerY);
        float controlDistance = (float) Math.hypot(controlDx, controlDy);
        float cosValue = (cornerX - (bezierControl1.x)) / controlDistance;
        float sinValue = (bezierControl2.y - cornerY) / controlDistance;

        // 以两控制点连线为轴的镜像矩阵
        matrixValues[0] = 1 - (2 * sinValue * sinValue);
        // Entries 0, 1, 3 and 4 reflect across a line of that direction through the origin. In the
        // calcPoints example cos = 0.707 and sin = -0.707, giving [[0, -1], [-1, 0]], which maps
        // (x, y) to (-y, -x).
        matrixValues[1] = 2 * cosValue * sinValue;
        matrixValues[3] = matrixValues[1];
        matrixValues[4] = 1 - (2 * cosValue * cosValue);
        shadowMatrix.reset();
        shadowMatrix.setValues(matrixValues);
        // Shifting by -control1 before and +control1 after puts the mirror line through control1.
        // The corner (1080,1920), 200 right of control1 (880,1920), then lands at (880,1720), the
        // touch point.
        shadowMatrix.preTranslate(-bezierControl1.x, -bezierControl1.y);
        shadowMatrix.postTranslate(bezierControl1.x, bezierControl1.y);

        canvas.drawBitmap(currentBitmap, shadowMatrix, paint);
        paint.setColorFilter(null);
        // Uses rotateAngle as last set by drawNextPage, so the edge strip lines up with the fold
        // only when that method has already run for this frame.
        canvas.rotate(rotateAngle, bezierStart.x, bezierStart.y);

        backShadowDrawable.setBounds(left, (int) bezierStart.y, right, (int) (bezierStart.y + diagonalLength));
        backShadowDrawable.draw(canvas);
        canvas.restore();
    }


    @Override
    public void computeScroll() {
        super.computeScroll();
        // While the scroller is still running, its current position becomes the touch point and a
        // redraw is requested.
        if (scroller.computeScrollOffset()) {
            float x = scroller.getCurrX();
            float y = scroller.getCurrY();
            touchPoint.x = x;
            touchPoint.y = y;
            postInvalidate();
        }
    }

    @Override
    protected void startAutoFlip() {
        int dx, dy;
        // Scrolls the touch point past the far side over 700 ms. From a right corner it ends at x
        // = -viewWidth and from a left corner at 2 * viewWidth, with y ending at viewHeight or 1.
        // Example: width 1080, touch x 900 and a right corner give dx = -1980, ending at -1080.
        if (cornerX > 0) {
            dx = -(int) (viewWidth + touchPoint.x);
        } else {
            dx = (int) (viewWidth - touchPoint.x + viewWidth);
        }
        if (cornerY > 0) {
            dy = (int) (viewHeight - touchPoint.y);
        } else {
            dy = (int) (1 - touchPoint.y);
        }
        scroller.startScroll((int) touchPoint.x, (int) touchPoint.y, dx, dy, 700);
    }

    @Override
    public void stopAnimation() {
        // Aborting leaves the scroller at its final position, so the next computeScroll finds no
        // further movement.
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
    }

    @Override
    public void cancelAnimation() {
        int dx, dy;
        // dx 水平方向滑动的距离，负值会使滚动向左滚动
        // dy 垂直方向滑动的距离，负值会使滚动向上滚动
        if (cornerX > 0) {
            // Returns the touch point to the corner itself (x = viewWidth or 0, y = viewHeight or
            // 1) over 300 ms, undoing the flip.
            dx = (int) (viewWidth - touchPoint.x);
        } else {
            dx = (int) (-touchPoint.x);
        }
        if (cornerY > 0) {
            dy = (int) (viewHeight - touchPoint.y);
        } else {
            dy = (int) (1 - touchPoint.y); // 防止touchPoint.y最终变为0
        }
        scroller.startScroll((int) touchPoint.x, (int) touchPoint.y, dx, dy, 300);
    }

    @Override
    public synchronized void onPageChange(int position) {
        // Resets the animation state; only when a listener is set does it report the page URL and
        // then the title and request a redraw.
        resetState();
        if (hasListener) {
            listener.onTextChanged(pageUrl);
            listener.onTextChanged(pageTitle);
            postInvalidate();
        }
    }

}
