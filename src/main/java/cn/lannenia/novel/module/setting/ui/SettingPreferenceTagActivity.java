/*
 * Lets the user check up to maxCount categories from the LikeItemsBean that start passes in. Taps
 * flip CategoriesBean.checked in place and keep selectedCount in step. Commit sends the checked
 * keys, joined by commas, with the channel to presenter.saveUserPreference. onPreferenceSaved then
 * returns the updated bean under "args_preference" with RESULT_OK and closes the page. Missing
 * extras or a missing bean close the page right after the layout is bound.
 */
package cn.lannenia.novel.module.setting.ui;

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
import cn.lannenia.novel.basecomponent.bean.ListUtils;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.common.mvp.ui.BaseActivity;
import cn.lannenia.novel.preference.presenter.SavePreferencePresenter;
import cn.lannenia.novel.preference.view.PreferenceSettingView;
import cn.lannenia.novel.module.mine.component.adapter.UserPreferenceAdapter;
import cn.lannenia.novel.netunit.bean.CategoriesBean;
import cn.lannenia.novel.netunit.bean.LikeItemsBean;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 偏好标签设置页面
 */
public class SettingPreferenceTagActivity extends BaseActivity<SavePreferencePresenter, PreferenceSettingView> implements PreferenceSettingView {

    @BindView(R.id.tv_common_title)
    TextView mTitleTxt;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_select_max_count)
    TextView mSelectMaxCountTxt;
    @BindView(R.id.tv_commit_txt)
    TextView mCommitTxt;
    @BindView(R.id.tv_select_count)
    TextView mSelectCountTxt;
    /**
     * maxCount comes from the caller. selectedCount is the number of checked categories, first
     * counted in initList and then changed on each accepted tap. likeItems is the bean being
     * edited and returned.
     */
    private UserPreferenceAdapter adapter;
    private int maxCount;
    private int selectedCount;
    private LikeItemsBean likeItems;

    public static void start(Activity context, int maxCount, LikeItemsBean likeItems) {
        Intent intent = new Intent(context, SettingPreferenceTagActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("args_max_count", maxCount);
        bundle.putSerializable("args_item", likeItems);
        intent.putExtras(bundle);
        // Request code 1001 is the one SettingPreferenceActivity handles in onActivityResult.
        context.startActivityForResult(intent, 1001);
    }

    @Override
    protected Class<SavePreferencePresenter> checkLocateTime() {
        return SavePreferencePresenter.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_perference_tag);
        ButterKnife.bind(this);
        //获取传入的参数
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
            return;
        }
        // getInt gives 0 when the key is absent. In that case no unchecked item can be selected.
        maxCount = bundle.getInt("args_max_count");
        likeItems = (LikeItemsBean) bundle.getSerializable("args_item");
        if (likeItems == null) {
            finish();
            return;
        }
        initList();
    }

    @OnClick(R.id.iv_common_back)
    public void onBackImgClicked() {
        onBackPressed();
    }

    @OnClick(R.id.tv_commit_txt)
    public void onCommitTxtClicked() {
        List<String> savePreference = new ArrayList<>();
        // For example, checked keys "a" and "b" give "a,b". With nothing checked, a tip is shown
        // and nothing is saved.
        for (CategoriesBean item : likeItems.categories) {
            if (item.checked) {
                savePreference.add(item.key);
            }
        }
        if (ListUtils.isEmpty(savePreference)) {
            showToast(R.string.setting_preference_select_count_tips);
            return;
        }
        String style_labels = TextUtils.join(",", savePreference);//将列表转成String 逗号隔开
        //埋点
        JsonObject model = new JsonObject();
        model.addProperty("sex", likeItems.channel);
        model.addProperty("category_id", style_labels);
        StatisticTracker.trackClick("70005", "-4001", "", model.toString());
        //提交作品风格，选择的男频、女频
        presenter.saveUserPreference(style_labels, likeItems.channel);
    }

    private void initList() {
        mTitleTxt.setText(getString(R.string.setting_preference_title));
        adapter = new UserPreferenceAdapter();
        adapter.setOnItemClickListener((adapter, view, position) -> {
            CategoriesBean item = this.adapter.getItem(position);
            if (item == null) return;
            // Checking is blocked once the limit is reached, but unchecking is always allowed. For
            // example, with max 3 and 3 checked, tapping a checked item drops the count to 2.
            if (!item.checked && selectedCount >= maxCount) {
                showMessage(getString(R.string.setting_preference_select_max_tips, maxCount));
                return;
            }
            // The count is adjusted before the flag flips, because the adjustment reads the item's
            // old state.
            selectedCount = item.checked ? selectedCount - 1 : selectedCount + 1;
            item.checked = !item.checked;
            this.adapter.notifyItemChanged(position);
            updateCountText();
        });
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setAdapter(adapter);

        // Items already checked in the incoming bean count toward the limit from the start.
        if (likeItems != null && !ListUtils.isEmpty(likeItems.categories)) {
            for (CategoriesBean prefer : likeItems.categories) {
                if (prefer.checked) {
                    selectedCount += 1;
                }
            }
            adapter.setNewData(likeItems.categories);
        }
        // Runs even when there are no categories, so both labels always show, e.g. with 0
        // selected.
        updateCountText();
    }

    @Override
    public void onPreferenceSaved() {
        showMessage(getString(R.string.setting_preference_save_success));
        // The bean is marked checked and returned on the same intent that started this page.
        likeItems.checked = true;
        Intent intent = getIntent();
        intent.putExtra("args_preference", likeItems);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void updateCountText() {
        // Both labels are built from format strings, one with maxCount and one with selectedCount
        // and maxCount.
        mSelectMaxCountTxt.setText(getString(R.string.setting_preference_select_max_count, maxCount));
        mSelectCountTxt.setText(getString(R.string.setting_preference_select_count, selectedCount, maxCount));
    }

    @Override
    protected Class<PreferenceSettingView> getViewClass() {
        return PreferenceSettingView.class;
    }
}
