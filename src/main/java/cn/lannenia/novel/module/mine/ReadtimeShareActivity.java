/*
 * Shows the signed-in user's weekly reading statistics on a share card and lets them share it or
 * copy a share text. onCreate sets up a WXShare instance, binds the views, and then fetches the
 * statistics. The fetch callback fills each value into a primary view and its "Alt" twin,
 * including a QR code of the download link with the launcher icon drawn in its centre. The friend
 * and moments buttons save a capture of screenshotLayout to a file and pass that file's path to
 * WXShare. A successful share requests a voucher reward and posts RefreshAccountBean on EventBus.
 */
package cn.lannenia.novel.module.mine;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Outline;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import cn.etouch.eloader.image.ETImageView;
import cn.lannenia.novel.R;
import cn.lannenia.novel.api.ReadtimeShareApi;
import cn.lannenia.novel.api.UserApi;
import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.bean.AppConfig;
import cn.lannenia.novel.basecomponent.bean.ScreenshotUtils;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.basecomponent.util.ToastUtils;
import cn.lannenia.novel.netunit.bean.ReadtimeShareBean;
import cn.lannenia.novel.netunit.bean.ShareVoucherBean;
import cn.lannenia.novel.netunit.eventbean.RefreshAccountBean;
import cn.lannenia.novel.wxapi.WXShare;
import cn.lannenia.novel.wxapi.WxShareListener;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import org.greenrobot.eventbus.EventBus;

import java.util.Hashtable;

/**
 * 阅读时长分享页
 */
public class ReadtimeShareActivity extends EFragmentActivity implements View.OnClickListener {
    /**
     * Each displayed value has two views, a primary one and an "Alt" one, and both are always
     * filled with identical content.
     */
    private CustomETImageView qrImage, qrImageAlt;
    private CustomETImageView avatarImage, avatarImageAlt;
    /**
     * Half the side, in pixels, of the square logo area in the QR code's centre. It is static, and
     * every createQrBitmapWithSize call overwrites it with w / 10, so 74 lasts only until the
     * first QR code is built.
     */
    private static int qrScale = 74;
    private TextView rankText, rankTextAlt;
    private TextView hoursText, hoursTextAlt;
    private TextView minutesText, minutesTextAlt;
    private LinearLayout shareFriendLayout, shareMomentsLayout, copyLinkLayout;
    private RelativeLayout screenshotLayout;
    private WXShare wxShare;
    /**
     * Stays null until the statistics fetch succeeds; the copy-link branch relies on that to
     * detect missing data.
     */
    private ReadtimeShareBean shareBean;
    private TextView backView;
    /**
     * Application context set in onCreate, used for toasts, resources and user prefs.
     */
    Context context;
    /**
     * This activity itself, kept for calls that need an Activity: the WXShare constructor and the
     * clipboard lookup.
     */
    private Activity activity;
    private TextView bookCountText, bookCountTextAlt;
    private LinearLayout cardLayout;

    /**
     * Must run after initViews, because the success callback writes into the views bound there. If
     * the result or its data is null, the views keep their layout defaults.
     */
    private void checkLocateTime() {
        ReadtimeShareApi.fetchReadtimeShare(context, new Callback() {
            @Override
            public void onSuccess(Object object) {
                shareBean = (ReadtimeShareBean) object;
                if (shareBean == null || shareBean.data == null) {
                    return ;
                }
                // The launcher icon is decoded at its resource size and rescaled inside the QR
                // builder.
                Bitmap logoBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
                // One 500x500 bitmap is shared by both image views, and FIT_XY stretches it to
                // each view's bounds.
                Bitmap bitmapQr = createQrBitmap(shareBean.data.download_link, logoBitmap);
                qrImage.setScaleType(ImageView.ScaleType.FIT_XY);
                qrImage.setImageBitmap(bitmapQr);
                qrImageAlt.setScaleType(ImageView.ScaleType.FIT_XY);
                qrImageAlt.setImageBitmap(bitmapQr);
                bookCountText.setText("本周看了"+shareBean.data.book_num+"本书");
                bookCountTextAlt.setText("本周看了"+shareBean.data.book_num+"本书");
                if (shareBean.data.rank == 0) { // 无排名
                    rankText.setVisibility(View.GONE);
                    rankTextAlt.setVisibility(View.GONE);
                } else {
                    rankText.setText("排名  第" + shareBean.data.rank + "名");
                    rankTextAlt.setText("排名  第" + shareBean.data.rank + "名");
                }
                // Worked example: 5430 seconds gives hour = 1 and minute = (5430 - 3600) / 60 =
                // 30; leftover seconds are dropped.
                long hour = shareBean.data.seconds / 60 / 60;
                long minute = (shareBean.data.seconds - hour*60*60) / 60;
                // The hour row appears only for at least one full hour, while the minute row is
                // always shown, even as "0 分钟".
                if (hour > 0) {
                    String hourString = hour + " 小时";
                    hoursText.setVisibility(View.VISIBLE);
                    hoursTextAlt.setVisibility(View.VISIBLE);
                    // A single SpannableString is set on both hour views.
                    SpannableString styleHourString = new SpannableString(hourString);
                    // The unit suffix " 小时" is three characters, so length - 3 splits the number
                    // from the unit. For "1 小时" (length 4), [0,1) is drawn at 24dip and [1,4) at
                    // 14dip, and the true flag makes both sizes dip.
                    styleHourString.setSpan(new AbsoluteSizeSpan(24
                            , true),0, styleHourString.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    styleHourString.setSpan(new AbsoluteSizeSpan(14
                            , true), styleHourString.length() - 3, styleHourString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    hoursText.setText(styleHourString);
                    hoursTextAlt.setText(styleHourString);
                } else {
                    hoursText.setVisibility(View.GONE);
                    hoursTextAlt.setVisibility(View.GONE);
                }
                // The same split applies here: for "30 分钟" (length 5), [0,2) is large and [2,5) is
                // small.
                String minuteString = minute + " 分钟";
                SpannableString styleMinuteString = new SpannableString(minuteString);
                styleMinuteString.setSpan(new AbsoluteSizeSpan(24
                        , true), 0, styleMinuteString.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                styleMinuteString.setSpan(new AbsoluteSizeSpan(14
                        , true), styleMinuteString.length() - 3, styleMinuteString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                minutesText.setText(styleMinuteString);
                minutesTextAlt.setText(styleMinuteString);
            }

            @Override
            public void onError(Object o) {
                // Only an ApiResult with a non-empty desc produces a toast; any other error is
                // silent.
                if (o instanceof ApiResult) {
                    ApiResult result = (ApiResult) o;
                    if (!TextUtils.isEmpty(result.desc)) {
                        ToastUtils.show(context, result.desc);
                    }
                }
            }

            @Override
            public void onComplete(Object o) {

            }
        });
    }

    /**
     * Avatars in both views come from the stored user prefs, drawn as circles with default_cover
     * as the placeholder. The three share buttons and the back text all route clicks to onClick.
     */
    private void initViews() {
        cardLayout = findViewById(R.id.ll_card);
        // Outline clipping exists only from Lollipop, so on older devices the card's corners are
        // left unclipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            applyRoundedOutline();
        }
        screenshotLayout = findViewById(R.id.rl_screenshot_parent);
        avatarImage = findViewById(R.id.iv_avator);
        avatarImageAlt = findViewById(R.id.iv_avator_alt);
        avatarImageAlt.setShape(ETImageView.ImageShape.CIRCLE);
        avatarImageAlt.setImageUrl(UserInfoPrefs.getInstance(context).getAvatar(), R.mipmap.default_cover);
        avatarImage.setShape(ETImageView.ImageShape.CIRCLE);
        avatarImage.setImageUrl(UserInfoPrefs.getInstance(context).getAvatar(), R.mipmap.default_cover);
        qrImage = findViewById(R.id.iv_qr);
        qrImageAlt = findViewById(R.id.iv_qr_alt);
        TextView userName = findViewById(R.id.tv_name);
        TextView userNameAlt = findViewById(R.id.tv_name_alt);
        rankText = findViewById(R.id.tv_rank);
        rankTextAlt = findViewById(R.id.tv_rank_alt);
        hoursText = findViewById(R.id.tv_hour);
        hoursTextAlt = findViewById(R.id.tv_hour_alt);
        minutesText = findViewById(R.id.tv_minute);
        minutesTextAlt = findViewById(R.id.tv_minute_alt);
        shareFriendLayout = findViewById(R.id.ll_share_friend);
        shareFriendLayout.setOnClickListener(this);
        shareMomentsLayout = findViewById(R.id.ll_share_moments);
        shareMomentsLayout.setOnClickListener(this);
        copyLinkLayout = findViewById(R.id.ll_copy_link);
        copyLinkLayout.setOnClickListener(this);
        RelativeLayout backLayout = findViewById(R.id.rl_back);
        backView = findViewById(R.id.tv_back);
        backView.setOnClickListener(this);
        bookCountText = findViewById(R.id.tv_period_book_count);
        bookCountTextAlt = findViewById(R.id.tv_period_book_count_alt);
    }

    /**
     * 高版本对View的可见区域进行裁剪，超出范围内的部分裁剪掉
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void applyRoundedOutline() {
        ViewOutlineProvider outlineProvider = new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline is computed from the view's current size, so the rounded rectangle
                // follows the card after layout. The 12.0F radius is in pixels.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(),
                        12.0F);
            }
        };
        cardLayout.setOutlineProvider(outlineProvider);
        cardLayout.setClipToOutline(true);
    }


    /**
     * Called only from the WXShare success listener. On success it toasts the voucher amount and
     * posts RefreshAccountBean so subscribers reload account data; a null body produces neither
     * the toast nor the event.
     */
    private void requestShareVoucher() {
        UserApi.receiveShareReward(context, new Callback() {
            @Override
            public void onSuccess(Object object) {
                ShareVoucherBean voucherBean = (ShareVoucherBean) object;
                String content = "";
                if (voucherBean == null || voucherBean.data == null) {
                    return;
                } else {
                    content = "恭喜您获得"+voucherBean.data.amount+"书券";
                }
                ToastUtils.show(context, content);
                //更新本地我的页面账户信息
                EventBus.getDefault().post(new RefreshAccountBean());
            }

            @Override
            public void onError(Object object) {
                // Falls back to a generic network message whenever the error or its desc is null.
                ApiResult error = (ApiResult) object;
                if (error != null && error.desc != null) {
                    ToastUtils.show(context, error.desc);
                } else {
                    ToastUtils.show(context, "网络不好，请重试");
                }
            }

            @Override
            public void onComplete(Object object) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.ll_share_friend:
                // Both share buttons write to the same file path, so each share overwrites the
                // previous capture. Saving happens before share because WXShare receives only the
                // path.
                String imagePath = AppConfig.tempDir + "shot.jpg";
                Bitmap bitmap = captureView(screenshotLayout);
                ScreenshotUtils.saveBitmap(bitmap, imagePath);
                // The moments branch differs only in passing 1 here instead of 0, and in its
                // tracking code.
                wxShare.share(imagePath, 0);
                StatisticTracker.trackClick("70005", "-1011", "", "");
                break;
            case R.id.ll_share_moments:

                String imagePathMoment = AppConfig.tempDir + "shot.jpg";
                Bitmap b = captureView(screenshotLayout);
                ScreenshotUtils.saveBitmap(b, imagePathMoment);
                wxShare.share(imagePathMoment, 1);
                StatisticTracker.trackClick("70005", "-1012", "", "");
                break;
            case R.id.ll_copy_link:
                // 数据尚未加载成功时无可复制的内容
                if (shareBean == null || shareBean.data == null) {
                    break;
                }
                ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // The copied text embeds the week's book count followed by the download link.
                cmb.setText("我在书香阅读本周阅读了" + shareBean.data.book_num + "本书，下载书香阅读和我一起读吧 " + shareBean.data.download_link);
                ToastUtils.show(context, "分享内容已经复制到剪贴板\n长按粘贴到输入框");
                StatisticTracker.trackClick("70005", "-1013", "", "");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // activity and context are assigned before anything else, because the WXShare constructor,
        // the listeners and initViews all use them.
        super.onCreate(savedInstanceState);
        activity = this;
        context = getApplicationContext();
        setContentView(R.layout.activity_sign_share);
        wxShare = new WXShare(activity);
        // Registered here and unregistered in onDestroy, so the two calls stay paired over the
        // activity's life.
        wxShare.register();
        wxShare.setListener(new WxShareListener() {
            @Override
            public void onFailure(String msg) {
                // Failure and cancel only show a toast; only success leads to the reward request.
                ToastUtils.show(context, "分享失败");
            }

            @Override
            public void onCancel() {
                ToastUtils.show(context, "分享被取消");
            }

            @Override
            public void onSuccess() {
                requestShareVoucher();
            }
        });
        // initViews must come before checkLocateTime, because the fetch callback writes into the
        // bound views.
        initViews();
        checkLocateTime();
        StatisticTracker.trackPageView("70005","-8","","");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        wxShare.unregister();
    }

    /**
     * Passes no extras; the activity fetches all of its data itself.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ReadtimeShareActivity.class);
        activity.startActivity(intent);
    }

    public static Bitmap createQrBitmap(String content, Bitmap logoBitmap) {
        // QR images are always 500 px square here, which sets qrScale to 50.
        return createQrBitmapWithSize(content, 500, logoBitmap);
    }

    /**
     * 生成二维码图片
     */
    public static Bitmap createQrBitmapWithSize(String content, int w, Bitmap logoBitmap) {
        // Returns null if encoding throws WriterException. Error correction level H lets a QR code
        // recover from roughly 30% damage, which is what allows the centre to be overwritten by
        // the logo while the code still scans.
        Bitmap bitmap = null;
        try {
            qrScale = w / 10;//二维码中间不可被填充的点端边长为总边长的1/5
            Hashtable<EncodeHintType, Object> hst = new Hashtable<>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            BitMatrix matrix = new QRCodeWriter()
                    .encode(content, BarcodeFormat.QR_CODE, w, w, hst);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int halfW = width / 2;
            int halfH = height / 2;
            Matrix m = new Matrix();
            // Both scale factors make the logo exactly 2 * qrScale square whatever its source
            // size: w = 500 gives qrScale = 50 and a 100x100 logo.
            float sx = (float) 2 * qrScale / logoBitmap.getWidth();
            float sy = (float) 2 * qrScale / logoBitmap.getHeight();
            m.setScale(sx, sy);// 设置缩放信息
            //将logo图片按martix设置的信息缩放
            logoBitmap = Bitmap.createBitmap(logoBitmap, 0, 0,
                    logoBitmap.getWidth(), logoBitmap.getHeight(), m, false);
            int[] pixels = new int[w * w];
            int yTemp;
            for (int y = 0; y < w; y++) {
                yTemp = y*w;
                for (int x = 0; x < w; x++) {
                    // The strict bounds keep the logo lookup inside the bitmap: with halfW = 250
                    // and qrScale = 50, x runs from 201 to 299, so the logo column x - 200 runs
                    // from 1 to 99.
                    if (x > halfW - qrScale && x < halfW + qrScale
                            && y > halfH - qrScale && y < halfH + qrScale) {
                        pixels[y * width + x] = logoBitmap.getPixel(x - halfW + qrScale,
                                y - halfH + qrScale);
                    } else {
                        // Outside the logo square, set modules become opaque black and the rest
                        // opaque white, using a row stride of w.
                        if (matrix.get(x, y)) {
                            pixels[yTemp + x] = 0xff000000;
                        } else {
                            pixels[yTemp + x] = 0xffffffff;
                        }
                    }
                }
            }
            // The ARGB_8888 output is w by w and is filled row by row from pixels.
            bitmap = Bitmap.createBitmap(w, w, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, w);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
        return bitmap;
    }

    /**
     * Builds the view's drawing cache and returns the cached bitmap of the view as it is currently
     * drawn.
     */
    private Bitmap captureView(View rootView) {
        rootView.buildDrawingCache();
        return rootView.getDrawingCache();
    }
}
