/*
 * Phone-number and verification-code login screen. onCreate inflates the layout, reads the login
 * type from the intent and wires every listener. Text changes and button clicks hand the work to
 * LoginPresenter, and results come back through the LoginView callbacks below. onReload starts the
 * 60-second code countdown, onLoginSuccess reports the result and closes the screen, and
 * onLoginFailed puts the number back into the field. The countdown timer exists only after
 * onReload runs and is cancelled in onDestroy, while loginType only feeds the page-view statistic
 * sent on each resume.
 */
package cn.lannenia.novel.module.mine.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.lannenia.novel.R
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker
import cn.lannenia.novel.basecomponent.util.ApiClient
import cn.lannenia.novel.common.mvp.ui.BaseActivity
import cn.lannenia.novel.common.widget.linkbuilder.LinkBuilder
import cn.lannenia.novel.common.widget.linkbuilder.LinkBuilder2
import cn.lannenia.novel.module.main.ui.MainActivity
import cn.lannenia.novel.module.main.ui.WebViewActivity
import cn.lannenia.novel.module.mine.login2.LoginView
import cn.lannenia.novel.module.mine.presenter.LoginPresenter
import cn.lannenia.novel.netunit.bean.LoginBean

import com.lannenia.baselib.util.AppContextHolder
import com.lannenia.baselib.util.CodeCountDownTimer
import com.lannenia.baselib.util.StringUtils
import com.lannenia.baselib.widget.ClearEditText

class LoginActivity : BaseActivity<LoginPresenter, LoginView>(), LoginView {
    /**
     * Null until onReload first runs; onDestroy cancels whichever timer it holds at that point.
     */
    private var countDownTimer: CodeCountDownTimer? = null
    /**
     * Defaults to TYPE_SELECT_OTHER_PHONE when the intent has no extras.
     */
    private var loginType = TYPE_SELECT_OTHER_PHONE

    /**
     * Builds the two clickable spans for the protocol text, user agreement first and privacy
     * policy second, both in color_f5 without underline; a click opens the page in WebViewActivity
     * after ApiClient.appendToken adds the token to its address.
     */
    private fun buildProtocolLinks(): List<LinkBuilder> {
        val links: MutableList<LinkBuilder> = ArrayList()
        // 用户协议
        links.add(
            LinkBuilder(getString(R.string.common_user_protocol)).apply {
                textColor = ContextCompat.getColor(this@LoginActivity, R.color.color_f5)
                isUnderline = false
                onClickListener = {
                    WebViewActivity.openUrl(
                        this@LoginActivity,
                        ApiClient.appendToken(
                            AppContextHolder.getContext(),
                            "https://static.reader.example/static/userAgreement"
                        )
                    )
                }
            })
        // 隐私政策
        links.add(
            LinkBuilder(getString(R.string.common_privacy_policy)).apply {
                textColor = ContextCompat.getColor(this@LoginActivity, R.color.color_f5)
                isUnderline = false
                onClickListener = {
                    WebViewActivity.openUrl(
                        this@LoginActivity,
                        ApiClient.appendToken(
                            AppContextHolder.getContext(),
                            "https://static.reader.example/static/policy"
                        )
                    )
                }
            })
        return links
    }

    /**
     * Wires all view listeners; it is called once from onCreate after setContentView, because
     * every lookup here needs the inflated layout and uses !!.
     */
    private fun bindListeners() {
        findViewById<ClearEditText>(R.id.mobileEdit)!!.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            // The login button is enabled whenever the field holds text; the presenter then gets
            // the new text, the edit position (start) and the count of replaced characters
            // (before), except when the field has just become empty.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val loginBtn = findViewById<Button>(R.id.loginBtn)!!
                loginBtn.isEnabled = !StringUtils.isEmpty(
                    s.toString()
                )
                // An emptied field leaves nothing to filter, so the presenter is skipped; the
                // button was already disabled by the line above.
                if (s != null && s.isEmpty()) return
                presenter.filterLoginMobile(s.toString(), start, before)
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        findViewById<ImageView>(R.id.backImg)!!.setOnClickListener {
            finish()
        }
        // The checks run in order, code present and then protocol accepted; only after both pass
        // is the click tracked and login requested, so a failed check sends no statistic.
        findViewById<Button>(R.id.loginBtn)!!.setOnClickListener {
            val mobileEdit = findViewById<ClearEditText>(R.id.mobileEdit)!!
            // Strips all whitespace, so a field showing "138 0000 0000" yields "13800000000".
            val phone = "${mobileEdit.text}".replace("\\s".toRegex(), "")
            val codeEdit = findViewById<EditText>(R.id.verifyCodeEdit)!!
            val code = codeEdit.text.toString().trim()
            if (StringUtils.isEmpty(code)) {
                showMessage(getString(R.string.not_receive_phone_code))
                return@setOnClickListener
            }
            val protocolCheckbox = findViewById<CheckBox>(R.id.protocolCheckbox)!!
            if (!protocolCheckbox.isChecked) {
                showToast(R.string.select_login_protocol)
                return@setOnClickListener
            }
            StatisticTracker.trackClick("70019", "-1003", "", "")
            presenter.login(phone, code)
        }
        // A code is requested only for a number that passes StringUtils.isValidPhone after
        // whitespace removal; otherwise a prompt to enter the number is shown.
        findViewById<TextView>(R.id.getCodeTxt)!!.setOnClickListener {
            val mobileEdit = findViewById<ClearEditText>(R.id.mobileEdit)!!
            val mobile = "${mobileEdit.text}".replace("\\s".toRegex(), "")
            if (!StringUtils.isValidPhone(mobile)) {
                showMessage(getString(R.string.enter_phone_number))
                return@setOnClickListener
            }
            presenter.getVerifyCode(mobile)
        }
        val protocol = findViewById<TextView>(R.id.protocolTxt)!!
        // Attaches the links from buildProtocolLinks to protocolTxt.
        LinkBuilder2.bind(protocol).apply {
            setLinks(buildProtocolLinks())
            build()
        }
    }

    /**
     * Supplies the presenter class to BaseActivity.
     */
    override fun checkLocateTime(): Class<LoginPresenter> {
        return LoginPresenter::class.java
    }

    /**
     * Supplies the view interface class to BaseActivity.
     */
    override fun getViewClass(): Class<LoginView> {
        return LoginView::class.java
    }

    /**
     * Announces that a code was sent and starts a countdown on getCodeTxt lasting 60 * 1000 ms
     * with 1000 ms ticks, which makes 60 ticks.
     */
    override fun onReload() {
        showToast(R.string.get_verify_code)
        countDownTimer =
            CodeCountDownTimer(findViewById<TextView>(R.id.getCodeTxt)!!, 60 * 1000, 1000)
        countDownTimer?.start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        // If extras exist but lack "type", getInt returns 0 and overwrites the default.
        intent.extras?.let { loginType = it.getInt("type") }
        bindListeners()
    }

    override fun onDestroy() {
        // Stops the countdown so it no longer updates getCodeTxt once the screen is gone.
        countDownTimer?.cancel()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, so each return to the screen is counted again; loginType goes into
        // the JSON payload under "type".
        StatisticTracker.trackPageView(
            "70019", "-2", "", StatisticTracker.toJsonString(
                "type", loginType
            )
        )
    }

    /**
     * Shows reward_desc when the server sent one, else the generic success text. A screen opened
     * with from_visitor set to true goes on to MainActivity; any other caller is told through an
     * ACTION_GROUPCHANGE broadcast with isrefresh true. Both paths then close the one-key login
     * SDK's authorization activity and finish this screen.
     */
    override fun onLoginSuccess(bean: LoginBean.LoginBeans) {
        val isFromVisitor = intent.getBooleanExtra("from_visitor", false)
        if (!TextUtils.isEmpty(bean.reward_desc)) {
            showMessage(bean.reward_desc)
        } else {
            showMessage(getString(R.string.login_success))
        }
        if (isFromVisitor) {
            startActivity(Intent(this, MainActivity::class.java))
        } else {
            val intent = Intent("ACTION_GROUPCHANGE")
            intent.putExtra("isrefresh", true)
            sendBroadcast(intent)
        }
        com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().finishAuthActivity()
        finish()
    }

    /**
     * Writes the number back into the field and puts the cursor at selectionStart; that index has
     * to lie within the new text, as EditText.setSelection requires.
     */
    override fun onLoginFailed(phone: String?, selectionStart: Int) {
        findViewById<ClearEditText>(R.id.mobileEdit)!!.setText(phone)
        findViewById<ClearEditText>(R.id.mobileEdit)!!.setSelection(selectionStart)
    }

    companion object {
        /**
         * 选择其他手机登录
         */
        const val TYPE_SELECT_OTHER_PHONE = 2

        /**
         * 一键登录失败
         */
        const val TYPE_GET_PHONE_FAILED = 1

        /**
         * Opens the screen with the given login type in the "type" extra; FLAG_ACTIVITY_NEW_TASK
         * lets a non-Activity context, such as the application, start it.
         */
        fun start(context: Context, type: Int) {
            val intent = Intent(context, LoginActivity::class.java)
            intent.putExtra("type", type)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }
}
