/*
 * Shows the reader's channel preference and opens the tag screen to change it. Through the
 * PreferenceView callbacks, showChannelSelection marks the male ("M") or female ("W") card and
 * fills its subtitle, and showChannelItem opens SettingPreferenceTagActivity with request code
 * 1001. The bean saved there comes back in onActivityResult and goes to
 * presenter.setPreferenceChecked. Views are bound before presenter.getPreferenceData is called,
 * because the callbacks write to bound fields.
 */
package cn.lannenia.novel.module.setting.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.common.mvp.ui.BaseActivity;
import cn.lannenia.novel.preference.presenter.PreferencePresenter;
import cn.lannenia.novel.preference.view.PreferenceView;
import cn.lannenia.novel.netunit.bean.LikeItemsBean;

import com.lannenia.baselib.util.StringUtils;

/**
 * 偏好设置页面
 */
public class SettingPreferenceActivity extends BaseActivity<PreferencePresenter, PreferenceView> implements PreferenceView {

    @BindView(R.id.tv_common_title)
    TextView mTitleTxt;
    @BindView(R.id.cl_female_layout)
    ConstraintLayout mFemaleClLayout;
    @BindView(R.id.cl_male_layout)
    ConstraintLayout mMaleClLayout;
    @BindView(R.id.tv_female_novel_tag)
    TextView mFemaleNovelTag;
    @BindView(R.id.tv_male_novel_tag)
    TextView mMaleNovelTag;

    public static void start(Activity context) {
        context.startActivity(new Intent(context, SettingPreferenceActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_preference);
        ButterKnife.bind(this);
        mTitleTxt.setText(getString(R.string.setting_preference_title));
        // Called after ButterKnife.bind, because the resulting callbacks set text and visibility
        // on the bound views.
        presenter.getPreferenceData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tracked on every resume, including the return from the tag screen.
        StatisticTracker.trackPageView("70005", "-7", "", "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result, e.g. when the tag screen was left with back, is ignored. Only request
        // 1001 with RESULT_OK and a non-null "args_preference" bean is handled.
        if (data == null)
            return;
        switch (requestCode) {
            case 1001:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        LikeItemsBean likeItems = (LikeItemsBean) data.getSerializableExtra("args_preference");
                        if (likeItems == null)
                            return;
                        //保存设置返回
                        presenter.setPreferenceChecked(likeItems);
                        break;
                }
                break;
        }
    }

    @OnClick(R.id.iv_common_back)
    void onBackClick() {
        onBackPressed();
    }

    @Override
    public void showChannelItem(int maxCount, LikeItemsBean item) {
        // Launched for a result with request code 1001, the code onActivityResult handles.
        SettingPreferenceTagActivity.start(this, maxCount, item);
    }

    @Override
    public void showChannelSelection(String channel, String channelStr) {
        // For example, channel "M" shows and fills the male subtitle, selects the male card, and
        // hides and deselects the female ones. Any other value hides both subtitles.
        mMaleNovelTag.setVisibility(StringUtils.isEqual(channel, "M") ? View.VISIBLE : View.GONE);
        mFemaleNovelTag.setVisibility(StringUtils.isEqual(channel, "W") ? View.VISIBLE : View.GONE);
        mMaleClLayout.setSelected(StringUtils.isEqual(channel, "M"));
        mFemaleClLayout.setSelected(StringUtils.isEqual(channel, "W"));

        if (StringUtils.isEqual(channel, "M")) {
            mMaleNovelTag.setText(getString(R.string.preferenceSubTitle, channelStr));

        } else if (StringUtils.isEqual(channel, "W")) {
            mFemaleNovelTag.setText(getString(R.string.preferenceSubTitle, channelStr));
        }
    }

    @OnClick(R.id.cl_female_layout)
    public void onFemaleClLayoutClicked() {
        // Each card passes its channel code to the presenter: "W" for the female card, "M" for the
        // male one.
        presenter.handlerSelectChannel("W");
    }

    @OnClick(R.id.cl_male_layout)
    public void onMaleClLayoutClicked() {
        presenter.handlerSelectChannel("M");
    }

    @Override
    protected Class<PreferencePresenter> checkLocateTime() {
        return PreferencePresenter.class;
    }

    @Override
    protected Class<PreferenceView> getViewClass() {
        return PreferenceView.class;
    }
}
