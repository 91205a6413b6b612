/*
 * Shows the reading-channel choice, male "M" or female "W", for the user's preferences. onCreate
 * asks the presenter for the current data, and the presenter answers through showGenderTag and
 * openPreferenceTag. openPreferenceTag opens SettingPreferenceTagActivity for result, and the
 * LikeItemsBean that screen returns is handed back to the presenter in onActivityResult.
 */
package cn.lannenia.novel.module.mine.ui;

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
import cn.lannenia.novel.basecomponent.common.StringUtils;
import cn.lannenia.novel.common.mvp.ui.BaseActivity;
import cn.lannenia.novel.module.mine.presenter.SettingPreferencePresenter;
import cn.lannenia.novel.module.mine.view.SettingPreferenceView;
import cn.lannenia.novel.netunit.bean.LikeItemsBean;

public class SettingPreferenceActivity extends BaseActivity<SettingPreferencePresenter, SettingPreferenceView>
        implements SettingPreferenceView {

    @BindView(R.id.title_txt)
    TextView mTitleTxt;
    @BindView(R.id.female_novel_tag)
    TextView mFemaleNovelTag;
    @BindView(R.id.male_novel_tag)
    TextView mMaleNovelTag;
    @BindView(R.id.female_cl_layout)
    ConstraintLayout mFemaleClLayout;
    @BindView(R.id.male_cl_layout)
    ConstraintLayout mMaleClLayout;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SettingPreferenceActivity.class));
    }

    /**
     * The cap and the bean come from the presenter. The edited bean comes back through
     * onActivityResult.
     */
    @Override
    public void openPreferenceTag(int maxCount, LikeItemsBean likeItemsBean) {
        SettingPreferenceTagActivity.start(this, maxCount, likeItemsBean);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // 1001 is the request code that SettingPreferenceTagActivity.start uses, and
            // "args_preference" is the extra its finishWithResult sets. A cancelled screen or a
            // missing bean leaves the presenter untouched.
            if (requestCode == 1001 && resultCode == RESULT_OK) {
                LikeItemsBean itemsBean = (LikeItemsBean) data.getSerializableExtra("args_preference");
                if (itemsBean == null) {
                    return;
                }
                mPresenter.setPreferenceChecked(itemsBean);
            }
        }
    }

    @Override
    public void showGenderTag(String channel, String value) {
        mMaleNovelTag.setVisibility(StringUtils.isEqual(channel, "M") ? View.VISIBLE : View.GONE);
        mFemaleNovelTag.setVisibility(StringUtils.isEqual(channel, "W") ? View.VISIBLE : View.GONE);
        mMaleClLayout.setSelected(StringUtils.isEqual(channel, "M"));
        mFemaleClLayout.setSelected(StringUtils.isEqual(channel, "W"));
        if (StringUtils.isEqual(channel, "M")) {
            mMaleNovelTag.setText(getString(R.string.setting_novel_tag, value));
        } else if (StringUtils.isEqual(channel, "W")) {
            mFemaleNovelTag.setText(getString(R.string.setting_novel_tag, value));
        }
    }

    @Override
    protected Class<SettingPreferencePresenter> getPresenterClass() {
        return SettingPreferencePresenter.class;
    }

    @Override
    protected Class<SettingPreferenceView> getViewClass() {
        return SettingPreferenceView.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preference_setting);
        // Views must be bound before getPreferenceData, because the presenter's callbacks write to
        // these fields.
        ButterKnife.bind(this);
        mTitleTxt.setText(getString(R.string.user_preference));
        mPresenter.getPreferenceData();
    }

    @OnClick(R.id.back_img)
    void onBackClick() {
        onBackPressed();
    }

    /**
     * The screen only forwards the tapped channel code, and the presenter decides what follows.
     */
    @OnClick(R.id.male_cl_layout)
    public void onMaleClLayoutClicked() {
        mPresenter.handlerSelectChannel("M");
    }

    @OnClick(R.id.female_cl_layout)
    public void onFemaleClLayoutClicked() {
        mPresenter.handlerSelectChannel("W");
    }
}
