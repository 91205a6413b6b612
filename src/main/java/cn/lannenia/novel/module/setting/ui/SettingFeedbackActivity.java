/*
 * Collects feedback text, an optional phone number and picked images, then submits them through
 * UserApi.commitFeedback. Picked images arrive in onActivityResult and are kept in imageList,
 * which the adapter grid and the "n/6" label reflect. On submit, uploadImages runs first when
 * images exist: a worker thread uploads each one, fills imageUrls, and then calls checkLocateTime.
 * Without images, checkLocateTime is called directly. The worker thread drives the loading dialog
 * and toasts through the handler. After a successful submission the result panel appears and
 * FinishCountDownTimer closes the activity.
 */
package cn.lannenia.novel.module.setting.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.api.UserApi;
import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.basecomponent.ui.LoadingDialog;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.basecomponent.util.ImageUploader;
import cn.lannenia.novel.basecomponent.util.ToastUtils;
import cn.lannenia.novel.imageloader.PickerImageLoader;
import cn.lannenia.novel.dialog.ConfirmDialog;
import cn.lannenia.novel.module.main.ui.WebViewActivity;
import cn.lannenia.novel.module.setting.component.adapter.ImagePickerAdapter;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.lannenia.baselib.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SettingFeedbackActivity extends EFragmentActivity implements View.OnClickListener, ImagePickerAdapter.OnImageActionListener {

    /**
     * The activity itself, used by the text watcher for resources and toasts, and by the timer to
     * finish the page.
     */
    private Activity activity;
    /**
     * Application context taken in onCreate, used for toasts, preferences, uploads and the
     * feedback API call.
     */
    private Context context;
    private ImageView backImage;//返回按钮
    private EditText feedbackEdit;//输入文案
    private EditText phoneEdit;//电话输入框
    /**
     * Shows the running character count of the feedback text, e.g. "57/200".
     */
    private TextView inputCountText;
    private TextView commitText;//反馈按钮
    private RecyclerView recyclerView;
    private ImagePickerAdapter imageAdapter;
    private ArrayList<ImageItem> imageList;//图片集合
    /**
     * Also the picker's selection limit; onImageClick lowers the limit to the slots left, e.g. 6 -
     * 4 = 2.
     */
    private int maxImageCount = 6;//可选图片最大值
    private RelativeLayout resolveLayout;// 显示反馈提交成功布局
    private TextView returnText;//倒计时返回文案
    private FinishCountDownTimer countDownTimer;//倒计时返回

    /**
     * Request code used for every picker launch; onActivityResult accepts an append result only
     * with this code.
     */
    public final static int REQUEST_CODE_SELECT = 100;
    public final static int REQUEST_CODE_PREVIEW = 101;
    /**
     * onImageClick opens the picker only when the reported position equals this value.
     */
    public final static int IMAGE_ITEM_ADD = -1;
    public final static int DELETE_IMGE_ITEM = -2;
    private LinearLayout uploadPicLayout;
    private LoadingDialog loadingDialog;
    /**
     * Filled by the upload thread with one URL per successful upload, then joined with commas in
     * checkLocateTime.
     */
    private List<String> imageUrls = new ArrayList<>();
    /**
     * Set on the main thread and cleared in the worker thread's finally block, so a second tap
     * during an upload does nothing.
     */
    private volatile boolean uploading = false;//图片上传中
    private TextView chooseCountText;//图片选择数量文案
    /**
     * The last batch the picker returned.
     */
    ArrayList<ImageItem> selectedImages = null;//选中的图片
    /**
     * 1、显示加载弹窗
     * 3、关闭加载弹窗
     * 4、提示信息
     */
    Handler handler = new Handler() {
        // The handler is created while the activity is constructed, so it runs on the main thread.
        // Messages that arrive after the page starts finishing are dropped, so no dialog or toast
        // shows after close.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isFinishing()) {
                return;
            }

            switch (msg.what) {
                case 1: {
                    // Outside taps are disabled before showing, so the user can't dismiss the
                    // loading dialog while uploads run.
                    loadingDialog.setCanceledOnTouchOutside(false);
                    // 显示dialog
                    if (!loadingDialog.isShowing() && !isFinishing()) {
                        loadingDialog.showLoading();
                    }
                }
                break;
                case 3: {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
                break;
                case 4: {
                    // Both senders of message 4 pass a string as obj, so toString never sees null.
                    String toastText = msg.obj.toString();
                    ToastUtils.show(context, toastText);
                }
                break;
                default:
                    break;
            }
        }
    };

    public static void start(Activity context) {
        Intent intent = new Intent(context, SettingFeedbackActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        activity = this;
        context = this.getApplicationContext();
        super.onCreate(savedInstanceState);
        // The picker configuration is written into the shared ImagePicker instance, so it applies
        // to any picker this page launches later.
        configImagePicker();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE); // 软键盘弹出时调整布局大小
        setContentView(R.layout.activity_setting_feedback);

        // Created before any upload can start, because handler message 1 uses it without a null
        // check.
        loadingDialog = new LoadingDialog(this, true);
        initViews();

        StatisticTracker.trackPageView("70005", "-17", "", "");
    }

    /* 第一步：配置选择器 */
    private void configImagePicker() {
        // Camera tile on, cropping to an 800x800 rectangle with 1000x1000 output, and at most
        // maxImageCount images per pick.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new PickerImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(true);
        imagePicker.setSaveRectangle(true);
        imagePicker.setSelectLimit(maxImageCount);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setFocusWidth(800);
        imagePicker.setFocusHeight(800);
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);
    }

    private void initViews() {
        uploadPicLayout = (LinearLayout) findViewById(R.id.ll_uploading_pic);
        // The image upload section is shown only when the user has no bound phone.
        if (!UserInfoPrefs.getInstance(context).isBindPhone()) {
            uploadPicLayout.setVisibility(View.VISIBLE);
        } else {
            uploadPicLayout.setVisibility(View.GONE);
        }
        chooseCountText = (TextView) findViewById(R.id.tv_choose_pic_info);
        backImage = (ImageView) findViewById(R.id.back);
        backImage.setOnClickListener(this);
        inputCountText = (TextView) findViewById(R.id.input_count);
        commitText = (TextView) findViewById(R.id.tv_feedback_commit);
        commitText.setOnClickListener(this);

        phoneEdit = (EditText) findViewById(R.id.et_feedback_input_phone);
        feedbackEdit = (EditText) findViewById(R.id.feedback_et);
        feedbackEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s != null) {
                    // For example, 57 characters give "57/200". At 200 or more the label turns
                    // orange, and the toast repeats on every change while the length stays there.
                    inputCountText.setText(s.length() + "/200");
                    if (s.length() >= 200) {
                        inputCountText.setTextColor(activity.getResources().getColor(R.color.orange));
                        ToastUtils.show(activity, "最多输入200个字");
                    } else {
                        inputCountText.setTextColor(activity.getResources().getColor(R.color.com9));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        feedbackEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the scrolling parent from taking the touch stream, so the multi-line box
                // can scroll its own text. Returning false lets the EditText still handle the
                // event.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        imageList = new ArrayList<>();
        // The adapter gets the same imageList reference the activity edits, and it is shown in a
        // three-column grid.
        imageAdapter = new ImagePickerAdapter(this, imageList, maxImageCount);
        imageAdapter.setOnImageActionListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        //如果RecyclerView每个item的布局大小可被固定时，可用此方法切换以提高性能。
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(imageAdapter);

        resolveLayout = (RelativeLayout) findViewById(R.id.rl_feedback_resolve);
        // Hidden until commitFeedback reports success.
        resolveLayout.setVisibility(View.GONE);
        returnText = (TextView) findViewById(R.id.tv_feedback_return);
        View feedbackList = findViewById(R.id.tv_feedback_record);
        // Opens the feedback history web page with the user's token appended to its address.
        feedbackList.setOnClickListener(view -> {
            String url = ApiClient.appendToken(context, "https://static.reader.example/static/feedbackRecord");
            WebViewActivity.openWebPage(activity, url, "我的反馈", false);
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_CODE_ITEMS with REQUEST_CODE_SELECT appends the picked images to the current list.
        // 1005 with REQUEST_CODE_PREVIEW replaces the whole list with the one returned. The label
        // then reads e.g. "4/6".
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                //添加图片返回
                selectedImages = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (selectedImages != null) {
                    imageList.addAll(selectedImages);
                    imageAdapter.setImages(imageList);
                    chooseCountText.setText(imageList.size() + "/" + maxImageCount);
                }
            }
        } else if (resultCode == 1005) {
            //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                selectedImages = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (selectedImages != null) {
                    // The list is cleared first, so afterwards it holds exactly what the preview
                    // screen returned.
                    imageList.clear();
                    imageList.addAll(selectedImages);
                    imageAdapter.setImages(imageList);
                    chooseCountText.setText(imageList.size() + "/" + maxImageCount);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back: {
                this.onBackPressed();
            }
            break;
            case R.id.tv_feedback_commit: {
                // Nothing is sent without feedback text. Images are uploaded before submitting,
                // and the click is tracked only when text is present.
                if (feedbackEdit != null && feedbackEdit.getText().length() > 0) {
                    if (imageList != null && imageList.size() > 0) {
                        uploadImages();
                    } else {
                        checkLocateTime();
                    }
                    StatisticTracker.trackClick("70005", "-1049", "", "");
                } else {
                    ToastUtils.show(context, "请输入反馈问题");
                }
            }
            break;
            default:
                break;

        }

    }

    private void checkLocateTime() {
        String phone = phoneEdit.getText().toString();
        String content = feedbackEdit.getText().toString();
        // For example, URLs ["a", "b"] become "a,b".
        String imgUrlS = StringUtils.join(imageUrls, ",");
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(context, "请输入反馈内容");
        }
        UserApi.commitFeedback(context, phone, content, imgUrlS, new Callback() {

            @Override
            public void onSuccess(Object obj) {

                ToastUtils.show(context, "反馈成功");
                // Shows the success panel and starts a 4-second countdown with 1-second ticks; its
                // onFinish closes the page.
                resolveLayout.setVisibility(View.VISIBLE);
                returnText.setText("返回（3s）");
                countDownTimer = new FinishCountDownTimer(4 * 1000, 1 * 1000);
                countDownTimer.start();

            }

            @Override
            public void onError(Object obj) {

                // The error object is cast to ApiResult. Its desc is shown when non-empty,
                // otherwise a generic network message.
                ApiResult result = (ApiResult) obj;
                if (result != null && !TextUtils.isEmpty(result.desc)) {
                    ToastUtils.show(context, result.desc);
                } else {
                    ToastUtils.show(context, "网络出错，请重试");
                }

            }

            @Override
            public void onComplete(Object obj) {


            }
        });

    }

    @Override
    public void onImageClick(View view, int position) {
        // Only the add tile opens anything. The confirm choice opens the image grid; the cancel
        // choice opens it with "TAKE" set. Both first cap the selection at the free slots.
        if (position == IMAGE_ITEM_ADD) {
            new ConfirmDialog(this, true) {
                @Override
                public void onConfirm() {
                    ImagePicker.getInstance().setSelectLimit(maxImageCount - imageList.size());
                    Intent pickIntent = new Intent(SettingFeedbackActivity.this, ImageGridActivity.class);
                    startActivityForResult(pickIntent, REQUEST_CODE_SELECT);
                    dismiss();
                }

                @Override
                public void onCancel() {
                    ImagePicker.getInstance().setSelectLimit(maxImageCount - imageList.size());
                    Intent pickIntent = new Intent(SettingFeedbackActivity.this, ImageGridActivity.class);
                    pickIntent.putExtra("TAKE", true); // 是否是直接打开相机
                    startActivityForResult(pickIntent, REQUEST_CODE_SELECT);
                    dismiss();
                }
            }.show();
        }
    }

    @Override
    public void onDeleteClick(View view, int position, boolean enable) {
        // An out-of-range position removes nothing, but the grid and the label are still
        // refreshed.
        if (imageList != null && imageList.size() > position) {
            imageList.remove(position);
        }

        imageAdapter.setImages(imageList);
        chooseCountText.setText(imageList.size() + "/" + maxImageCount);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * Updates the return label each second and closes the activity when the countdown ends.
     */
    class FinishCountDownTimer extends CountDownTimer {

        public FinishCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Skipped when the page is already closing, e.g. when the user left with the back
            // button first.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division of the remaining time, e.g. 2500 ms shows "返回(2s)".
            returnText.setText(Html.fromHtml("返回(" + millisUntilFinished / 1000 + "s)"));
        }

    }

    private void uploadImages() {
        // Returns at once if an upload is already running. Otherwise the flag is set and stale
        // URLs from an earlier attempt are cleared.
        if (uploading) {
            return;
        }
        uploading = true;
        imageUrls.clear();
        new Thread() {

            @Override
            public void run() {
                super.run();
                // Asks the main thread to show the loading dialog before the slow uploads begin.
                handler.sendEmptyMessage(1);
                try {
                    // Images are uploaded one by one. Entries with an empty path are skipped, and
                    // a response counts only when its status field is the string "1000".
                    for (int i = 0; i < imageList.size(); i++) {
                        if (!TextUtils.isEmpty(imageList.get(i).path)) {
                            ImageUploader imageUploader = new ImageUploader(context);
                            JSONObject json = imageUploader.upload(imageList.get(i).path);
                            if (!"1000".equals(json.optString("status"))) {
                                continue;
                            }
                            String Img_url = json.optString("data", "");
                            imageUrls.add(Img_url);
                            Log.e("uploadimge", "img_Url: " + Img_url);
                        }
                    }
                    // With at least one URL the dialog is simply dismissed. With none, a failure
                    // toast is shown and the dialog is dismissed through messages 4 and 3.
                    if (imageUrls != null && imageUrls.size() > 0) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // 获取到图片地址后：
                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                            }
                        });
                    } else {
                        Message msg = handler.obtainMessage(4, "图片上传失败，请稍后重试");
                        handler.sendMessage(msg);
                        handler.sendEmptyMessage(3);
                    }

                    // Submission runs on this worker thread after the loop whether or not any URL
                    // was obtained; only an exception skips it.
                    checkLocateTime();
                } catch (Exception e) {
                    Message msg = handler.obtainMessage(4, "图片上传失败，请稍后重试");
                    handler.sendMessage(msg);
                    handler.sendEmptyMessage(3);
                    e.printStackTrace();
                } finally {
                    // Reset even after an exception, so the user can tap submit again.
                    uploading = false;
                }
            }
        }.start();
    }
}
