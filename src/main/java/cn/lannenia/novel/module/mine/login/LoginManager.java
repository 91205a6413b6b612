/*
 * Starts a login either through a one-key login SDK or by opening LoginActivity, and completes a
 * one-key login by trading the SDK token for account data. openLogin first checks availability.
 * When the support_sy_login preference is on, it applies the auth page built by createAuthView and
 * opens it. The first callback reports whether the page opened, and the second returns the token,
 * which goes to loginByToken. A successful server reply flows into saveLoginInfo, which writes the
 * account fields to UserInfoPrefs, posts refresh and login events, binds the push alias,
 * broadcasts a group refresh and closes the auth page.
 */
package cn.lannenia.novel.module.mine.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import cn.etouch.logger.Logger;
import cn.lannenia.novel.R;
import cn.lannenia.novel.api.UserApi;
import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.callback.CallbackUtil;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.basecomponent.util.ToastUtils;
import cn.lannenia.novel.common.widget.dialog.DialogManager;
import cn.lannenia.novel.module.mine.ui.LoginActivity;
import cn.lannenia.novel.module.reader.LoginChecker;
import cn.lannenia.novel.netunit.bean.LoginBean;
import cn.lannenia.novel.netunit.eventbean.LoginSuccessBean;
import cn.lannenia.novel.netunit.eventbean.RefreshAccountBean;
import cn.lannenia.novel.netunit.eventbean.RefreshShelfBean;
import cn.lannenia.novel.push.PushAliasHelper;
import cn.lannenia.novel.utils.ScreenUtils;
import cn.lannenia.novel.utils.SystemUtils;
import cn.lannenia.novel.utils.UserUtils;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.google.gson.JsonParser;
import com.lannenia.baselib.util.AppContextHolder;
import com.lannenia.baselib.util.PreferenceHelper;

import org.greenrobot.eventbus.EventBus;

public class LoginManager {
    /**
     * Created on the first getInstance call and then kept in this static field.
     */
    private static LoginManager instance;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        if (instance == null) {
            synchronized (LoginManager.class) {
                instance = new LoginManager();
            }
        }
        return instance;
    }

    public void openLogin(Activity activity) {


        Logger.log("openLoginActivity" + UserUtils.isMobileNetwork());

        // Both checks return silently with no toast, so nothing opens when login is unavailable or
        // the activity is gone.
        if (!LoginChecker.isAvailable() || SystemUtils.isActivityDestroyed(activity)) {
            return;
        }

        // The preference defaults to false, so when it is absent every call goes straight to
        // LoginActivity.
        if (PreferenceHelper.getPreference("support_sy_login", false)) {
            // The loading dialog stays up until the first callback dismisses it, whatever code
            // that callback reports.
            DialogManager.show(activity, activity.getString(R.string.login_loading));
            // The theme is applied before openLoginAuth, so the page that opens uses the layout
            // from createAuthView.
            OneKeyLoginManager.getInstance().setAuthThemeConfig(createAuthView(activity), null);
            OneKeyLoginManager.getInstance().a(10);
            OneKeyLoginManager.getInstance().openLoginAuth(false,
                    (code, result) -> {
                        DialogManager.dismiss();
                        Logger.log("open login auth status, " + code + ", " + result);
                        // Any code other than 1000 falls back to LoginActivity with
                        // TYPE_GET_PHONE_FAILED. The disabled path and the "other login" link pass
                        // TYPE_SELECT_OTHER_PHONE, so the two entry points stay distinct.
                        if (code != 1000) {
                            LoginActivity.Companion.start(activity,
                                    LoginActivity.TYPE_GET_PHONE_FAILED);
                        } else {
                            // Only a page that opened with code 1000 is logged as a page view.
                            StatisticTracker.trackPageView("70019", "-1", "", "");
                        }
                    },
                    (code, result) -> {
                        // The click is logged for every result code, before the success check.
                        StatisticTracker.trackClick("70019", "-1001", "", "");
                        Logger.log("one key login status , " + code);
                        // 只有成功时才解析token
                        if (code == 1000) {
                            // The result is parsed as a JSON object and its "token" string is
                            // passed on, so {"token":"t"} leads to loginByToken("t").
                            String token = JsonParser.parseString(result).getAsJsonObject().get("token").getAsString();
                            loginByToken(token);
                        }
                    });
        } else {
            LoginActivity.Companion.start(activity,
                    LoginActivity.TYPE_SELECT_OTHER_PHONE);
        }
    }

    public void loginByToken(String token) {
        // A success with status 1000 hands data.data to saveLoginInfo, and an ApiResult error
        // shows its desc in a toast.
        UserApi.oneKeyLogin(token,
                new Callback<LoginBean>() {
                    @Override
                    public void onSuccess(LoginBean data) {
                        // UserApi passes a response whose status is not 1000 to onError.
                        if (data.status == 1000) {
                            saveLoginInfo(data.data);
                        }
                    }

                    @Override
                    public void onError(Object data) {
                        // Errors that are not an ApiResult are dropped without a toast.
                        if (data instanceof ApiResult) {
                            final ApiResult r = (ApiResult) data;
                            Logger.log("one key login failed, " + r.desc);
                            ToastUtils.show(AppContextHolder.getContext(),
                                    "登录失败：" + r.desc);
                        }
                    }

                    @Override
                    public void onComplete(Object data) {
                        CallbackUtil.deliver(this, data);
                    }
                });
    }

    private void saveLoginInfo(LoginBean.LoginBeans bean) {
        // With no bean or no auth token, nothing is saved and no event is posted. The auth page
        // also stays open, because finishAuthActivity is reached only at the end.
        if(bean == null || bean.auth_token == null){
            return;
        }
        // The prefs are written before any event is posted, so subscribers that react to the
        // refresh and login events read the new token.
        UserInfoPrefs.getInstance(AppContextHolder.getContext())
                .setAuthToken(bean.auth_token);
        UserInfoPrefs.getInstance(AppContextHolder.getContext())
                .setBindPhone(bean.bind_phone);
        UserInfoPrefs.getInstance(AppContextHolder.getContext())
                .setPhoneMode(bean.login_mode);
        // teenager 0 gives false and any other value gives true, so 1 turns the child model on.
        UserInfoPrefs.getInstance(AppContextHolder.getContext())
                .setChildModel(bean.teenager == 0 ? false : true);
        EventBus.getDefault().post(new RefreshShelfBean());
        EventBus.getDefault().post(new RefreshAccountBean());
        // The free-books flag is reset to false on each login.
        UserInfoPrefs.getInstance(AppContextHolder.getContext()).setHasReceiveFreeBooks(false);
        EventBus.getDefault().post(new LoginSuccessBean());
        PushAliasHelper.bindAlias(AppContextHolder.getContext());
        ToastUtils.show(AppContextHolder.getContext(), "登录成功");
        // Receivers of ACTION_GROUPCHANGE get isrefresh set to true.
        Intent intent = new Intent("ACTION_GROUPCHANGE");
        intent.putExtra("isrefresh", true);
        AppContextHolder.getContext().sendBroadcast(intent);
        // The auth page is closed last, once all state has been saved.
        OneKeyLoginManager.getInstance().finishAuthActivity();
    }

    /**
     * Builds the auth page config. A custom layout carrying the other-login link is placed 410 dp
     * from the top and centered horizontally. The builder then receives colors, drawables, sizes,
     * the button text, the agreement links and the checkbox images.
     */
    public ShanYanUIConfig createAuthView(Context context) {

        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.layout_login_auth,
                null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        // The 410 dp top margin goes through dpToPx, so the link keeps the same dp offset on any
        // screen density.
        params.setMargins(0,
                ScreenUtils.dpToPx(410.0F),
                0,
                0);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.ALIGN_TOP);
        layout.setLayoutParams(params);

        layout.findViewById(R.id.id_tv_other_type_login)
                .setOnClickListener(view -> {
                    // The "other login" link always opens LoginActivity with
                    // TYPE_SELECT_OTHER_PHONE, the same as when one-key login is disabled.
                    StatisticTracker.trackClick("70019", "-1002", "", "");
                    // The context here is the one createAuthView was given, which openLogin passes
                    // as its activity.
                    LoginActivity.Companion.start(context,
                            LoginActivity.TYPE_SELECT_OTHER_PHONE);
                });

        // 闪验授权页样式
        ShanYanUIConfig.Builder builder = new ShanYanUIConfig.Builder();

        builder.s(ContextCompat.getColor(context,
                R.color.transparent));
        builder.b(true);
        builder.g(true);
        builder.b("");
        builder.m(25);
        builder.j(25);
        builder.k(20);
        builder.l(20);
        builder.setAuthBGImgPath(ContextCompat.getDrawable(context,
                R.drawable.login_auth_bg));

        builder.e(ContextCompat.getDrawable(context,
                R.drawable.transparent_bg));
        builder.a(false);
        builder.d(ContextCompat.getDrawable(context,
                R.drawable.login_phone_bg));
        builder.i(105);

        builder.g(125);
        builder.h(60);
        builder.o(ContextCompat.getColor(context,
                R.color.color_333333));

        builder.n(295);
        builder.p(26);
        builder.c(true);
        builder.setLogBtnText("本机号码一键登录");
        builder.d(ContextCompat.getColor(context,
                R.color.tw_red));

        builder.setLogBtnImgPath(ContextCompat.getDrawable(context,
                R.drawable.login_button_bg));
        builder.e(16);
        builder.a(50);
        builder.c(340);
        // The value is the screen width in dp minus 90: a screen whose width converts to 360 gives
        // 270.
        builder.f(ScreenUtils.pxToDp(ScreenUtils.getScreenWidth()) - 90);

        builder.b(45);

        // Both agreement URLs pass through ApiClient.appendToken when the config is built, and
        // each openLogin call rebuilds the config, so the links are redone on every open.
        builder.setAppPrivacyOne("用户协议",
                ApiClient.appendToken(AppContextHolder.getContext(),
                        "https://static.reader.example/static/userAgreement"));
        builder.setAppPrivacyTwo("隐私政策",
                ApiClient.appendToken(AppContextHolder.getContext(),
                        "https://static.reader.example/static/policy"));

        // Two colors, #999999 and #60C4FC, are given for the consent text and its agreement links.
        builder.setAppPrivacyColor(Color.parseColor("#999999"),
                Color.parseColor("#60C4FC"));
        builder.setPrivacyText("已阅读并同意",
                "\n",
                "和",
                "",
                "");
        builder.a(0,
                0,
                5,
                13);

        builder.setUncheckedImgPath(ContextCompat.getDrawable(context,
                R.drawable.uncheck_agree));
        builder.setCheckedImgPath(ContextCompat.getDrawable(context,
                R.drawable.check_agree));
        builder.q(490);
        builder.d(false);
        builder.r(11);
        builder.f(true);
        builder.e(true);
        // The custom layout is attached after all other builder settings, and build() returns the
        // config that openLogin applies before opening the page.
        builder.addCustomView(layout, false, false, null);

        return builder.build();
    }
}
