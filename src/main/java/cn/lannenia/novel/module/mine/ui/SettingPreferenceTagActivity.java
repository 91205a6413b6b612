/*
 * Lets the user tick up to maxCount categories for one channel and save them. start passes the cap
 * and a LikeItemsBean as extras and opens this screen for request 1001. onCreate reads them back
 * and finishes at once if the extras or the bean are missing. Taps flip CategoriesBean.checked in
 * place and keep selectedCount in step. Commit sends the checked keys to the presenter, which
 * calls finishWithResult to return the same edited bean.
 */
package cn.lannenia.novel.module.mine.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.common.CollectionUtils;
import cn.lannenia.novel.common.mvp.ui.BaseActivity;
import cn.lannenia.novel.module.mine.adapter.UserPreferenceAdapter;
import cn.lannenia.novel.module.mine.presenter.SettingPreferenceTagPresenter;
import cn.lannenia.novel.module.mine.view.SettingPreferenceTagView;
import cn.lannenia.novel.netunit.bean.CategoriesBean;
import cn.lannenia.novel.netunit.bean.LikeItemsBean;

import java.util.ArrayList;
import java.util.List;

public class SettingPreferenceTagActivity
        extends BaseActivity<SettingPreferenceTagPresenter, SettingPreferenceTagView>
        implements SettingPreferenceTagView {

    @BindView(R.id.title_txt)
    TextView mTitleTxt;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.commit_txt)
    TextView mCommitTxt;
    @BindView(R.id.select_max_count_txt)
    TextView mSelectMaxCountTxt;
    @BindView(R.id.select_count_txt)
    TextView mSelectCountTxt;
    private UserPreferenceAdapter adapter;
    private LikeItemsBean likeItems;
    /**
     * Read from "args_max_count". Bundle.getInt yields 0 when the key is absent, and then every
     * unchecked tap is refused.
     */
    private int maxCount;
    /**
     * Counts the checked categories, starting from the incoming bean and adjusted on each tap. It
     * must match the checked flags for the cap test to hold.
     */
    private int selectedCount = 0;

    public static void start(Activity activity, int maxCount, LikeItemsBean likeItemsBean) {
        Intent intent = new Intent(activity, SettingPreferenceTagActivity.class);
        Bundle data = new Bundle();
        data.putInt("args_max_count", maxCount);
        data.putSerializable("args_item", likeItemsBean);
        intent.putExtras(data);
        activity.startActivityForResult(intent, 1001);
    }

    @Override
    protected Class<SettingPreferenceTagPresenter> getPresenterClass() {
        return SettingPreferenceTagPresenter.class;
    }

    @Override
    protected Class<SettingPreferenceTagView> getViewClass() {
        return SettingPreferenceTagView.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preference_setting_tag);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
            return;
        }
        maxCount = bundle.getInt("args_max_count");
        likeItems = (LikeItemsBean) bundle.getSerializable("args_item");
        if (likeItems == null) {
            finish();
            return;
        }
        initAdapter();
    }

    private void initAdapter() {
        mTitleTxt.setText(getString(R.string.user_preference));
        adapter = new UserPreferenceAdapter();
        // The lambda's adapter parameter shadows the field, hence this.adapter in the body.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            CategoriesBean item = this.adapter.getItem(position);
            if (item == null) {
                return;
            }
            // Unticking is always allowed, and ticking is refused at the cap. With maxCount 3 and
            // three ticked, tapping a fourth shows the tip, while tapping a ticked one drops the
            // count to 2.
            if (!item.checked && selectedCount >= maxCount) {
                showToast(getString(R.string.preference_max_tips, maxCount));
                return;
            }
            // The count moves by the flag's old value, so it has to change before the flag flips.
            selectedCount = item.checked ? selectedCount - 1 : selectedCount + 1;
            item.checked = !item.checked;
            this.adapter.notifyItemChanged(position);
            updateCountText();
        });
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setAdapter(adapter);
        // Pre-ticked items are counted before the list is shown. If the bean arrives with more
        // ticked than maxCount, the count starts above the cap and new ticks are refused until
        // enough are cleared.
        if (likeItems != null && !CollectionUtils.isEmpty(likeItems.categories)) {
            for (CategoriesBean categories : likeItems.categories) {
                if (categories.checked) {
                    selectedCount++;
                }
            }
            adapter.setNewData(likeItems.categories);
        }
        updateCountText();
    }

    private void updateCountText() {
        mSelectMaxCountTxt.setText(getString(R.string.select_max_tag_count, maxCount));
        mSelectCountTxt.setText(getString(R.string.select_tag_count, selectedCount, maxCount));
    }

    @OnClick(R.id.commit_txt)
    public void onCommitTxtClicked() {
        // Checked keys "3" and "7" become the id "3,7", sent with the bean's channel. With nothing
        // checked, a tip shows and nothing is sent.
        List<String> tagList = new ArrayList<>();
        for (CategoriesBean categoriesBean : likeItems.categories) {
            if (categoriesBean.checked) {
                tagList.add(categoriesBean.key);
            }
        }
        if (CollectionUtils.isEmpty(tagList)) {
            showToastRes(R.string.select_least_tag_count);
            return;
        }
        String id = TextUtils.join(",", tagList);
        mPresenter.saveUserPreference(id, likeItems.channel);
    }

    @OnClick(R.id.back_img)
    public void onBackImgClicked() {
        onBackPressed();
    }

    /**
     * The presenter calls this after saving. It marks the bean checked and reuses the launching
     * intent, so the caller receives the original extras plus "args_preference".
     */
    @Override
    public void finishWithResult() {
        showToast(getString(R.string.save_user_preference_success));
        likeItems.checked = true;
        Intent intent = getIntent();
        intent.putExtra("args_preference", likeItems);
        setResult(RESULT_OK, intent);
        finish();
    }
}
