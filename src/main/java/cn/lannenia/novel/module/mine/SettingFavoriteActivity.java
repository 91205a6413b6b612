/*
 * Lets the user pick favourite reading categories from two grids and save them to the server.
 * onCreate binds views and adapters in initView, then initData fetches the categories; success
 * fills the two adapters from the first two groups and sets the cap maxCheckedSize. Taps flip the
 * checked flag on CategoriesBean objects shared with likeItems, and updateSelectedCount recounts
 * across all groups to enforce the cap and refresh the counter. Confirm collects the checked keys,
 * joins them with commas, sends them, reports statistics and closes the screen. A successful save
 * stores the ids locally, starts the main screen and posts a refresh event.
 */
package cn.lannenia.novel.module.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lannenia.novel.module.main.ui.MainActivity;
import cn.lannenia.novel.R;
import cn.lannenia.novel.api.UserLikeRepository;
import cn.lannenia.novel.basecomponent.common.ErrorInfo;
import cn.lannenia.novel.basecomponent.manager.ToastManager;
import cn.lannenia.novel.basecomponent.network.callback.RequestCallback2;
import cn.lannenia.novel.basecomponent.preferences.UserManager;
import cn.lannenia.novel.basecomponent.statistic.dmp.DmpStatistics;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.module.bookcity.CategoryAdapter;
import cn.lannenia.novel.module.mine.widget.FullyGridLayoutManager;
import cn.lannenia.novel.netunit.bean.CategoriesBean;
import cn.lannenia.novel.netunit.bean.CustomLikeBean;
import cn.lannenia.novel.netunit.bean.LikeItemsBean;
import cn.lannenia.novel.netunit.bean.RefreshRecommentDataBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述: 阅读喜好设置页面
 */
public class SettingFavoriteActivity extends EFragmentActivity implements View.OnClickListener {

    private RecyclerView secondRecyclerView;
    private RecyclerView firstRecyclerView;
    private TextView selectedCountView;
    private ImageView backButton;
    private Activity activity;
    Context context;
    private CustomLikeBean.CustomLikeBeans likeData;
    /**
     * The same objects the adapters display, so checked flags set by taps are exactly what
     * updateSelectedCount and saveSelection read.
     */
    private List<LikeItemsBean> likeItems;
    private CategoryAdapter secondAdapter;
    private CategoryAdapter firstAdapter;
    private TextView confirmView;

    /**
     * Last joined id string written by saveSelection and read by onClick for the statistics
     * report.
     */
    private String selectedCategoryIds = "";
    /**
     * Recomputed by updateSelectedCount from the checked flags; taps never change it directly.
     */
    private int selectedCount = 0;
    /**
     * Stays 0 until initData succeeds.
     */
    private int maxCheckedSize;


    private void initData() {
        // onStart and onFail are empty, so a failed load shows no error and leaves both grids
        // empty.
        UserLikeRepository.getLikeCategories(context, new RequestCallback2() {
            @Override
            public void onStart(Object obj) {
            }

            @Override
            public void onSuccess(Object obj) {
                CustomLikeBean bean = (CustomLikeBean) obj;
                if (bean != null) {
                    likeData = bean.data;
                    maxCheckedSize = likeData.max_cate_checked_size;
                    likeItems = likeData.items;
                    // Group 0 goes to the second grid and group 1 to the first, so the response
                    // must hold at least two groups.
                    secondAdapter.setNewData(likeItems.get(0).categories);
                    firstAdapter.setNewData(likeItems.get(1).categories);
                    // Counts categories that arrive already checked, so the counter starts from
                    // the saved choice.
                    updateSelectedCount();
                }

            }

            @Override
            public void onFail(Object obj) {
            }
        });
    }

    private void initView() {
        backButton = (ImageView) findViewById(R.id.back_image_view);
        backButton.setOnClickListener(this);
        selectedCountView = (TextView) findViewById(R.id.selected_tv);
        confirmView = (TextView) findViewById(R.id.confirm_tv);
        confirmView.setBackground(getResources().getDrawable(R.drawable.selector_luck_submit_enable));
        confirmView.setOnClickListener(this);
        secondRecyclerView = (RecyclerView) findViewById(R.id.recyclerView3);
        firstRecyclerView = (RecyclerView) findViewById(R.id.recyclerView2);
        // Three columns per row.
        FullyGridLayoutManager firstLayoutManager = new FullyGridLayoutManager(context, 3);
        firstAdapter = new CategoryAdapter(context, null);
        firstRecyclerView.setLayoutManager(firstLayoutManager);
        firstRecyclerView.setAdapter(firstAdapter);
        firstRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The first recount makes selectedCount cover checks in both grids. Unchecking is
                // always allowed, but checking is allowed only below the cap; with a cap of 3, two
                // checked lets the tap through and three shows a toast. The second recount updates
                // the label after the change.
                CategoriesBean categoriesBean = (CategoriesBean) adapter.getItem(position);
                updateSelectedCount();
                if (categoriesBean.checked) {
                    categoriesBean.checked = false;
                    firstAdapter.notifyDataSetChanged();
                } else {
                    if (selectedCount >= maxCheckedSize) {
                        ToastManager.showToast(context, "最多选中三个");
                    } else {
                        categoriesBean.checked = true;
                        firstAdapter.notifyDataSetChanged();
                    }
                }
                updateSelectedCount();
            }
        });
        // The second grid follows the same rules and shares the same count.
        FullyGridLayoutManager fullGridLayoutManager = new FullyGridLayoutManager(context, 3);
        secondAdapter = new CategoryAdapter(context, null);
        secondRecyclerView.setLayoutManager(fullGridLayoutManager);
        secondRecyclerView.setAdapter(secondAdapter);
        secondRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                CategoriesBean categoriesBean = (CategoriesBean) adapter.getItem(position);
                updateSelectedCount();
                if (categoriesBean.checked) {
                    categoriesBean.checked = false;
                    secondAdapter.notifyDataSetChanged();
                } else {
                    if (selectedCount >= maxCheckedSize) {
                        ToastManager.showToast(context, "最多选中三个");
                    } else {
                        categoriesBean.checked = true;
                        secondAdapter.notifyDataSetChanged();
                    }
                }
                updateSelectedCount();
            }
        });
    }

    /**
     * 以逗号链接
     *
     * @param strings
     */
    public static String joinKeys(List<String> strings) {
        StringBuilder sb = new StringBuilder();
        if (strings != null && strings.size() > 0) {
            for (int i = 0; i < strings.size(); i++) {
                if (i < strings.size() - 1) {
                    sb.append(strings.get(i) + ",");
                } else {
                    sb.append(strings.get(i));
                }
            }
        }
        return sb.toString();
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SettingFavoriteActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // saveSelection only starts the request, and finish runs right away without waiting for
        // it, so the result toasts and navigation come from callbacks.
        if (view.getId() == R.id.confirm_tv) {
            //设置
            saveSelection();
            JSONObject jsonObject = new JSONObject();
            try {
                // When no categories were loaded, saveSelection returns early and this reports the
                // previous value, which starts as "".
                jsonObject.put("category_ids", selectedCategoryIds);
                DmpStatistics.reportClick("70005", "-1010", "", jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            finish();
        } else if (view.getId() == R.id.back_image_view) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Set before initView, which builds the layout managers and adapters with it.
        context = getApplicationContext();
        setContentView(R.layout.activity_setting_choice);
        initView();
        // Must follow initView because its success callback writes into the adapters.
        initData();
        DmpStatistics.reportPageView("70005", "-4", "", "");
    }

    /**
     * 更新Count
     */
    private void updateSelectedCount() {
        // Walks every category in every group, not just the grid that was tapped.
        selectedCount = 0;
        if (likeItems != null && likeItems.size() > 0) {
            for (int i = 0; i < likeItems.size(); i++) {
                for (int j = 0; j < likeItems.get(i).categories.size(); j++) {
                    if (likeItems.get(i).categories.get(j).checked) {
                        selectedCount = selectedCount+1;
                    }
                }
            }
        }
        // For example, two checked with a cap of 3 shows 已选择2/3.
        selectedCountView.setText("已选择" + selectedCount + "/" + maxCheckedSize);
    }

    /**
     * 提交数据
     */
    private void saveSelection() {
        // With nothing loaded nothing is sent, and selectedCategoryIds keeps its old value.
        if (likeItems == null || likeItems.size() == 0) {
            return;
        }
        List<String> favoriteId = new ArrayList<String>();
        if (likeItems != null && likeItems.size() > 0) {
            for (int i = 0; i < likeItems.size(); i++) {
                for (int j = 0; j < likeItems.get(i).categories.size(); j++) {
                    if (likeItems.get(i).categories.get(j).checked) {
                        favoriteId.add(likeItems.get(i).categories.get(j).key);
                    }
                }
            }
        }
        selectedCategoryIds = joinKeys(favoriteId);
        // Final copy so the anonymous callback can store the same string.
        final String ids = joinKeys(favoriteId);
        final String title = "";
        UserLikeRepository.saveLikeCategories(context, ids, title, new RequestCallback2() {
            @Override
            public void onStart(Object obj) {
            }

            @Override
            public void onSuccess(Object obj) {
                // Ids are stored locally only after the server accepts them.
                UserManager.getInstance(context).setLikeCategoryIds(ids);
                ToastManager.showToast(context, "设置成功");
                Intent intent = new Intent(activity, MainActivity.class);
                // MainActivity receives the extra scheme with the value bookcity.
                intent.putExtra("scheme", "bookcity");
                activity.startActivity(intent);
                // Lets EventBus subscribers know the preferred categories changed.
                EventBus.getDefault().post(new RefreshRecommentDataBean());
            }

            @Override
            public void onFail(Object obj) {
                // Shows the server's error text when present; a null object or empty desc gives
                // the generic retry message.
                ErrorInfo errorInfo = (ErrorInfo) obj;
                if (errorInfo != null && !TextUtils.isEmpty(errorInfo.desc)) {
                    ToastManager.showToast(context, errorInfo.desc);
                } else {
                    ToastManager.showToast(context, "网络出错，请重试");
                }
            }
        });
    }
}
