/*
 * Runs a first-launch taste guide. It fetches like-categories from the server and lets the user
 * pick one channel tab (W or the other) plus up to a server-set number of categories. It then
 * saves the choice and opens MainActivity. initData fills likeItems and the tab flags, and
 * refreshCategories shows the active tab's list and sets the confirm button's look. The grid click
 * handler toggles checked flags inside likeItems, then calls refreshCategories again. The code
 * reads likeItems index 0 as the W list and index 1 as the other channel, and leaves the screen
 * only through skip or confirm because the back key is consumed.
 */
package cn.lannenia.novel.module.bookcity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lannenia.novel.module.main.ui.MainActivity;
import cn.lannenia.novel.basecomponent.manager.ToastManager;
import cn.lannenia.novel.basecomponent.network.callback.RequestCallback;
import cn.lannenia.novel.basecomponent.preference.UserPreferences;
import cn.lannenia.novel.basecomponent.statistic.dmp.DmpStatistics;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.module.reader.ReaderSettings;
import cn.lannenia.novel.netunit.bean.CategoriesBean;
import cn.lannenia.novel.netunit.bean.CustomLikeBean;
import cn.lannenia.novel.netunit.bean.LikeItemsBean;
import cn.lannenia.novel.api.UserLikeRepository;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.netease.nim.uikit.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GuideActivity extends EFragmentActivity implements View.OnClickListener {
    Context context;
    /**
     * Server payload kept after initData succeeds; null until then.
     */
    private CustomLikeBean.CustomLikeBeans likeBeans;
    /**
     * Per-channel entries from the server; every method that touches categories reads index 0 as
     * the W channel and index 1 as the other, and checks for null or empty first. The adapter is
     * handed these same category lists, so checked flags set here show on the next refresh.
     */
    private List<LikeItemsBean> likeItems;

    private ImageView girlTabIcon;
    private ImageView boyTabIcon;
    private TextView hintText;
    private TextView confirmButton;
    private TextView skipButton;
    private CategoriesAdapter categoryAdapter;

    private RecyclerView categoryList;
    /**
     * refreshCategories rewrites these two flags so that exactly one is true: if both are set the
     * W tab wins, and if neither is set it falls back to W.
     */
    private boolean girlSelected = false; //是否是女生tab
    private boolean boySelected = false;//是否是男生tab
    private int maxCheckedSize;//分类最大可选数量
    /**
     * Written by submitSelection before its save request is sent, then read by the confirm
     * handler's click report and by the save callback.
     */
    String selectedCategoryIds = "";//最终选中的分类id，用","分隔
    private String selectedChannel = "";//最终类别(M,W)

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getApplicationContext();
        setContentView(cn.lannenia.novel.R.xml.layout_guide_activity);
        getIntent().getBooleanExtra("isFromSplash", false);
        // initView must run first, because initData's callback writes to hintText, the tab icons
        // and categoryAdapter, which initView creates.
        initView();
        initData();
        DmpStatistics.reportPageView("70009", "-2", "", "");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key, so the guide can be left only through the skip or confirm
        // buttons.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * On success it records the max count and fills likeItems. It then sets the tab flags from
     * each entry's checked value and stores the matching sex (W gives 0, otherwise 1), and draws
     * the active tab. Start and failure do nothing, so the grid stays empty on failure.
     */
    private void initData() {
        UserLikeRepository.getLikeCategories(context, new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                CustomLikeBean customLikeBean = (CustomLikeBean) o;
                // A null result leaves likeItems null, so the click, clear and submit paths all
                // return early.
                if (customLikeBean != null) {
                    likeBeans = customLikeBean.data;
                    maxCheckedSize = likeBeans.max_cate_checked_size;
                    hintText.setText("阅读口味只能选" + 1 + "个，分类最多选" + maxCheckedSize + "个");
                    likeItems = likeBeans.items;
                    if (likeItems != null && likeItems.size() > 0) {
                        for (int i = 0; i < likeBeans.items.size(); i++) {
                            // Any channel other than W is handled as the male tab. If both entries
                            // come back checked, both flags end up true, the later entry's setSex
                            // call is the one that stays, and refreshCategories then shows the W
                            // tab.
                            if (likeItems.get(i).channel.equals("W")) {
                                if (likeItems.get(i).checked) {
                                    girlSelected = true;
                                    ReaderSettings.getInstance(context).setSex(0);
                                }
                                else {
                                    girlTabIcon.setImageResource(cn.lannenia.novel.R.mipmap.guide_girl_tab_normal);
                                }
                            }
                            else {
                                if (likeItems.get(i).checked) {
                                    boySelected = true;
                                    ReaderSettings.getInstance(context).setSex(1);
                                }
                                else {
                                    boyTabIcon.setImageResource((cn.lannenia.novel.R.mipmap.guide_boy_tab_normal));
                                }
                            }
                        }
                        refreshCategories();
                    }
                }
            }

            @Override
            public void onFail(Object o) {
            }

            @Override
            public void onStart(Object o) {
            }
        });
    }

    private void initView() {
        hintText = (TextView) findViewById(R.id.tv_hint_content);
        confirmButton = (TextView) findViewById(R.id.fl_square_btn);
        confirmButton.setBackground(getResources().getDrawable(cn.lannenia.novel.R.drawable.guide_confirm_bg_disabled));
        confirmButton.setOnClickListener(this);
        skipButton = (TextView) findViewById(R.id.tv_skip);
        skipButton.setOnClickListener(this);
        girlTabIcon = (ImageView) findViewById(R.id.img_woman);
        girlTabIcon.setOnClickListener(this);
        boyTabIcon = (ImageView) findViewById(R.id.img_male);
        boyTabIcon.setOnClickListener(this);
        categoryList = (RecyclerView) findViewById(R.id.rv_categories);
        // Three columns; the adapter starts with no data until refreshCategories hands it a
        // channel list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        categoryAdapter = new CategoriesAdapter(context, null);
        categoryList.setLayoutManager(gridLayoutManager);
        categoryList.setAdapter(categoryAdapter);
        categoryList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Toggles the tapped category in the active channel's list by matching its key.
                // Example with maxCheckedSize 3 and three already checked: tapping a checked one
                // unchecks it (count 2). Tapping an unchecked one leaves the count at 3 and shows
                // the limit toast.
                CategoriesBean categoriesBean = (CategoriesBean) adapter.getItem(position);
                if (likeItems == null || likeItems.size() == 0) return;
                // This branch ends with refreshCategories, which sets boySelected to false, so at
                // most one of the two branches runs per tap.
                if (girlSelected) {
                    for (int i = 0; i < likeItems.get(0).categories.size(); i++) {
                        if (categoriesBean.key.equals(likeItems.get(0).categories.get(i).key)) {
                            if (categoriesBean.checked) {
                                likeItems.get(0).categories.get(i).checked = !categoriesBean.checked;
                            }
                            else {
                                if (countChecked(likeItems.get(0).categories) < maxCheckedSize) {
                                    likeItems.get(0).categories.get(i).checked = !categoriesBean.checked;
                                }
                                else {
                                    ToastManager.showToast(context, "最多选择" + maxCheckedSize + "个");
                                }
                            }
                        }
                        // Runs on every loop pass and unchecks everything in the other channel, so
                        // only the active channel carries selections into submitSelection.
                        clearMaleChecked();
                    }
                    // Redraws the grid from the updated list; the confirm button is then enabled
                    // only while at least one category in this channel is checked.
                    refreshCategories();
                    if (countChecked(likeItems.get(0).categories) > 0) {
                        confirmButton.setBackground(getResources().getDrawable(cn.lannenia.novel.R.drawable.guide_confirm_bg_enabled));
                        confirmButton.setTextColor(getResources().getColor(R.color.white));
                        confirmButton.setClickable(true);
                    }
                    else {
                        confirmButton.setBackground(getResources().getDrawable(cn.lannenia.novel.R.drawable.guide_confirm_bg_disabled));
                        confirmButton.setTextColor(getResources().getColor(cn.lannenia.novel.R.color.text_disabled));
                        confirmButton.setClickable(false);
                    }
                }
                if (boySelected) {
                    // Same toggle for the channel at index 1, clearing the W list instead.
                    for (int i = 0; i < likeItems.get(1).categories.size(); i++) {
                        if (categoriesBean.key.equals(likeItems.get(1).categories.get(i).key)) {
                            if (categoriesBean.checked) {
                                likeItems.get(1).categories.get(i).checked = !categoriesBean.checked;
                            }
                            else {
                                if (countChecked(likeItems.get(1).categories) < maxCheckedSize && !categoriesBean.checked) {
                                    likeItems.get(1).categories.get(i).checked = !categoriesBean.checked;
                                }
                                else {
                                    ToastManager.showToast(context, "最多选择" + maxCheckedSize + "个");
                                }
                            }
                        }
                        clearFemaleChecked();
                    }
                    refreshCategories();
                    if (countChecked(likeItems.get(1).categories) > 0) {
                        confirmButton.setBackground(getResources().getDrawable(cn.lannenia.novel.R.drawable.guide_confirm_bg_enabled));
                        confirmButton.setTextColor(getResources().getColor(R.color.white));
                        confirmButton.setClickable(true);
                    }
                    else {
                        confirmButton.setBackground(getResources().getDrawable(cn.lannenia.novel.R.drawable.guide_confirm_bg_disabled));
                        confirmButton.setTextColor(getResources().getColor(cn.lannenia.novel.R.color.text_disabled));
                        confirmButton.setClickable(false);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Switching tabs only swaps the flags; checks already made in the other channel stay in
        // likeItems until the next grid tap clears them.
        if (v.getId() == R.id.img_male) {
            boySelected = true;
            girlSelected = false;
            refreshCategories();
        }
        else if (v.getId() == R.id.img_woman) {
            boySelected = false;
            girlSelected = true;
            refreshCategories();
        }
        else if (v.getId() == R.id.tv_skip) {
            this.startActivity(new Intent(GuideActivity.this, MainActivity.class));
            this.finish();
            DmpStatistics.reportClick("70009", "-1003", "", "");
        }
        else if (v.getId() == R.id.fl_square_btn) {
            submitSelection();
            this.startActivity(new Intent(GuideActivity.this, MainActivity.class));

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("category_ids", selectedCategoryIds);
                jsonObject.put("channel", selectedChannel);
                DmpStatistics.reportClick("70009", "-1002", "", jsonObject.toString());
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
            this.finish();
        }
    }

    /**
     * Unchecks every category in the list at index 1, the non-W channel.
     */
    private void clearMaleChecked() {
        if (likeItems == null || likeItems.size() == 0) return;
        for (int i = 0; i < likeItems.get(1).categories.size(); i++) {
            likeItems.get(1).categories.get(i).checked = false;
        }
    }

    /**
     * Unchecks every category in the list at index 0, the W channel.
     */
    private void clearFemaleChecked() {
        if (likeItems == null || likeItems.size() == 0) return;
        for (int i = 0; i < likeItems.get(0).categories.size(); i++) {
            likeItems.get(0).categories.get(i).checked = false;
        }
    }

    /**
     * Collects the keys of checked categories in the active channel, in list order, and saves them
     * with channel code W or M. Example: W active with keys 12 and 15 checked gives 12,15 and
     * channel W. With neither flag set, no ids are collected, the channel stays empty and sex
     * becomes 0.
     */
    private void submitSelection() {
        if (likeItems == null || likeItems.size() == 0) return;
        List<String> selectedIds = new ArrayList<>();
        String channel = "";
        if (girlSelected) {
            for (int j = 0; j < likeItems.get(0).categories.size(); j++) {
                if (likeItems.get(0).categories.get(j).checked) {
                    selectedIds.add(likeItems.get(0).categories.get(j).key);
                }
            }
            channel = "W";
        }
        else if (boySelected) {
            for (int i = 0; i < likeItems.get(1).categories.size(); i++) {
                if (likeItems.get(1).categories.get(i).checked) {
                    selectedIds.add(likeItems.get(1).categories.get(i).key);
                }
            }
            channel = "M";
        }

        // Only M maps to 1; W and the empty channel both give 0, matching the values initData
        // stores.
        int sex = channel.equals("M") ? 1 : 0;
        ReaderSettings.getInstance(context).setSex(sex);
        selectedCategoryIds = joinIds(selectedIds);
        selectedChannel = channel;
        // Asynchronous save; on success the joined ids, read from the field at callback time, are
        // also kept in UserPreferences. Failure is silent.
        UserLikeRepository.saveLikeCategories(context, selectedCategoryIds, channel, new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                UserPreferences.getInstance(context).setLikeCategoryIds(selectedCategoryIds);
            }

            @Override
            public void onFail(Object o) {

            }

            @Override
            public void onStart(Object o) {

            }
        });
    }

    /**
     * Shows the active channel's list in the grid, updates both tab icons and normalizes the
     * flags. It then sets the confirm button's look and clickability from that channel's checked
     * count.
     */
    private void refreshCategories() {
        if (likeItems == null || likeItems.size() == 0) return;
        if (girlSelected) {
            girlTabIcon.setImageResource(cn.lannenia.novel.R.mipmap.guide_girl_tab_selected);
            categoryAdapter.setNewData(likeItems.get(0).categories);
            girlSelected = true;
            boySelected = false;
            boyTabIcon.setImageResource(cn.lannenia.novel.R.mipmap.guide_boy_tab_normal);
            if (countChecked(likeItems.get(0).categories) > 0) {
                confirmButton.setBackground(getResources().getDrawable(cn.lannenia.novel.R.drawable.guide_confirm_bg_enabled));
                confirmButton.setTextColor(getResources().getColor(R.color.white));
                confirmButton.setClickable(true);
            }
            else {
                confirmButton.setBackground(getResources().getDrawable(cn.lannenia.novel.R.drawable.guide_confirm_bg_disabled));
                confirmButton.setTextColor(getResources().getColor(cn.lannenia.novel.R.color.text_disabled));
                confirmButton.setClickable(false);
            }
        }
        else if (boySelected) {
            boyTabIcon.setImageResource(cn.lannenia.novel.R.mipmap.guide_boy_tab_selected);
            categoryAdapter.setNewData(likeItems.get(1).categories);
            girlSelected = false;
            boySelected = true;
            girlTabIcon.setImageResource(cn.lannenia.novel.R.mipmap.guide_girl_tab_normal);
            if (countChecked(likeItems.get(1).categories) > 0) {
                confirmButton.setBackground(getResources().getDrawable(cn.lannenia.novel.R.drawable.guide_confirm_bg_enabled));
                confirmButton.setTextColor(getResources().getColor(R.color.white));
                confirmButton.setClickable(true);
            }
            else {
                confirmButton.setBackground(getResources().getDrawable(cn.lannenia.novel.R.drawable.guide_confirm_bg_disabled));
                confirmButton.setTextColor(getResources().getColor(cn.lannenia.novel.R.color.text_disabled));
                confirmButton.setClickable(false);
            }
        }
        else {
            // Neither tab chosen: falls back to the W tab, exactly as in the first branch.
            girlTabIcon.setImageResource(cn.lannenia.novel.R.mipmap.guide_girl_tab_selected);
            categoryAdapter.setNewData(likeItems.get(0).categories);
            girlSelected = true;
            boySelected = false;
            boyTabIcon.setImageResource(cn.lannenia.novel.R.mipmap.guide_boy_tab_normal);
            if (countChecked(likeItems.get(0).categories) > 0) {
                confirmButton.setBackground(getResources().getDrawable(cn.lannenia.novel.R.drawable.guide_confirm_bg_enabled));
                confirmButton.setTextColor(getResources().getColor(R.color.white));
                confirmButton.setClickable(true);
            }
            else {
                confirmButton.setBackground(getResources().getDrawable(cn.lannenia.novel.R.drawable.guide_confirm_bg_disabled));
                confirmButton.setTextColor(getResources().getColor(cn.lannenia.novel.R.color.text_disabled));
                confirmButton.setClickable(false);
            }
        }
    }

    /**
     * Counts checked entries in beans, but returns 0 whenever likeItems is null or empty, whatever
     * beans holds.
     */
    private int countChecked(List<CategoriesBean> beans) {
        int checkedCount = 0;
        if (likeItems == null || likeItems.size() == 0) return 0;
        for (int i = 0; i < beans.size(); i++) {
            if (beans.get(i).checked) {
                checkedCount++;
            }
        }
        return checkedCount;
    }

    /**
     * Joins ids with commas and no trailing separator; null or an empty list gives an empty
     * string. Example: 3, 7 and 9 give 3,7,9.
     */
    public static String joinIds(List<String> idList) {
        StringBuilder stringBuilder = new StringBuilder();
        if (idList != null && idList.size() > 0) {
            for (int i = 0; i < idList.size(); i++) {
                if (i < idList.size() - 1) {
                    stringBuilder.append(idList.get(i) + ",");
                }
                else {
                    stringBuilder.append(idList.get(i));
                }
            }
        }
        return stringBuilder.toString();
    }

    @Override
    public boolean isUseGestureView() {
        return false;
    }
}
