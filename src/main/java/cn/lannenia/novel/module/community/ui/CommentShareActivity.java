/*
 * Builds a shareable image card for a chapter comment or a paragraph comment, then hands it to
 * WeChat sharing or writes it to storage. onCreate reads the ids and the type from the launching
 * Intent, registers the share helper, binds the views and then requests the share data. The
 * success callback fills a top and a bottom copy of the card with the same avatar, QR code, text
 * and time. createQrBitmap draws the share URL as a QR code with a logo laid over its center. Each
 * button click captures shareContainer through its drawing cache, writes it as a JPEG and then
 * either shares that file or saves it.
 */
package cn.lannenia.novel.module.community.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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
import cn.lannenia.novel.basecomponent.bean.AppConfig;
import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.bean.ScreenshotUtils;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.util.ToastUtils;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.api.CommunityCommentApi;
import cn.lannenia.novel.api.ParagraphCommentApi;
import cn.lannenia.novel.netunit.bean.ChapterCommentShareBean;
import cn.lannenia.novel.netunit.bean.ParagraphShareInfoBean;
import cn.lannenia.novel.wxapi.ShareListener;
import cn.lannenia.novel.wxapi.WXShare;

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

public class CommentShareActivity extends EFragmentActivity implements View.OnClickListener
{
//评论分享界面：章节评论分享、段落评论分享

    private static int qrLogoSize = 74;//二维码中心logo区域的半边长
    private TextView backView;
    private WXShare wxShare;
    private LinearLayout sessionShareLayout,timelineShareLayout,saveLayout;
    private RelativeLayout shareContainer;
    /**
     * Each view in the top group has a matching Bottom twin declared below, and both get the same
     * values when share data arrives.
     */
    private CustomETImageView avatarImage,qrImage;
    private TextView nicknameText,contentText,quoteText,timeText,paragraphText;
    private CustomETImageView avatarImageBottom,qrImageBottom;
    private TextView nicknameTextBottom,contentTextBottom,quoteTextBottom,timeTextBottom,paragraphTextBottom;
    private Context appContext;
    private Activity activity;
    /**
     * 0 means a chapter comment; any other value is treated as a paragraph comment, both for which
     * API is called and for whether the paragraph text is shown.
     */
    private int replyType;
    /**
     * Read from Intent extras in onCreate; any of them is null when the launcher did not put that
     * extra, and they are passed to the APIs as they are.
     */
    private String bookId,chapterId,commentId,paragraphId,replyId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity =  this;
        appContext =  getApplicationContext();
        // The type must be read before initViews, which uses it to hide or show the paragraph
        // views.
        replyType = getIntent().getIntExtra("type",0);
        bookId = getIntent().getStringExtra("bookId");
        chapterId = getIntent().getStringExtra("chapterId");
        commentId = getIntent().getStringExtra("commentId");
        paragraphId = getIntent().getStringExtra("paragraphId");
        replyId = getIntent().getStringExtra("replyId");
        // The layout has to be set before initViews looks up views, and initViews must run before
        // checkLocateTime because the request callbacks write into the view fields.
        setContentView(R.layout.activity_comment_share);
        //注册微信分享
        wxShare = new WXShare(activity);
        wxShare.register();
        // Only failure and cancel give feedback; a successful share shows nothing.
        wxShare.setListener(new ShareListener() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(String msg) {
                ToastUtils.showToast(appContext,"分享失败");
            }

            @Override
            public void onCancel() {
                ToastUtils.showToast(appContext,"分享被取消");
            }

        });
        initViews();
        checkLocateTime();


        // Page-view tracking sends reply_type as a JSON string; any exception while building or
        // sending it is printed and does not stop the screen.
        try {
            JSONObject json = new JSONObject();
            json.put("reply_type", replyType );
            StatisticTracker.trackPageView("70008", "-11", "", json.toString());
        } catch (Exception e) { e.printStackTrace(); }

    }

    /**
     * Puts every argument into the Intent under the keys onCreate reads; pass 0 as type for a
     * chapter comment and any other value for a paragraph comment.
     */
    public static void start(Activity activity, int type, String bookId, String chapterId, String commentId, String paragraphId, String replyId){
        Intent it = new Intent(activity, CommentShareActivity.class);
        it.putExtra("type", type);
        it.putExtra("bookId", bookId);
        it.putExtra("chapterId", chapterId);
        it.putExtra("commentId", commentId);
        it.putExtra("paragraphId", paragraphId);
        it.putExtra("replyId", replyId);
        activity.startActivity(it);
    }

    /**
     * Loads the share data from one of two endpoints. Type 0 calls the chapter-comment API; any
     * other type calls the paragraph API. Both branches show a toast on error.
     */
    private void checkLocateTime() {

        if(replyType==0){
            CommunityCommentApi.getChapterCommentShare(appContext, "book", bookId, chapterId, commentId, replyId, new Callback() {
                @Override
                public void onSuccess(Object data) {
                    ChapterCommentShareBean mShareInfoBean = (ChapterCommentShareBean)data;
                    // A null bean or null data leaves the card empty and shows no message.
                    if (mShareInfoBean != null && mShareInfoBean.data!=null)
                    {
                        avatarImage.loadImage(mShareInfoBean.data.avatar, R.mipmap.avatar_default);
                        avatarImageBottom.loadImage(mShareInfoBean.data.avatar,R.mipmap.avatar_default);

                        // 生成二维码
                        Resources res = appContext.getResources();
                        // The same QR bitmap is given to both image views, and only when share_url
                        // is non-empty; otherwise both QR views keep whatever the layout gave
                        // them.
                        Bitmap logo = BitmapFactory.decodeResource(res, R.mipmap.icon_wei_qr_bg);
                        if(!TextUtils.isEmpty(mShareInfoBean.data.share_url) ) {
                            // createQrBitmap returns null when encoding throws, and that null is
                            // then set into both QR views.
                            Bitmap mBitampQR = createQrBitmap(mShareInfoBean.data.share_url, logo);
                            qrImage.setScaleType(ImageView.ScaleType.FIT_XY);
                            qrImage.setImageBitmap(mBitampQR);
                            qrImageBottom.setScaleType(ImageView.ScaleType.FIT_XY);
                            qrImageBottom.setImageBitmap(mBitampQR);
                        }
                        // Only the top nickname turns a null or empty value into an empty string;
                        // the bottom one receives the raw value.
                        nicknameText.setText(TextUtils.isEmpty(mShareInfoBean.data.nickname) ? "" : mShareInfoBean.data.nickname);
                        nicknameTextBottom.setText(mShareInfoBean.data.nickname);
                        contentText.setText(mShareInfoBean.data.content);
                        contentTextBottom.setText(mShareInfoBean.data.content);
                        // create_time must be a numeric string of epoch milliseconds, because
                        // Long.valueOf throws on anything else; this branch formats down to
                        // seconds, while the paragraph branch stops at minutes.
                        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Long.valueOf(mShareInfoBean.data.create_time));
                        timeText.setText(time);
                        timeTextBottom.setText(time);
                        // The quote line puts the book name inside 《》 and appends the chapter
                        // title; a null field becomes the text "null" through string
                        // concatenation.
                        quoteText.setText("/引用 《"+mShareInfoBean.data.book_name+"》"+mShareInfoBean.data.chapter_title);
                        quoteTextBottom.setText("/引用 《"+mShareInfoBean.data.book_name+"》"+mShareInfoBean.data.chapter_title);

                    }
                }

                @Override
                public void onError(Object data) {
                    // The error payload is cast to ApiResult; a desc from the server is shown as
                    // is, otherwise a generic network message.
                    ApiResult mInfoBean = (ApiResult)data;
                    if(mInfoBean != null && mInfoBean.desc != null){
                        ToastUtils.showToast(appContext,mInfoBean.desc);
                    }else{
                        ToastUtils.showToast(appContext,"网络异常，请求失败");
                    }
                }

                @Override
                public void onComplete(Object data) {

                }
            });
        }else{
            // Paragraph shares also send paragraphId, and their success fills the paragraph text
            // views that initViews made visible for this type.
            ParagraphCommentApi.shareParagraphComment(appContext, bookId, chapterId, paragraphId, commentId, replyId, new Callback() {
                @Override
                public void onSuccess(Object data) {
                    ParagraphShareInfoBean mShareInfoBean = (ParagraphShareInfoBean)data;
                    if (mShareInfoBean != null && mShareInfoBean.data!=null)
                    {
                        avatarImage.loadImage(mShareInfoBean.data.avatar, R.mipmap.avatar_default);
                        avatarImageBottom.loadImage(mShareInfoBean.data.avatar,R.mipmap.avatar_default);

                        // 生成二维码
                        Resources res = appContext.getResources();
                        Bitmap logo = BitmapFactory.decodeResource(res, R.mipmap.icon_wei_qr_bg);
                        if(!TextUtils.isEmpty(mShareInfoBean.data.share_url) ) {
                            Bitmap mBitampQR = createQrBitmap(mShareInfoBean.data.share_url, logo);
                            qrImage.setScaleType(ImageView.ScaleType.FIT_XY);
                            qrImage.setImageBitmap(mBitampQR);
                            qrImageBottom.setScaleType(ImageView.ScaleType.FIT_XY);
                            qrImageBottom.setImageBitmap(mBitampQR);
                        }

                        nicknameText.setText(mShareInfoBean.data.nickname);
                        nicknameTextBottom.setText(mShareInfoBean.data.nickname);
                        contentText.setText(mShareInfoBean.data.content);
                        contentTextBottom.setText(mShareInfoBean.data.content);
                        String time  = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(Long.valueOf(mShareInfoBean.data.create_time));
                        timeText.setText(time);
                        timeTextBottom.setText(time);
                        quoteText.setText("/引用 《"+mShareInfoBean.data.book_name+"》"+mShareInfoBean.data.chapter_title);
                        quoteTextBottom.setText("/引用 《"+mShareInfoBean.data.book_name+"》"+mShareInfoBean.data.chapter_title);
                        // Only this branch sets the paragraph views; in the chapter branch they
                        // stay hidden and empty.
                        paragraphText.setText(mShareInfoBean.data.paragraph);
                        paragraphTextBottom.setText(mShareInfoBean.data.paragraph);

                    }
                }

                // Errors from the paragraph request show a toast; the card stays unfilled.
                @Override
                public void onError(Object data) {
                    ApiResult mInfoBean = (ApiResult)data;
                    if(mInfoBean != null && mInfoBean.desc != null){
                        ToastUtils.showToast(appContext,mInfoBean.desc);
                    }else{
                        ToastUtils.showToast(appContext,"网络异常，请求失败");
                    }
                }

                @Override
                public void onComplete(Object data) {

                }
            });
        }

    }

    private void initViews() {
        backView = (TextView)findViewById(R.id.tv_return);
        backView.setOnClickListener(this);
        sessionShareLayout = (LinearLayout)findViewById(R.id.ll_session_share);
        timelineShareLayout = (LinearLayout)findViewById(R.id.ll_timeline_share);
        saveLayout = (LinearLayout)findViewById(R.id.ll_save);
        sessionShareLayout.setOnClickListener(this);
        timelineShareLayout.setOnClickListener(this);
        saveLayout.setOnClickListener(this);

        // shareContainer is the view that every share and save button captures as a bitmap.
        shareContainer = (RelativeLayout)findViewById(R.id.rl_share_container);
        avatarImage = (CustomETImageView)findViewById(R.id.avatar_image);
        avatarImage.setImageShape(ETImageView.ImageShape.CIRCLE);
        qrImage = (CustomETImageView)findViewById(R.id.qr_image);
        nicknameText = (TextView)findViewById(R.id.nickname_text);
        contentText = (TextView)findViewById(R.id.content_text);
        timeText = (TextView)findViewById(R.id.time_text);
        paragraphText = (TextView)findViewById(R.id.paragraph_text);
        quoteText = (TextView)findViewById(R.id.quote_text);

        avatarImageBottom = (CustomETImageView)findViewById(R.id.avatar_image_bottom);
        avatarImageBottom.setImageShape(ETImageView.ImageShape.CIRCLE);
        qrImageBottom = (CustomETImageView)findViewById(R.id.qr_image_bottom);
        nicknameTextBottom = (TextView)findViewById(R.id.nickname_text_bottom);
        contentTextBottom = (TextView)findViewById(R.id.content_text_bottom);
        timeTextBottom = (TextView)findViewById(R.id.time_text_bottom);
        paragraphTextBottom = (TextView)findViewById(R.id.paragraph_text_bottom);
        quoteTextBottom = (TextView)findViewById(R.id.quote_text_bottom);

        // Visibility is set here once, from the type read in onCreate.
        if(replyType==0){//章节评论
            paragraphText.setVisibility(View.GONE);
            paragraphTextBottom.setVisibility(View.GONE);
        }else {//段落评论
            paragraphText.setVisibility(View.VISIBLE);
            paragraphTextBottom.setVisibility(View.VISIBLE);
        }

    }

    /**
     * All three actions capture shareContainer as it looks at click time, so a click before the
     * data arrives captures the unfilled card.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_return:
                onBackPressed();
                break;

            case R.id.ll_session_share:
                // Both share buttons write to the same shot.jpg in AppConfig.tempDir, so each
                // share overwrites the previous file before passing its path on.
                String sessionImagePath = AppConfig.tempDir + "shot.jpg";
                ScreenshotUtils.saveBitmap(getViewBitmap(shareContainer), sessionImagePath);
                // The second argument is 0 for this session button and 1 for the timeline button
                // below; apart from the tracked event id, it is the only difference between the
                // two cases.
                wxShare.shareImage(sessionImagePath, 0);

                try{
                    JSONObject json = new JSONObject();
                    json.put("reply_type", replyType);
                    StatisticTracker.trackClick("70008","-1109", "",json.toString());
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;

            case R.id.ll_timeline_share:
                String timelineImagePath =  AppConfig.tempDir + "shot.jpg";
                ScreenshotUtils.saveBitmap(getViewBitmap(shareContainer), timelineImagePath);
                wxShare.shareImage(timelineImagePath, 1);
                try{
                    JSONObject json = new JSONObject();
                    json.put("reply_type", replyType);
                    StatisticTracker.trackClick("70008","-1110", "",json.toString());
                }catch (Exception e){
                    e.printStackTrace();
                }

                break;

            case R.id.ll_save:
                // The file name is the current time in milliseconds, for example
                // 1700000000000.jpg, so repeated saves get distinct names unless two fall in the
                // same millisecond.
                String filename = System.currentTimeMillis() + ".jpg";
                String imagePath =  AppConfig.imgDownloadDir + filename;
                //缩放到固定宽高
                ScreenshotUtils.saveBitmap(scaleBitmap(getViewBitmap(shareContainer)), imagePath);
                if(saveImage(appContext,getViewBitmap(shareContainer),filename)){
                    ToastUtils.showToast(appContext,"保存成功");
                }else {
                    ToastUtils.showToast(appContext,"保存失败");
                }

                try{
                    JSONObject json = new JSONObject();
                    json.put("reply_type", replyType);
                    StatisticTracker.trackClick("70008","-1111", "",json.toString());
                }catch (Exception e){
                    e.printStackTrace();
                }

                break;
        }
    }

    /**
     * Uses a 1000-pixel square, which sets qrLogoSize to 100 and gives a 200 by 200 logo area.
     */
    public static Bitmap createQrBitmap(String str, Bitmap mBitmap){
        return createQrBitmap(str,1000,mBitmap);
    }
    /**
     * Encodes str as a square QR code at error correction level H with no margin, then paints a
     * scaled logo into the center square. For size 1000, qrLogoSize is 100, halfW and halfH are
     * 500, and any pixel with both x and y strictly between 400 and 600 comes from the logo, so x
     * = 401 reads logo column 1. Level H keeps enough redundancy for the code to still scan with
     * that center covered. It returns null when encoding throws WriterException, and mBitmap must
     * be non-null.
     */
    public static Bitmap createQrBitmap(String str, int size, Bitmap mBitmap){
        try{
            qrLogoSize = size/10;
            Hashtable<EncodeHintType,Object> hints = new Hashtable<EncodeHintType,Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8"); // 设置1二维码的字符集
            hints.put(EncodeHintType.MARGIN, 0);//设置2二维码边距 0
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);// 设置3容错率H
            BitMatrix matrix = new QRCodeWriter().encode(str, BarcodeFormat.QR_CODE, size, size, hints);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            // 图像数据转换，使用了矩阵转换
            int halfW = width / 2;
            int halfH = height / 2;

            Matrix logoMatrix = new Matrix();

            // logo缩放到中心区域大小
            float sx = qrLogoSize * 2.0F / mBitmap.getWidth();
            float sy = qrLogoSize * 2.0F / mBitmap.getHeight();
            logoMatrix.setScale(sx, sy);

            Bitmap mBitmapScaled = Bitmap.createBitmap(mBitmap, 0, 0,
                    mBitmap.getWidth(), mBitmap.getHeight(), logoMatrix, false);

            int[] pixels = new int[size * size];
            for(int y=0; y<size; y++) {
                for(int x=0; x<size; x++) {
                    // The strict comparisons keep the logo index x - halfW + qrLogoSize between 1
                    // and 2*qrLogoSize - 1, inside the scaled logo's bounds.
                    if(x>halfW - qrLogoSize && x<halfW + qrLogoSize && y>halfH - qrLogoSize && y<halfH + qrLogoSize) {
                        pixels[y * width + x] = mBitmapScaled.getPixel(x - halfW + qrLogoSize, y - halfH + qrLogoSize);
                    }
                    else {
                        // Outside the logo square, each set module becomes a black pixel and each
                        // unset one becomes white.
                        if(matrix .get(x, y)) {
                            pixels[y * size + x] = Color.BLACK;
                        }else pixels[y * size + x] = Color.WHITE;
                    }

                }
            }
            // ARGB_8888 keeps the alpha of the logo pixels as they were copied.
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);

            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            return bitmap;
        } catch (WriterException e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds the drawing cache of v and returns that cached bitmap for the caller to compress.
     */
    private Bitmap  getViewBitmap(View v){
        v.buildDrawingCache();
        return v.getDrawingCache();
    }

    public boolean saveImage(Context context, Bitmap bmp, String filename) {
        // The target folder is named qrcode under the external storage root; mkdir creates only
        // that one level.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "qrcode";
        File dir = new File(path);
        if (!dir.exists())
            dir.mkdir();

        File file = new File(dir, filename);
        try {
            FileOutputStream out = new FileOutputStream(file);
            // Compresses as JPEG at quality 80; isSuccess records whether compress reported
            // success.
            boolean isSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
            out.close();
            // 通知图库更新
            Uri localUri = Uri.fromFile(file);
            Intent localIntent = new Intent(
                    "android.intent.action.MEDIA_SCANNER_SCAN_FILE", localUri);
            context.sendBroadcast(localIntent);
            // Returns true only when compress succeeded; an IOException while opening or writing
            // the file also yields false.
            if (isSuccess) {
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    // 将bitmap缩放为固定的 750x1334
    private Bitmap scaleBitmap(Bitmap origin) {
        // Width and height are scaled independently, so any source ends at 750x1334. A 1080x1920
        // capture gets factors of about 0.694 and 0.695, while a 1000x1000 capture gets 0.75
        // across and 1.334 down.
        int width = origin.getWidth();
        int height = origin.getHeight();
        Log.e("width","width:"+width);
        Log.e("height","height:"+height);

        float newWidth = (float)750;
        float scale = (newWidth / width);
        // 按照固定宽高进行缩放
        float scaleHeight = (float) 1334;
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scaleHeight/height);

        // Passing true as the filter argument smooths the resampled pixels.
        Bitmap newBM = Bitmap
                .createBitmap(origin, 0, 0, width, height, matrix, true);

        Log.e("newWidth","newWidth"+newBM.getWidth());
        Log.e("newHeight","newHeight"+newBM.getHeight());
        return newBM;
    }
}
