/*
 * Builds a share card for one comment from server data, then lets the user send a screenshot of it
 * to WeChat or save it as a JPEG. onCreate reads the target ids from the launch intent, registers
 * the WeChat share helper and binds the views. It then starts one of two requests, chosen by type:
 * a chapter-comment share or a paragraph-comment share. Each success callback fills the same data
 * into two parallel view sets, the on-screen views and their share-prefixed copies, and draws a QR
 * code with a centred logo from the returned share URL. The share and save buttons capture the
 * root layout through its drawing cache, so they show whatever the request has filled in by the
 * time of the click.
 */
package cn.lannenia.novel.module.community;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.etouch.eloader.image.ETImageView;
import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.common.AppConfig;
import cn.lannenia.novel.basecomponent.common.ErrorInfo;
import cn.lannenia.novel.basecomponent.common.ImageUtil;
import cn.lannenia.novel.basecomponent.manager.ToastManager;
import cn.lannenia.novel.basecomponent.network.callback.RequestCallback2;
import cn.lannenia.novel.basecomponent.statistic.dmp.DmpStatistics;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.data.CommentApi;
import cn.lannenia.novel.data.ParagraphShareService;
import cn.lannenia.novel.netunit.bean.ChapterCommentShareBean;
import cn.lannenia.novel.netunit.bean.ParagraphShareInfoBean;
import cn.lannenia.novel.wxapi.WXShare;
import cn.lannenia.novel.wxapi.WXShareListener;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Hashtable;

import org.json.JSONObject;

public class CommentShareActivity extends EFragmentActivity implements View.OnClickListener {

    private Context appContext;
    private Activity activity;

    private TextView closeButton;
    private LinearLayout shareWeChatLayout, shareMomentsLayout, saveImageLayout;
    private CustomETImageView avatarImage;//头像
    private CustomETImageView qrCodeImage;//二维码
    private TextView nicknameText;//昵称
    private TextView contentText;//评论内容
    private TextView timeText;//时间
    private TextView referenceText;//书籍名称和章节名
    private TextView paragraphText;//章节内容

    private CustomETImageView shareAvatarImage;//分享视图头像
    private CustomETImageView shareQrCodeImage;//分享视图二维码
    private TextView shareNicknameText;//分享视图昵称
    private TextView shareContentText;//分享视图评论
    private TextView shareTimeText;//分享视图时间
    private TextView shareReferenceText;//分享视图书籍名称和章节名
    private TextView shareParagraphText;//分享视图章节内容

    /**
     * The layout that every share and save button captures as the image.
     */
    private RelativeLayout captureRoot;

    /**
     * Created and registered in onCreate. Its listener reports only failure and cancel by toast;
     * success is silent.
     */
    private WXShare wxShare;

    private int type;//0 章节评论 1 段评
    private String bookId;
    private String chapterId;
    private String commentId;
    private String paragraphId;//段评分享参数
    private String replyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        appContext = getApplicationContext();

        // These keys must match the ones written by launch. A missing type falls back to 0, the
        // chapter-comment mode.
        type = getIntent().getIntExtra("type", 0);
        bookId = getIntent().getStringExtra("bookId");
        chapterId = getIntent().getStringExtra("chapterId");
        commentId = getIntent().getStringExtra("commentId");
        paragraphId = getIntent().getStringExtra("paragraphId");
        replyId = getIntent().getStringExtra("replyId");

        setContentView(R.layout.activity_comment_share);
        wxShare = new WXShare(activity);
        wxShare.register();
        wxShare.setShareListener(new WXShareListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFail(String errMsg) {
                ToastManager.showToast(appContext, "分享失败");
            }

            @Override
            public void onCancel() {
                ToastManager.showToast(appContext, "分享被取消");
            }
        });

        // initView must run before initData, because the request callbacks write into the fields
        // that initView looks up.
        initView();
        initData();

        // The view report carries the mode as reply_type in a JSON extra. A JSON error is only
        // printed, so it cannot stop the screen from opening.
        try {
            JSONObject ext = new JSONObject();
            ext.put("reply_type", type);
            DmpStatistics.reportView("70008", "-11", "", ext.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        closeButton = (TextView) findViewById(R.id.tv_close);
        closeButton.setOnClickListener(this);

        shareWeChatLayout = (LinearLayout) findViewById(R.id.ll_share_wechat);
        shareMomentsLayout = (LinearLayout) findViewById(R.id.ll_share_moments);
        saveImageLayout = (LinearLayout) findViewById(R.id.ll_save_to_gallery);
        shareWeChatLayout.setOnClickListener(this);
        shareMomentsLayout.setOnClickListener(this);
        saveImageLayout.setOnClickListener(this);

        captureRoot = (RelativeLayout) findViewById(R.id.root);

        avatarImage = (CustomETImageView) findViewById(R.id.civ_avatar);
        avatarImage.setImageShape(ETImageView.ImageShape.CIRCLE);
        qrCodeImage = (CustomETImageView) findViewById(R.id.iv_qr_code);
        nicknameText = (TextView) findViewById(R.id.tv_nickname);
        contentText = (TextView) findViewById(R.id.tv_content);
        timeText = (TextView) findViewById(R.id.tv_time);
        paragraphText = (TextView) findViewById(R.id.tv_paragraph);
        referenceText = (TextView) findViewById(R.id.tv_reference);

        shareAvatarImage = (CustomETImageView) findViewById(R.id.civ_share_avatar);
        shareAvatarImage.setImageShape(ETImageView.ImageShape.CIRCLE);
        shareQrCodeImage = (CustomETImageView) findViewById(R.id.iv_share_qr_code);
        shareNicknameText = (TextView) findViewById(R.id.tv_share_nickname);
        shareContentText = (TextView) findViewById(R.id.tv_share_content);
        shareTimeText = (TextView) findViewById(R.id.tv_share_time);
        shareParagraphText = (TextView) findViewById(R.id.tv_share_paragraph);
        shareReferenceText = (TextView) findViewById(R.id.tv_share_reference);

        // Only the paragraph mode shows the quoted paragraph, in both view sets. initData fills
        // these views only when type is not 0.
        if (type == 0) {
            paragraphText.setVisibility(View.GONE);
            shareParagraphText.setVisibility(View.GONE);
        } else {
            paragraphText.setVisibility(View.VISIBLE);
            shareParagraphText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_close:
                onBackPressed();
                break;
            case R.id.ll_share_wechat:
                // The share image always goes to the same shot.jpg under AppConfig.sharePath, so
                // each share overwrites the previous file before it is handed to WeChat.
                String fileName = AppConfig.sharePath + "shot" + ".jpg";
                Bitmap bitmap = getViewBitmap(captureRoot);
                ImageUtil.saveBitmap(bitmap, fileName);
                // The second argument is 0 from the WeChat button and 1 from the Moments button
                // below.
                wxShare.shareImage(fileName, 0);
                try {
                    JSONObject ext = new JSONObject();
                    ext.put("reply_type", type);
                    DmpStatistics.reportClick("70008", "-1109", "", ext.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.ll_share_moments:
                String fileName1 = AppConfig.sharePath + "shot" + ".jpg";
                Bitmap bitmap1 = getViewBitmap(captureRoot);
                ImageUtil.saveBitmap(bitmap1, fileName1);
                wxShare.shareImage(fileName1, 1);
                try {
                    JSONObject ext = new JSONObject();
                    ext.put("reply_type", type);
                    DmpStatistics.reportClick("70008", "-1110", "", ext.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_save_to_gallery:
                // The gallery file is named by the current time in milliseconds, so repeated saves
                // get distinct names unless two fall in the same millisecond.
                String path = System.currentTimeMillis() + ".jpg";

                // The capture is written under this name twice. A copy scaled to 750x1334 goes to
                // AppConfig.imagePath, and the unscaled capture goes through saveBitmapToFile.
                // Only the second result decides the toast.
                ImageUtil.saveBitmap(scaleBitmap(getViewBitmap(captureRoot)), AppConfig.imagePath + path);
                boolean result = saveBitmapToFile(appContext, getViewBitmap(captureRoot), path);
                if (result) {
                    ToastManager.showToast(appContext, "保存成功");
                } else {
                    ToastManager.showToast(appContext, "保存失败");
                }
                try {
                    JSONObject ext = new JSONObject();
                    ext.put("reply_type", type);
                    DmpStatistics.reportClick("70008", "-1111", "", ext.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Starts one request, chosen by type. The card stays empty until a callback fills it, and if
     * the response or its data is null it stays empty without any message.
     */
    private void initData() {
        if (type == 0) {
            CommentApi.getChapterCommentShare(appContext, "book", bookId, chapterId, commentId, replyId, new RequestCallback2() {
                @Override
                public void onStart(Object tag) {

                }

                @Override
                public void onSuccess(Object data) {
                    ChapterCommentShareBean shareBean = (ChapterCommentShareBean) data;
                    if (shareBean != null && shareBean.data != null) {
                        avatarImage.loadImage(shareBean.data.avatar, R.mipmap.icon_header_default);
                        shareAvatarImage.loadImage(shareBean.data.avatar, R.mipmap.icon_header_default);

                        // The logo is decoded on every success; createQrCode scales it to a square
                        // a fifth of the code's width.
                        Bitmap qr_logo = BitmapFactory.decodeResource(appContext.getResources(), R.mipmap.logo_game);
                        Bitmap qr_code = null;
                        // With an empty share URL no QR code is drawn, and both QR views keep what
                        // the layout gave them.
                        if (!TextUtils.isEmpty(shareBean.data.share_url)) {
                            qr_code = createQrCode(shareBean.data.share_url, qr_logo);
                            qrCodeImage.setScaleType(ImageView.ScaleType.FIT_XY);
                            qrCodeImage.setImageBitmap(qr_code);

                            shareQrCodeImage.setScaleType(ImageView.ScaleType.FIT_XY);
                            shareQrCodeImage.setImageBitmap(qr_code);
                        }
                        // Only the on-screen nickname maps an empty value to an empty string; the
                        // share copy gets the raw value.
                        nicknameText.setText(TextUtils.isEmpty(shareBean.data.nickname) ? "" : shareBean.data.nickname);
                        shareNicknameText.setText(shareBean.data.nickname);
                        contentText.setText(shareBean.data.content);
                        shareContentText.setText(shareBean.data.content);

                        // create_time is formatted as epoch milliseconds. This branch shows
                        // seconds, while the paragraph branch stops at minutes.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String dateTime = dateFormat.format(Long.valueOf(shareBean.data.create_time));

                        timeText.setText(dateTime);
                        shareTimeText.setText(dateTime);

                        // The reference reads as a quote mark, the book title inside 《》, then the
                        // chapter title with no separator.
                        referenceText.setText("/引用 《" + shareBean.data.book_name + "》" + shareBean.data.chapter_title);
                        shareReferenceText.setText("/引用 《" + shareBean.data.book_name + "》" + shareBean.data.chapter_title);
                    }
                }

                @Override
                public void onFail(Object obj) {
                    // Falls back to a generic network message when no error description is given.
                    ErrorInfo errorInfo = (ErrorInfo) obj;
                    if (errorInfo != null && errorInfo.desc != null) {
                        ToastManager.showToast(appContext, errorInfo.desc);
                    } else {
                        ToastManager.showToast(appContext, "网络异常，请求失败");
                    }
                }
            });
        } else {
            ParagraphShareService.getParagraphShareInfo(appContext, bookId, chapterId, paragraphId, commentId, replyId, new RequestCallback2() {
                @Override
                public void onStart(Object o) {

                }

                @Override
                public void onSuccess(Object data) {
                    ParagraphShareInfoBean shareBean = (ParagraphShareInfoBean) data;
                    if (shareBean != null && shareBean.data != null) {
                        avatarImage.loadImage(shareBean.data.avatar, R.mipmap.icon_header_default);
                        shareAvatarImage.loadImage(shareBean.data.avatar, R.mipmap.icon_header_default);

                        Bitmap qr_logo = BitmapFactory.decodeResource(appContext.getResources(), R.mipmap.logo_game);
                        Bitmap qr_code = null;

                        // As in the chapter branch, the QR code is skipped when share_url is empty.
                        if (!TextUtils.isEmpty(shareBean.data.share_url)) {
                            qr_code = createQrCode(shareBean.data.share_url, qr_logo);
                            qrCodeImage.setScaleType(ImageView.ScaleType.FIT_XY);
                            qrCodeImage.setImageBitmap(qr_code);

                            shareQrCodeImage.setScaleType(ImageView.ScaleType.FIT_XY);
                            shareQrCodeImage.setImageBitmap(qr_code);
                        }

                        // Unlike the chapter branch, the nickname gets no empty check here.
                        nicknameText.setText(shareBean.data.nickname);
                        shareNicknameText.setText(shareBean.data.nickname);
                        contentText.setText(shareBean.data.content);
                        shareContentText.setText(shareBean.data.content);

                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        String dateTime = dateFormat.format(Long.valueOf(shareBean.data.create_time));

                        timeText.setText(dateTime);
                        shareTimeText.setText(dateTime);

                        referenceText.setText("/引用 《" + shareBean.data.book_name + "》" + shareBean.data.chapter_title);
                        shareReferenceText.setText("/引用 《" + shareBean.data.book_name + "》" + shareBean.data.chapter_title);

                        // Only this branch fills the paragraph views, which initView made visible
                        // for this mode.
                        paragraphText.setText(shareBean.data.paragraph);
                        shareParagraphText.setText(shareBean.data.paragraph);
                    }
                }

                @Override
                public void onFail(Object o) {
                    ErrorInfo errorInfo = (ErrorInfo) o;
                    if (errorInfo != null && errorInfo.desc != null) {
                        ToastManager.showToast(appContext, errorInfo.desc);
                    } else {
                        ToastManager.showToast(appContext, "网络异常，请求失败");
                    }
                }
            });
        }
    }

    /**
     * Packs the ids into the extras that onCreate reads. Type 0 selects the chapter-comment
     * request; any other value selects the paragraph-comment request.
     */
    public static void launch(Activity activity, int type, String bookId, String chapterId, String commentId, String paragraphId, String replyId) {
        Intent intent = new Intent(activity, CommentShareActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("bookId", bookId);
        intent.putExtra("chapterId", chapterId);
        intent.putExtra("commentId", commentId);
        intent.putExtra("paragraphId", paragraphId);
        intent.putExtra("replyId", replyId);
        activity.startActivity(intent);
    }

    // 二维码中间logo的半边长
    private static int logoScale = 74;

    /**
     * 生成含有中间自定义图片二维码
     */
    public static Bitmap createQrCode(String text, Bitmap logoBm) {
        // Fixes the code at 1000x1000 pixels, which makes createQrCodeWithLogo set logoScale to
        // 100 and the logo box about 200 pixels wide.
        return createQrCodeWithLogo(text, 1000, logoBm);
    }

    /**
     * Draws a size-by-size QR code and pastes the scaled logo over its centre. The static
     * logoScale is reset to size/10 on every call, so all callers share it. Returns null when
     * zxing cannot encode the text.
     */
    public static Bitmap createQrCodeWithLogo(String text, int size, Bitmap logoBm) {
        Bitmap bitmap = null;
        logoScale = size / 10;

        try {
            Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8"); // 设置字符编码
            hst.put(EncodeHintType.MARGIN, 0); // 设置二维码边的空度，非负数
            // Level H is the highest error correction, which leaves room for the logo to cover the
            // centre of the code.
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);

            QRCodeWriter qrCodeWriter = new QRCodeWriter();
            // MARGIN 0 asks zxing for no quiet zone around the modules.
            BitMatrix encode = qrCodeWriter.encode(text, BarcodeFormat.QR_CODE, size, size, hst);

            int[] pixels = new int[size * size];
            int halfW = encode.getWidth() / 2;
            int halfH = encode.getHeight() / 2;

            Matrix m = new Matrix();
            // Scales the logo to 2*logoScale on each side whatever its own shape. For example,
            // with logoScale 100 a 120x80 logo gets factors 200/120 and 200/80 and becomes roughly
            // 200x200.
            m.setScale((float) logoScale * 2 / logoBm.getWidth(), (float) logoScale *  2 / logoBm.getHeight());

            logoBm = Bitmap.createBitmap(logoBm, 0, 0, logoBm.getWidth(), logoBm.getHeight(), m,
                    false);
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // The strict bounds keep only pixels inside the box. With size 1000, halfW 500
                    // and logoScale 100, x runs 401..599 and maps to logo column x-500+100 =
                    // 1..199, so logo row and column 0 are never drawn.
                    if (x > halfW - logoScale && x < halfW + logoScale && y > halfH - logoScale
                            && y < halfH + logoScale) {
                        // 对应于bm 的像素值
                        pixels[y * encode.getWidth() + x] = logoBm.getPixel(x - halfW + logoScale, y -
                                halfH + logoScale);
                    } else {
                        // Outside the logo box, each set module becomes opaque black and every
                        // other pixel opaque white.
                        if (encode.get(x, y)) {// 涂黑
                            pixels[y * size + x] = 0xff000000;
                        } else {
                            pixels[y * size + x] = 0xffffffff;
                        }
                    }

                }
            }
            // ARGB_8888 matches the 32-bit ARGB values written into pixels.
            bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
        return bitmap;
    }

    /**
     * Builds the view's drawing cache and returns that cached bitmap, which belongs to the view
     * rather than the caller. A view that has no size yet yields null.
     */
    private Bitmap getViewBitmap(View v) {
        v.buildDrawingCache();
        return v.getDrawingCache();
    }

    /**
     * 把bitmap 保存成jpg图片
     */
    public boolean saveBitmapToFile(Context context, Bitmap bitmap, String picName) {
        // Writes into a qrcode folder at the root of external storage. mkdir creates only that one
        // level.
        String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + "qrcode";
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdir();
        }
        file = new File(file, picName);
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(file);
            // Saves as JPEG at quality 80. The result is compress's success flag, while an
            // IOException during opening, writing or closing returns false.
            boolean result = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            fos.close();
            Uri data = Uri.fromFile(file);
            // The media scanner broadcast makes the file appear in the gallery. It is sent even
            // when compress reported failure.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, data));

            if (result) {
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * Stretches the bitmap to exactly 750x1334 without keeping the aspect ratio. For example, a
     * 1080x1920 capture gets factors 750/1080 ≈ 0.694 and 1334/1920 ≈ 0.695. Sizes are logged
     * before and after.
     */
    private Bitmap scaleBitmap(Bitmap origin)
    {
        int width = origin.getWidth();
        int height = origin.getHeight();
        Log.e("width", "width:" + width);
        Log.e("height", "height:" + height);
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) 750) / width;
        float scaleHeight = ((float) 1334) / height;
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        int newWidth = newBM.getWidth();
        int newHeight = newBM.getHeight();
        Log.e("newWidth", "newWidth" + newWidth);
        Log.e("newHeight", "newHeight" + newHeight);
        return newBM;
    }
}
