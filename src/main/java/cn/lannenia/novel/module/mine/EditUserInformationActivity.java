/*
 * Lets the user edit their avatar, nickname and gender, starting from the values cached in
 * UserInfoPrefs. For the avatar, prepareImageFiles must run first, because it sets the target
 * paths and Uris. Then either the gallery (request 101) feeds the crop activity (request 103), or
 * the camera (request 102) writes to its own temp file. Either way, the resulting file in
 * imagePath is uploaded on a worker thread. The Handler shows a loading dialog, dismisses it and
 * shows toasts on the UI thread. Nickname, the uploaded avatarUrl and gender are sent to the
 * server only when the activity is left through onBackPressed, and success is broadcast on
 * EventBus.
 */
package cn.lannenia.novel.module.mine;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.etouch.eloader.image.ETImageView;
import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.bean.AppConfig;
import cn.lannenia.novel.basecomponent.bean.LogUtils;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.basecomponent.util.ImageUploader;
import cn.lannenia.novel.basecomponent.util.ToastUtils;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.basecomponent.ui.LoadingDialog;
import cn.lannenia.novel.api.UserApi;
import cn.lannenia.novel.module.mine.dialog.ActionDialog;
import cn.lannenia.novel.module.mine.dialog.ChoiceDialog;
import cn.lannenia.novel.netunit.bean.UpdataUserInfoBean;
import cn.lannenia.novel.netunit.eventbean.RefreshAccountBean;
import cn.lannenia.novel.netunit.eventbean.RefreshRewardBean;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.json.JSONObject;

public class EditUserInformationActivity extends EFragmentActivity implements View.OnClickListener {

    private ImageView backButton;

    private RelativeLayout avatarLayout;
    private RelativeLayout nicknameLayout;
    private RelativeLayout genderLayout;

    private CustomETImageView avatarView;
    TextView genderText;

    private EditText nicknameEdit;

    /**
     * Refreshed from the edit box in saveUserInfo, so it holds whatever the user typed at the
     * moment of leaving.
     */
    private String nickname;
    Context context;
    private UserInfoPrefs userInfoCache;
    LoadingDialog loadingDialog;
    /**
     * Gender code as sent to the server: bindUserInfo maps 1 to "男" and 2 to "女", and shows an
     * empty label for 0 or any other value.
     */
    int gender = 0;
    //调用系统相机,存储拍照后图片的Uri
    private Uri cameraUri;
    //裁剪后图片的Uri，存储的地址为path
    private Uri cropUri;

    /**
     * Set only by prepareImageFiles(true); copied into imagePath when the camera result arrives,
     * so the raw photo is uploaded.
     */
    private String cameraTempPath = "";

    /**
     * The file uploadAvatar sends: the crop output file for gallery picks, replaced by
     * cameraTempPath for photos.
     */
    private String imagePath = "";
    /**
     * Starts as the cached avatar and is replaced by the URL returned from an upload; it is the
     * avatar value saveUserInfo sends.
     */
    private String avatarUrl = "";
    private Activity activity;
    private File imageFile;
    private UserApi userInfoUpdater;

    /**
     * Created as a field while the activity is constructed on the main thread, so messages sent
     * from the upload thread are handled on the UI thread: 1 shows the loading dialog, 3 dismisses
     * it, and 4 toasts the String in msg.obj.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops every message once the activity is finishing, so no dialog or toast is shown
            // for a window that is going away.
            if (isFinishing()) {
                return;
            }
            switch (msg.what) {
                case 1:
                    loadingDialog.setCanceledOnTouchOutside(false);
                    if (!loadingDialog.isShowing() && !isFinishing()) {
                        loadingDialog.showLoading();
                    }
                    break;
                case 3:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    break;
                case 4:
                    // Every sender of code 4 passes a String as obj.
                    final String errorMsg = msg.obj.toString();
                    ToastUtils.showToast(context, errorMsg);
                    break;
            }
        }
    };

    /**
     * Runs the upload on a new thread and sends 1 first. Each failure path sends 4 then 3; because
     * the queue handles them in order, the toast appears and then the dialog closes. On success a
     * Runnable loads the new avatar and closes the dialog. If the server returns an empty URL,
     * only the dialog closes, with no toast, and avatarUrl keeps its old value.
     */
    private void uploadAvatar() {
        new Thread() {
            public void run() {
                super.run();
                handler.sendEmptyMessage(1);
                try {
                    if (!TextUtils.isEmpty(imagePath)) {
                        imageFile = new File(imagePath);
                        if (imageFile.exists()) {
                            ImageUploader uploader = new ImageUploader(context);
                            final JSONObject resJson = uploader.uploadImage(imagePath);
                            // Only a status string exactly equal to "1000" counts as success; any
                            // other status, including a missing one, goes to the failure branch.
                            if ("1000".equals(resJson.optString("status"))) {
                                final String img_Url = resJson.optString("data", "");
                                LogUtils.debug("img_Url: " + img_Url);
                                if (TextUtils.isEmpty(img_Url)) {
                                    handler.sendEmptyMessage(3);
                                    return;
                                }
                                // Written on the worker thread; read by the posted Runnable and
                                // later by saveUserInfo on the UI thread.
                                avatarUrl = img_Url;
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        avatarView.loadImage(avatarUrl, R.drawable.user_icon_default);
                                        if (loadingDialog != null && loadingDialog.isShowing()) {
                                            loadingDialog.dismiss();
                                        }
                                    }
                                });
                            } else {
                                Message message = handler.obtainMessage(4, "头像上传失败，请稍后重试");
                                handler.sendMessage(message);
                                handler.sendEmptyMessage(3);
                            }
                        } else {
                            Message message = handler.obtainMessage(4, "头像上传失败，请稍后重试");
                            handler.sendMessage(message);
                            handler.sendEmptyMessage(3);
                        }
                    } else {
                        Message message = handler.obtainMessage(4, "头像上传失败，请稍后重试");
                        handler.sendMessage(message);
                        handler.sendEmptyMessage(3);
                    }
                } catch (Exception e) {
                    Message message = handler.obtainMessage(4, "头像上传失败，请稍后重试");
                    handler.sendMessage(message);
                    handler.sendEmptyMessage(3);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Seeds nickname, avatarUrl and gender from the cache, besides filling the views, so
     * saveUserInfo can tell whether anything changed.
     */
    private void bindUserInfo() {
        avatarView.loadImage(userInfoCache.getAvatar(), R.drawable.user_icon_default);
        nicknameEdit.setText(userInfoCache.getNick());
        nickname = userInfoCache.getNick();
        avatarUrl = userInfoCache.getAvatar();

        // The cached nick also serves as the hint, so it stays visible if the user clears the
        // field.
        nicknameEdit.setHint(userInfoCache.getNick());
        gender = userInfoCache.getGender();
        String genderStr = "";
        if (gender == 0) {
            genderStr = "";
        } else if (gender == 1) {
            genderStr = "男";

        } else if (gender == 2) {
            genderStr = "女";
        }
        genderText.setText(genderStr);
    }

    private void initViews() {

        TextView title = (TextView) findViewById(R.id.tvToolbarTitle);
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);

        avatarLayout = (RelativeLayout) findViewById(R.id.rl_change_avatar);
        avatarLayout.setOnClickListener(this);
        nicknameLayout = (RelativeLayout) findViewById(R.id.rl_nick_name);
        nicknameLayout.setOnClickListener(this);
        genderLayout = (RelativeLayout) findViewById(R.id.rl_gender);
        genderLayout.setOnClickListener(this);

        nicknameEdit = (EditText) findViewById(R.id.et_nickname);

        genderText = (TextView) findViewById(R.id.tv_gender);

        avatarView = (CustomETImageView) findViewById(R.id.iv_avatar);
        avatarView.setImageShape(ETImageView.ImageShape.CIRCLE);

    }

    /**
     * Files are prepared with a camera path only after the permission is granted; on denial
     * nothing happens. The subscription is kept in the inherited disposables collection.
     */
    void requestCameraPermission() {
        Disposable disposable = new RxPermissions(this)
                .request(new String[]{Manifest.permission.CAMERA})
                .subscribe((Boolean granted) -> {
                    if (granted) {
                        prepareImageFiles(true);
                        takePhoto();
                    }
                }, Throwable::printStackTrace);
        disposables.add(disposable);
    }

    private void saveUserInfo() {
        if (userInfoUpdater == null) {
            userInfoUpdater = new UserApi(context);
        }
        nickname = nicknameEdit.getText().toString();
        // Skips the request only when nickname and avatarUrl are both non-empty and all three
        // values equal the cache. For example, with cached nick "A", field "A", the same gender
        // and the same avatar, it returns. An empty nickname bypasses this check.
        if (!TextUtils.isEmpty(nickname) && !TextUtils.isEmpty(avatarUrl) && (gender == userInfoCache.getGender()) && nickname.equals(userInfoCache.getNick()) && avatarUrl.equals(userInfoCache.getAvatar())) {
            return;
        }
        // The request goes out if either nickname or avatarUrl is non-empty; if both are empty,
        // nothing is sent.
        if (!TextUtils.isEmpty(nickname) || !TextUtils.isEmpty(avatarUrl))
            UserApi.modifyUserInfo(context, nickname, avatarUrl, gender, new Callback() {
                @Override
                public void onSuccess(Object result) {
                    UpdataUserInfoBean response = (UpdataUserInfoBean) result;
                    // The account refresh event is posted on every success. The reward event,
                    // carrying receive and vip_hours, is posted only when the response has data.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshAccountBean());
                    if (response != null && response.data != null) {
                        RefreshRewardBean refreshRewardBean = new RefreshRewardBean();
                        UpdataUserInfoBean.UpdataUserInfoBeans data = response.data;
                        refreshRewardBean.receive = data.receive;
                        refreshRewardBean.vip_hours = data.vip_hours;
                        org.greenrobot.eventbus.EventBus.getDefault().post(refreshRewardBean);
                    }
                }

                @Override
                public void onError(Object result) {
                    // Assumes the error payload is an ApiResult or null; without a usable desc a
                    // fixed failure message is shown.
                    ApiResult apiResult = (ApiResult) result;
                    if (apiResult != null && !TextUtils.isEmpty(apiResult.desc)) {
                        ToastUtils.showToast(context, apiResult.desc);
                    } else {
                        ToastUtils.showToast(context, "用户信息修改失败，请稍后重试");
                    }
                }

                @Override
                public void onComplete(Object result) {
                }


            });
    }

    /**
     * 从本地相册获取图片
     */
    protected void checkLocateTime() {
        try {
            // Opens the image picker; its result arrives as request 101 and is routed to
            // cropImage.
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, 101);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 调用系统相机拍照
     */
    protected void takePhoto() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera writes the full-size photo to cameraUri, created by
            // prepareImageFiles(true).
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            intent.putExtra("return-data", true);
            // On Android N and later, grants read and write on cameraUri to every activity that
            // resolves the intent, so whichever camera app is chosen can write the photo.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    if (cameraUri != null) {
                        context.grantUriPermission(packageName, cameraUri,
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                        | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                }
            }
            // The photo result arrives as request 102.
            startActivityForResult(intent, 102);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored; the prepared paths stay as they were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Photos are uploaded uncropped, straight from the camera temp file.
                case 102:
                    imagePath = cameraTempPath;
                    uploadAvatar();
                    break;
                // Crop finished: the cropped image was written to cropUri, whose file is the
                // imagePath set by prepareImageFiles.
                case 103:
                    uploadAvatar();
                    break;
                // A picked gallery image is cropped before upload; without a returned Uri a toast
                // is shown.
                case 101:
                    if (data != null && data.getData() != null) {
                        cropImage(data.getData());
                    } else {
                        ToastUtils.showToast(context, "获取拍照信息失败，请重试");
                    }
                default:
                    break;
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Saving runs before super, so both the system back key and the back icon (which calls
        // this method) trigger it. The request is asynchronous, and the activity closes without
        // waiting for it.
        saveUserInfo();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_change_avatar) {
            new ActionDialog(this, true) {

                @Override
                public void onPositiveClick() {
                    // false prepares only the crop target; cameraUri and cameraTempPath keep any
                    // earlier values.
                    prepareImageFiles(false);
                    checkLocateTime();
                    dismiss();
                }

                @Override
                public void onNegativeClick() {
                    requestCameraPermission();
                    dismiss();
                }
            }.show();
        } else if (view.getId() == R.id.rl_gender) {
            // The choice only updates the field and label; it reaches the server when the user
            // leaves through onBackPressed.
            new ChoiceDialog(activity, true) {

                @Override
                public void onPositiveClick() {
                    gender = 2;
                    genderText.setText("女");
                    dismiss();
                }

                @Override
                public void onNegativeClick() {
                    gender = 1;
                    genderText.setText("男");
                    dismiss();
                }
            }.show();
        } else if (view.getId() == R.id.iv_back) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // The application context is used for prefs, API calls and toasts, so none of them hold
        // the activity.
        context = getApplicationContext();
        userInfoCache = UserInfoPrefs.getInstance(context);
        setContentView(R.layout.activity_edit_user_information);
        // Must exist before any upload, because handler code 1 uses it without a null check.
        loadingDialog = new LoadingDialog(this, true);
        initViews();
        // Runs after initViews, because it writes into the views found there.
        bindUserInfo();
        StatisticTracker.trackPageView("70005", "-16", "", "");
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, EditUserInformationActivity.class));
    }

    /**
     * 准备拍照后的临时附件地址和裁剪后的临时地址
     */
    public void prepareImageFiles(boolean prepareCameraPathFile) {

        // The crop target is named after the current time in milliseconds under AppConfig.tempDir,
        // giving "<millis>.jpg".
        imagePath = AppConfig.tempDir + System.currentTimeMillis() + ".jpg";
        imageFile = new File(imagePath);

        File imagePathFile = new File(imagePath);
        File imagePathParent = imagePathFile.getParentFile();

        // Parent directories are created first so createNewFile can succeed.
        if (!imagePathParent.exists())
            imagePathParent.mkdirs();
        try {
            if (!imageFile.exists()) {
                imageFile.createNewFile();
            }
            if (prepareCameraPathFile) {
                // The "temp.jpg" suffix keeps the camera file distinct from the crop target even
                // when both get the same millisecond value.
                cameraTempPath = AppConfig.tempDir + System.currentTimeMillis() + "temp.jpg";

                File temp = new File(cameraTempPath);
                if (!temp.exists()) {
                    temp.createNewFile();
                }
                cameraUri = ToastUtils.getFileUri(context, temp);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // cropUri is refreshed on every call, even when creating a file threw an IOException.
        cropUri = ToastUtils.getFileUri(context, imageFile);
    }


    /**
     * Asks a crop activity for a square (1:1) 200×200 JPEG, written to cropUri rather than
     * returned as a Bitmap, with face detection off. The result arrives as request 103, which
     * uploads imagePath.
     */
    private void cropImage(Uri sourceUri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        //设置裁剪图片的Uri类型和资源
        intent.setDataAndType(sourceUri, "image/*");
        //开启剪切
        intent.putExtra("crop", "true");
        //设置输出的裁剪比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        //设置输出的裁剪大小
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        //设置是否返回Bitmap
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true);
        //设置裁剪图片的Uri去向
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        intent.putExtra("scale", true);
        //设置输出的格式
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        // On Android N and later, every activity that can crop gets read and write access to
        // cropUri so it can save its output.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                context.grantUriPermission(packageName, cropUri,
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        }

        startActivityForResult(intent, 103);
    }

}
