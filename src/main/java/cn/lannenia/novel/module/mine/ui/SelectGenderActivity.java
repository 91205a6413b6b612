/*
 * Lets a new user choose male or female, or skip, and asks FreeBookPresenter to receive free books
 * for that choice. Each tap records a click event. Male and female also store channel 0 or 1 in
 * CalendarPrefs, then pass "M" or "W" to receiveFreeBooks; skip passes an empty string. When
 * showGenderDialog is invoked through GenderView, the activity opens the child or regular main
 * screen on the book city tab and finishes itself.
 */
package cn.lannenia.novel.module.mine.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.prefs.CalendarPrefs;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.common.mvp.ui.BaseActivity;
import cn.lannenia.novel.module.child.ChildMainActivity;
import cn.lannenia.novel.module.main.ui.MainActivity;
import cn.lannenia.novel.module.mine.login2.GenderView;
import cn.lannenia.novel.module.mine.presenter.FreeBookPresenter;

import com.google.gson.JsonObject;

/**
 * 选择性别并领取免费书籍
 */
public class SelectGenderActivity extends BaseActivity<FreeBookPresenter, GenderView> implements GenderView {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SelectGenderActivity.class));
    }

    @Override
    protected Class<FreeBookPresenter> checkLocateTime() {
        return FreeBookPresenter.class;
    }

    @Override
    protected Class<GenderView> getViewClass() {
        return GenderView.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_gender);
        // Must follow setContentView, because binding looks up required views in the inflated
        // layout and throws if they are absent.
        ButterKnife.bind(this);
        StatisticTracker.trackPageView("70009", "-2", "", "");
    }

    @OnClick(R.id.img_male)
    public void onMaleImgClicked() {
        StatisticTracker.trackClick("70009", "-1012", "", genderJson(1));
        // The channel is stored before the request, so it is already set when the presenter
        // responds.
        CalendarPrefs.getInstance(SelectGenderActivity.this).setChannel(0);
        presenter.receiveFreeBooks("M");
    }

    @OnClick(R.id.img_female)
    public void onFemaleImgClicked() {
        StatisticTracker.trackClick("70009", "-1012", "", genderJson(2));
        CalendarPrefs.getInstance(SelectGenderActivity.this).setChannel(1);
        presenter.receiveFreeBooks("W");
    }

    private String genderJson(int type) {
        // Builds the tracking payload, e.g. type 2 yields {"type":2}.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", type);
        return jsonObject.toString();
    }

    @OnClick(R.id.tv_skip)
    public void onSkipClicked() {
        StatisticTracker.trackClick("70009", "-1009", "", "");
        presenter.receiveFreeBooks("");
    }

    @Override
    public void showGenderDialog() {
        // Child mode routes to ChildMainActivity, otherwise to MainActivity. Both pass scheme
        // "bookcity", and overridePendingTransition must come right after startActivity so the
        // slide animations apply to this switch.
        if (UserInfoPrefs.getInstance(SelectGenderActivity.this).isChildModel()) {
            Intent intent = new Intent(SelectGenderActivity.this, ChildMainActivity.class);
            intent.putExtra("scheme", "bookcity");
            startActivity(intent);
            overridePendingTransition(R.anim.this_slide_enter, R.anim.this_slide_exit);
            finish();
        } else {
            Intent intent = new Intent(SelectGenderActivity.this, MainActivity.class);
            intent.putExtra("scheme", "bookcity");
            startActivity(intent);
            overridePendingTransition(R.anim.this_slide_enter, R.anim.this_slide_exit);
            finish();
        }

    }
}
