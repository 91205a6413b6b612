/*
 * Builds a full-screen share card with a book cover, name, description and a QR code, then turns
 * that card into an image and shares it. The constructor fills in the views and loads the cover.
 * It then shows a loading dialog at once and registers the share helper. show() draws the QR code
 * and posts SaveScreenshotTask one second later. That task saves and shares the capture area and
 * calls closeDialog. The resulting dismiss makes DismissListener close the loading dialog. The
 * helper classes reach loadingDialog, shotLayout, shareScene and wxShare directly, so these fields
 * are package-visible.
 */
package cn.lannenia.novel.module.bookdetail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.basecomponent.ui.LoadingDialog;
import cn.lannenia.novel.wxapi.WXShare;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

/**
 * 分享图片
 */
public class ShareImageDialog extends Dialog implements View.OnClickListener {
    private Context appContext;
    private ViewGroup contentView;
    private CustomETImageView bookCoverImage;
    private CustomETImageView qrCodeImage;
    private TextView nameText;
    private TextView descText;
    private Activity activity;
    private String qrContent;
    /**
     * Static and overwritten on each QR call with a tenth of the requested size, so all dialogs
     * share the last value.
     */
    private static int logoMargin = 50;
    /**
     * Shown from the constructor and closed only through DismissListener, so it stays up while the
     * image is prepared.
     */
    final LoadingDialog loadingDialog;
    final ViewGroup shotLayout;
    /**
     * Passed straight to SaveScreenshotTask, where 0 and 1 pick a share target.
     */
    int shareScene;
    WXShare wxShare;

    public ShareImageDialog(Activity activity, String qrUrl, String coverUrl, String name, String desc,int shareScene) {
        super(activity, R.style.Theme_Translucent);
        this.activity = activity;
        // A null URL leaves qrContent null, so show() sets no QR bitmap.
        if (qrUrl != null) {
            qrContent = qrUrl;
        }
        this.shareScene = shareScene;
        appContext = activity.getApplicationContext();
        contentView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.share_show_image_layout, null);
        contentView.setOnClickListener(this);
        shotLayout = (ViewGroup) contentView.findViewById(R.id.ll_shot);
        bookCoverImage = (CustomETImageView) contentView.findViewById(R.id.iv_book);
        qrCodeImage = (CustomETImageView) contentView.findViewById(R.id.iv_code);
        RequestOptions options = new RequestOptions().dontAnimate();
        Glide.with(activity)
                .load(coverUrl)
                .apply(options)
                .into(bookCoverImage);
        nameText = (TextView) contentView.findViewById(R.id.tv_name);
        nameText.setText(name);
        descText = (TextView) contentView.findViewById(R.id.tv_desc);
        descText.setText(desc);
        // Match-parent window size lets the translucent dialog cover the whole screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        setContentView(contentView);
        loadingDialog = new LoadingDialog(activity, false);
        loadingDialog.show();
        // Links teardown: any dismiss of this dialog also ends the loading dialog.
        setOnDismissListener(new DismissListener(this));
        wxShare = new WXShare(activity);
        // Registered here and unregistered in closeDialog, which runs once the screenshot task
        // finishes.
        wxShare.register();
        wxShare.setListener(new WxShareCallbackImpl(this));
    }


    @Override
    public void show() {
        super.show();
        Bitmap topBitmap = BitmapFactory.decodeResource(appContext.getResources(),
                R.mipmap.icon);
        // The app icon becomes the logo in the QR code's centre.
        Bitmap codeBitmap = qrContent == null ? null : createQrCode(qrContent,topBitmap);
        qrCodeImage.setScaleType(ImageView.ScaleType.FIT_XY);
        qrCodeImage.setImageBitmap(codeBitmap);
        // The one-second delay gives the dialog time to be drawn before the capture area is saved.
        shotLayout.postDelayed(new SaveScreenshotTask(this), 1000);
    }


    /**
     * Unregisters before dismissing, so the share helper is released before the dismiss listener
     * runs.
     */
    final void closeDialog() {
        wxShare.unregister();
        dismiss();
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * 创建带logo的二维码位图
     */
    public static Bitmap createQrCode(String url, Bitmap mBitmap) {
        // A fixed 500 px size gives a 50 px logo margin and therefore a 100×100 logo area.
        return createQrCodeWithLogo(url, 500, mBitmap);
    }

    /**
     * 创建带logo的二维码位图, logo缩放到二维码中间
     */
    public static Bitmap createQrCodeWithLogo(String url, int widthAndHeight, Bitmap mBitmap) {
        Bitmap bitmap = null;
        try {
            // Example: for 500 the margin is 50, and the logo is scaled to 2 × 50 = 100 px square.
            logoMargin = widthAndHeight / 10;
            Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H is the highest QR error correction, which lets the code tolerate the centre
            // being covered by the logo.
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);

            BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hst);

            int width = matrix.getWidth();
            int height = matrix.getHeight();

            // 二维矩阵转为一维像素数组 (一直横着排)
            int halfW = width / 2;
            int halfH = height / 2;

            Matrix m = new Matrix();
            // Scale factors map the logo's actual width and height onto a 2·logoMargin square,
            // whatever its original aspect ratio.
            float sx = (float) 2 * logoMargin / mBitmap.getWidth();
            float sy = (float) 2 * logoMargin / mBitmap.getHeight();
            m.setScale(sx, sy);// 设置缩放信息
            // 将logo图片按martix设置的信息缩放
            mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), m, false);
            int[] pixels = new int[widthAndHeight * widthAndHeight];
            for (int y = 0; y < widthAndHeight; y++) {
                for (int x = 0; x < widthAndHeight; x++) {
                    // Strict bounds: with size 500 and half 250, x and y run from 201 to 299
                    // inside the logo square.
                    if (x > halfW - logoMargin && x < halfW + logoMargin &&
                            y > halfH - logoMargin && y < halfH + logoMargin) {
                        // The offset x − half + margin maps 201…299 to 1…99, which stays within
                        // the 100 px scaled logo.
                        pixels[y * width + x] = mBitmap.getPixel(x - halfW + logoMargin, y - halfH + logoMargin);
                    } else {
                        // Outside the logo, set modules become opaque black and unset ones opaque
                        // white.
                        if (matrix.get(x, y)) {
                            pixels[y * widthAndHeight + x] = 0xff000000;
                        } else {
                            pixels[y * widthAndHeight + x] = 0xffffffff;
                        }
                    }
                }
            }
            bitmap = Bitmap.createBitmap(widthAndHeight, widthAndHeight, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, widthAndHeight, 0, 0, widthAndHeight, widthAndHeight);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

}
