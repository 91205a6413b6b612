/*
 * Lets the user tick categories in a three-column grid loaded through CategoryApi, then passes the
 * checked keys with the channel, selectLimit and showJump flag to CustomSelectActivity. The static
 * start method puts the "channel" and "isShowJump" extras that onCreate reads back. showJump
 * decides whether the right-hand view that opens SplashActivity is shown. Selection lives on each
 * CategoriesBean's checked flag, which countChecked and getCheckedKeys scan. The category list
 * comes back through CategoriesLoadCallback, built with this activity.
 */
package cn.lannenia.novel.module.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.statistic.dmp.DmpStatistics;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.module.SplashActivity;
import cn.lannenia.novel.module.bookcity.CategoryGridAdapter;
import cn.lannenia.novel.netunit.CategoryApi;
import cn.lannenia.novel.netunit.bean.CategoriesBean;
import cn.lannenia.novel.netunit.bean.ChannelCategoryBean;

import java.util.ArrayList;
import java.util.List;

public class CustomCategoryActivity extends EFragmentActivity implements View.OnClickListener {
    Context context;
    Activity activity;

    private TextView leftView;
    private TextView rightView;

    private RecyclerView categoryRecyclerView;
    CategoryGridAdapter categoryAdapter;

    /**
     * getCheckedKeys treats null or empty as no selection.
     */
    List<CategoriesBean> categories;
    String channel;
    Handler handler = new CustomCategoryHandler(this);

    ChannelCategoryBean channelCategory;
    /**
     * Forwarded unchanged to CustomSelectActivity.start when the next view is clicked.
     */
    int selectLimit;
    int selectCount;
    TextView selectCountView;
    TextView nextView;
    boolean showJump;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_category);
        activity = this;
        context = this.getApplicationContext();
        channel = getIntent().getStringExtra("channel");
        // Defaults to false when the extra is missing, which hides the right-hand view.
        showJump = getIntent().getBooleanExtra("isShowJump", false);

        leftView = (TextView) findViewById(R.id.tv_left);
        rightView = (TextView) findViewById(R.id.tv_right);
        if (showJump) {
            rightView.setVisibility(View.VISIBLE);
        } else {
            rightView.setVisibility(View.GONE);
        }

        leftView.setOnClickListener(this);
        rightView.setOnClickListener(this);

        categoryRecyclerView = (RecyclerView) findViewById(R.id.rv_category);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        categoryAdapter = new CategoryGridAdapter(context, null);
        categoryRecyclerView.setLayoutManager(gridLayoutManager);
        categoryRecyclerView.setAdapter(categoryAdapter);
        categoryRecyclerView.a(new CustomCategoryScrollListener(this));

        selectCountView = (TextView) findViewById(R.id.tv_select_count);
        nextView = (TextView) findViewById(R.id.tv_next);
        nextView.setOnClickListener(this);

        loadCategories();
    }

    /**
     * The list must be non-null; for checked flags true, false, true it returns 2.
     */
    final int countChecked(List<CategoriesBean> categories){
        int count = 0;
        for(int i = 0; i < categories.size(); i++){
            if(categories.get(i).checked){
                count++;
            }
        }
        return count;
    }

    private void loadCategories() {
        CategoryApi.getCategories(context, new CategoriesLoadCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                onBackPressed();
                break;
            case R.id.tv_next:
                List<String> checkedKeys = getCheckedKeys();
                // Clicking next does nothing unless at least one category is checked.
                if (checkedKeys != null && checkedKeys.size() > 0) {
                    CustomSelectActivity.start(activity, getCheckedKeys(), channel, selectLimit, showJump);
                    // The report is wrapped so any exception from formatting or reporting is
                    // swallowed after navigation has already started; the comma-joined keys fill
                    // the category_ids field.
                    try {
                        DmpStatistics.reportClick("70009", "-1005",
                                "", String.format("{\"category_ids\":%1s}", joinIds(checkedKeys)));
                    } catch (Exception e) {
                    }
                }
                break;
            case R.id.tv_right:
                Intent intent = new Intent(activity, SplashActivity.class);
                // The "jumpUrl" extra carries "main" to SplashActivity.
                intent.putExtra("jumpUrl", "main");
                startActivity(intent);
                break;
        }
    }

    private List<String> getCheckedKeys() {
        List<String> checkedKeys = new ArrayList<>();
        // Returns an empty list rather than null, so callers only need the size check.
        if (categories == null || categories.size() == 0) return checkedKeys;
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).checked) {
                // Appending "" turns the key into its string form whatever the key's type.
                checkedKeys.add(categories.get(i).key + "");
            }
        }
        return checkedKeys;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so page and exposure are reported again each time the screen
        // returns to the foreground, including back from CustomSelectActivity.
        DmpStatistics.reportPage("70009", "-4", "", "");
        DmpStatistics.reportExposure("70009", "-1005", "", "");
    }

    /**
     * 使用,拼接字符串集合
     */
    public static String joinIds(List<String> keys) {
        // Puts a comma between items with none at the end: ["3","7","12"] gives "3,7,12", and null
        // or an empty list gives "".
        StringBuilder s = new StringBuilder();
        if (keys != null && keys.size() > 0) {
            for (int i = 0; i < keys.size(); i++) {
                if (i < keys.size() - 1) {
                    s.append(keys.get(i) + ",");
                } else {
                    s.append(keys.get(i));
                }
            }
        }
        return s.toString();
    }

    /**
     * Puts the two extras that onCreate reads; it is started from the given activity, not from an
     * application context.
     */
    public static void start(Activity activity, String channel, boolean showJump) {
        Intent intent = new Intent(activity, CustomCategoryActivity.class);
        intent.putExtra("channel", channel);
        intent.putExtra("isShowJump", showJump);
        activity.startActivity(intent);
    }
}
