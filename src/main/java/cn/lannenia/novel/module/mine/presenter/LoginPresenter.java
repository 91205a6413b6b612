/*
 * Handles phone login: live formatting of the phone field, requesting a verification code, and the
 * login call itself. Each network call first shows loading, hides it on the outcome, and reports
 * errors through the view, using the server's desc when an ApiResult is given and a default
 * message otherwise. A successful login stores the credentials in UserInfoPrefs, then broadcasts
 * login and refresh events over EventBus and binds the push alias.
 */
package cn.lannenia.novel.module.mine.presenter;

import cn.lannenia.novel.api.UserApi;
import cn.lannenia.novel.app.lifecycle.Clearable;
import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.callback.CallbackUtil;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.module.mine.login2.LoginView;
import cn.lannenia.novel.netunit.bean.LoginBean;
import cn.lannenia.novel.netunit.eventbean.LoginEventBean;
import cn.lannenia.novel.netunit.eventbean.RefreshAccountBean;
import cn.lannenia.novel.netunit.eventbean.RefreshShelfBean;
import cn.lannenia.novel.push.PushAliasHelper;
import com.lannenia.baselib.util.AppContextHolder;

import org.greenrobot.eventbus.EventBus;

/***
 * 登陆逻辑类
 */

public class LoginPresenter implements Clearable {

    private LoginView mView;
    private UserApi mModel;

    public LoginPresenter(LoginView view) {
        mView = view;
        mModel = new UserApi(AppContextHolder.getContext());
    }


    /**
     * 过滤手机号输入
     *
     * @param phone  手机号
     * @param cursor 位置
     */
    public void filterLoginMobile(String phone, int cursor, int type) {
        // Rebuilds the number in 3-4-4 groups. Spaces are dropped except at positions 3 and 8, and
        // a space is inserted whenever the rebuilt text reaches length 4 or 9 without one.
        // Example: "13812345678" becomes "138 1234 5678".
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < phone.length(); i++) {
            //第三位与第八位保留原字符，其余位置跳过空格
            if (i == 3 || i == 8 || phone.charAt(i) != ' ') {
                result.append(phone.charAt(i));
                if ((result.length() == 4 || result.length() == 9)
                        && result.charAt(result.length() - 1) != ' ') {
                    result.insert(result.length() - 1, ' ');
                }
            }
        }
        // The view is called back only when the formatted text differs from the input, so an
        // already formatted number causes no update.
        if (!result.toString().equals(phone)) {
            // The new cursor starts one past the given cursor. If a space now sits at the cursor,
            // type 0 moves two past it and any other type moves back to the cursor. Otherwise type
            // 1 moves back to the cursor. Example: "1381" becomes "138 1", and with cursor 3 and
            // type 0 the index is 5. The cursor must be less than the formatted length for the
            // charAt check.
            int index = cursor + 1;
            if (result.charAt(cursor) == ' ') {
                if (type == 0) {
                    index = cursor + 2;
                } else {
                    index--;
                }
            } else {
                if (type == 1) {
                    index--;
                }
            }
            mView.onLoginFailed(result.toString(), index);
        }

    }

    /**
     * 获取验证码
     *
     * @param phone 手机号
     */
    public void getVerifyCode(String phone) {
        mView.showLoading();
        mModel.fetchVerifyCode(phone, new Callback<ApiResult>() {
            @Override
            public void onError(Object o) {
                mView.dismissLoading();
                if (o instanceof ApiResult) {
                    ApiResult data = (ApiResult) o;
                    mView.showMessage(data.desc);
                } else {
                    mView.showDefaultMessage();
                }
            }

            @Override
            public void onSuccess(ApiResult apiResult) {
                mView.dismissLoading();
                // A success callback whose status is not 1000 only hides the loading state and
                // shows nothing to the user.
                if (apiResult.status == 1000) {
                    mView.onReload();
                }
            }

            @Override
            public void onStart(Object o) {
                CallbackUtil.deliver(this, o);
            }
        });
    }

    /**
     * 验证登录
     *
     * @param phone 手机号
     * @param code  验证码
     */
    public void login(String phone, String code) {
        mView.showLoading();

        mModel.loginMobile(phone, code, new Callback<LoginBean>() {

            @Override
            public void onError(Object o) {
                mView.dismissLoading();
                if (o instanceof ApiResult) {
                    ApiResult data = (ApiResult) o;
                    mView.showMessage(data.desc);
                } else {
                    mView.showDefaultMessage();
                }
            }

            @Override
            public void onSuccess(LoginBean loginBean) {
                mView.dismissLoading();

                // Credentials are stored only when the response carries data. A non-zero teenager
                // value turns child mode on.
                if (loginBean != null && loginBean.data != null) {
                    UserInfoPrefs.getInstance(AppContextHolder.getContext()).setAuthToken(loginBean.data.auth_token);
                    UserInfoPrefs.getInstance(AppContextHolder.getContext()).setBindPhone(loginBean.data.bind_phone);
                    UserInfoPrefs.getInstance(AppContextHolder.getContext()).setPhoneMode(loginBean.data.login_mode);
                    UserInfoPrefs.getInstance(AppContextHolder.getContext()).setChildModel(loginBean.data.teenager == 0 ? false : true);
                    mView.onLoginSuccess(loginBean.data);
                }
                // The free-book flag reset, the three events and the alias binding run on every
                // success callback, even when the data is missing.
                UserInfoPrefs.getInstance(AppContextHolder.getContext()).setHasReceiveFreeBooks(false);
                EventBus.getDefault().post(new LoginEventBean());
                EventBus.getDefault().post(new RefreshShelfBean());
                EventBus.getDefault().post(new RefreshAccountBean());
                PushAliasHelper.bindAlias(AppContextHolder.getContext());
            }

            @Override
            public void onStart(Object o) {
                CallbackUtil.deliver(this, o);
            }
        });
    }


    @Override
    public void clear() {

    }
}
