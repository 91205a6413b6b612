/*
 * Builds a full-screen share card for a book, renders it, saves it as a JPEG and hands the file to
 * WXShare. The constructor fills the card with the cover, user avatar, title, author and
 * description, and registers WXShare. show() then draws a QR code with a centred logo, waits one
 * second, screenshots the card container and shares the image before unregistering and dismissing.
 * A LoadingDialog is shown from the constructor and closed only by this dialog's dismiss listener,
 * so the indicator stays up for the whole flow.
 */
package cn.lannenia.novel.share.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.etouch.eloader.image.ETImageView;
import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.bean.ScreenshotUtils;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.basecomponent.ui.LoadingDialog;
import cn.lannenia.novel.wxapi.ShareCallback;
import cn.lannenia.novel.wxapi.WXShare;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.File;
import java.util.Hashtable;

public class ShareDialog2 extends Dialog implements View.OnClickListener {
    private Context appContext;
    private ViewGroup rootView;
    private final ViewGroup contentContainer;
    private WXShare wxShare;
    private CustomETImageView coverImage;
    private CustomETImageView avatarImage;
    private CustomETImageView qrImage;
    private TextView titleText;
    private TextView authorText;
    private TextView descText;
    private final LoadingDialog loadingDialog;
    private String content;
    private int shareType;

    /**
     * shareType selects the share target: 0 and 1 are forwarded to WXShare as they are, and any
     * other value saves the image without sharing it.
     */
    public ShareDialog2(Activity activity, String qrContent, String coverImageUrl, String author,
                        String description, int shareType, String title) {
        super(activity, R.style.dialogStyle);
        // A null qrContent leaves content null, and show() then leaves the QR image empty.
        if (qrContent != null) {
            this.content = qrContent;
        }
        this.shareType = shareType;
        appContext = activity.getApplicationContext();

        rootView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.dialog_share2, null);
        rootView.setOnClickListener(this);
        contentContainer = rootView.findViewById(R.id.rl_share_content);
        coverImage = rootView.findViewById(R.id.iv_cover_image);
        coverImage.setImageShape(ETImageView.ImageShape.ROUNDED);
        coverImage.setRoundRadius(8);

        avatarImage = rootView.findViewById(R.id.iv_avatar_image);
        avatarImage.setImageShape(ETImageView.ImageShape.CIRCLE);
        UserInfoPrefs userInfoPrefs = UserInfoPrefs.getInstance(appContext);
        avatarImage.loadImage(userInfoPrefs.getAvatar(), R.drawable.share_dialog_icon_avatar);
        qrImage = rootView.findViewById(R.id.iv_qr_code);
        titleText = rootView.findViewById(R.id.tv_share_title);
        // A null or empty title keeps the layout's default text.
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
        RequestOptions options = new RequestOptions().centerCrop();
        Glide.with(activity)
                .load(coverImageUrl)
                .apply(options)
                .into(coverImage);
        authorText = rootView.findViewById(R.id.tv_author);
        authorText.setText(author);
        descText = rootView.findViewById(R.id.tv_book_desc);
        descText.setText(description);

        // MATCH_PARENT on both axes makes the dialog cover the whole screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setWindowAnimations(R.style.popUpWindowAnimation);
        setContentView(rootView);

        loadingDialog = new LoadingDialog(activity, false);
        // The loading dialog is shown here, before this dialog is displayed, and the dismiss
        // listener below is what closes it.
        loadingDialog.show();
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                loadingDialog.dismiss();
            }
        });
        wxShare = new WXShare(activity);
        // Registered here and unregistered in finishShare after the screenshot has been shared.
        wxShare.register();

        wxShare.setListener(new ShareCallback() {
            @Override
            public void onFail(String message) {
                Log.d("BookDetailActivity", "onFail");

            }

            @Override
            public void onCancel() {
                Log.d("BookDetailActivity", "onCancel");
            }

            @Override
            public void onSuccess() {
                Log.d("BookDetailActivity", "onSuccess");
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // The logo is decoded on each show() and scaled inside encodeQrBitmap to fit the centre of
        // the code.
        Bitmap logo = BitmapFactory.decodeResource(appContext.getResources(), R.drawable.qr_code_logo);
        Bitmap qr = content == null ? null : ShareDialog2.createQrWithLogo(content, logo);
        qrImage.setScaleType(ImageView.ScaleType.FIT_XY);
        qrImage.setImageBitmap(qr);
        // give the layout time to render before taking the screenshot
        contentContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                String sdCardRoot = Environment.getExternalStorageDirectory().toString();
                File picDir = new File(sdCardRoot + "/Download");
                if (!picDir.exists()) {
                    picDir.mkdirs();
                }

                // The millisecond timestamp gives each share a distinct file name under Download.
                String fileName = sdCardRoot + "/Download/reader_" + System.currentTimeMillis() + ".jpg";
                ScreenshotUtils.saveViewShot(contentContainer, fileName);
                if (shareType == 0) {
                    wxShare.shareImage(fileName, 0);
                } else if (shareType == 1) {
                    wxShare.shareImage(fileName, 1);
                }
                // Runs whether or not a share was started, so the dialog closes after every
                // screenshot.
                finishShare();
            }

        }, 1000);
    }

    private void finishShare() {
        // Unregistering before dismiss means the dismiss listener closes the loading dialog after
        // WXShare is released.
        wxShare.unregister();
        dismiss();
    }

    // half of the logo's side length in the centre of the QR code, in pixels
    private static int moduleSize = 50;

    public static Bitmap createQrWithLogo(String url, Bitmap logo) {
        // Fixes the code at 500 px, which makes encodeQrBitmap set moduleSize to 50 and scale the
        // logo to 100 px square.
        return encodeQrBitmap(url, 500, logo);
    }

    /**
     * 创建二维码
     * @param content 二维码内容
     * @param qrSide  二维码边长(单位:px)
     */
    public static Bitmap encodeQrBitmap(String content, int qrSide, Bitmap logo) {
        BitMatrix matrix;
        try {
            int qrColor, qrBg;
            // moduleSize is static, so each call overwrites it for every caller; with qrSide 500
            // it becomes 50.
            moduleSize = qrSide / 10;
            qrBg = Color.WHITE;
            qrColor = Color.BLACK;
            Hashtable hst = new Hashtable();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Error correction level H lets the code stay readable with its centre replaced by the
            // logo.
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, qrSide, qrSide, hst);

            int matrixWidth = matrix.getWidth();
            int matrixHeight = matrix.getHeight();

            int centralPointX = matrixWidth / 2;
            int centralPointY = matrixHeight / 2;

            Matrix logoMatrix = new Matrix();
            // Scales the logo to 2 * moduleSize on each side, whatever its original aspect ratio;
            // with moduleSize 50 that is 100 x 100 px.
            logoMatrix.setScale(2 * moduleSize * 1.0f / logo.getWidth(), 2 * moduleSize * 1.0f / logo.getHeight());
            Bitmap newLogo = Bitmap.createBitmap(logo, 0, 0, logo.getWidth(), logo.getHeight(), logoMatrix, false);
            int[] mPixels = new int[qrSide * qrSide];
            for (int y = 0; y < qrSide; y++) {
                for (int x = 0; x < qrSide; x++) {
                    // The strict comparisons select a square just under 2 * moduleSize wide. With
                    // a 500-px matrix the centre is 250, so x and y run from 201 to 299 and read
                    // logo pixels 1 to 99.
                    if (x > centralPointX - moduleSize && x < centralPointX + moduleSize
                            && y > centralPointY - moduleSize && y < centralPointY + moduleSize) {
                        mPixels[y * matrixWidth + x] = newLogo.getPixel(x - centralPointX + moduleSize, y - centralPointY + moduleSize);
                    } else {
                        // Outside the logo square, a set module becomes black and an unset one
                        // white, written row by row into the pixel array.
                        if (matrix.get(x, y)) {
                            mPixels[y * qrSide + x] = qrColor;
                        } else {
                            mPixels[y * qrSide + x] = qrBg;
                        }
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(qrSide, qrSide, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(mPixels, 0, qrSide, 0, 0, qrSide, qrSide);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Reached only when encoding throws WriterException; show() then sets a null bitmap.
        return null;
    }

    @Override
    public void onClick(View v) {

    }
}
