/*
 * Shows the goods that can be bought with book vouchers, together with the user's current voucher
 * balance. The list is loaded by checkLocateTime through VoucherExchangeApi, both on create and on
 * pull-to-refresh. Each load caches the returned balance in UserInfoPrefs. Tapping an item
 * compares that cached balance with the item's cost before calling exchangeGoods. A successful
 * exchange posts an account refresh event, reloads the list and shows a dialog. A help icon opens
 * a web page with the user's token appended.
 */
package cn.lannenia.novel.module.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.api.VoucherExchangeApi;
import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.bean.StatusBarUtils;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.basecomponent.util.ToastUtils;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.common.widget.ClassicsHeader;
import cn.lannenia.novel.module.bookcity.dialog.MainJumpDialog;
import cn.lannenia.novel.module.main.ui.WebViewActivity;
import cn.lannenia.novel.module.mine.component.adapter.ExchangeAdapter;
import cn.lannenia.novel.netunit.bean.ExchangeGoodsBean;
import cn.lannenia.novel.netunit.eventbean.RefreshAccountBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.json.JSONObject;

public class ExchangeActivity extends EFragmentActivity implements View.OnClickListener {
    private RelativeLayout topBar;
    private RecyclerView recyclerView;
    Context appContext;
    Activity activity;
    private ExchangeAdapter adapter;
    private RelativeLayout helpLayout;
    private ImageView backButton;
    private TextView voucherText;
    SmartRefreshLayout refreshLayout;

    /**
     * Loads the goods list and balance; its callbacks drive voucherText, the adapter and the end
     * of the refresh animation.
     */
    void checkLocateTime() {
        VoucherExchangeApi.loadExchangeGoods(appContext, new Callback() {
            @Override
            public void onSuccess(Object result) {
                ExchangeGoodsBean response = (ExchangeGoodsBean) result;
                if (response != null && response.data != null) {
                    // Caches the server balance; the item-click check reads this value rather than
                    // asking the server.
                    UserInfoPrefs.getInstance(appContext).setVoucher(response.data.voucher);
                    voucherText.setText("我的书券：" + response.data.voucher);
                    List<ExchangeGoodsBean.ExchangeGoods> goods = response.data.goods;
                    // When no goods come back, the adapter keeps whatever it showed before and
                    // only a toast appears.
                    if (goods != null && goods.size() > 0)
                        adapter.setNewData(goods);
                    else
                        ToastUtils.showToast(appContext, "当前暂无商品可兑换");
                }
                // Refresh is always finished, even when the response or its data is null, so the
                // header never stays spinning.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onError(Object result) {
                if (result instanceof ApiResult) {
                    ApiResult apiResult = (ApiResult) result;
                    if (!TextUtils.isEmpty(apiResult.desc)) {
                        ToastUtils.showToast(appContext, apiResult.desc);
                    }
                }
                // finishRefresh(false) ends the animation as a failed refresh; the toast shows
                // only if the error has a non-empty desc.
                refreshLayout.finishRefresh(false);
            }

            @Override
            public void onComplete(Object result) {

            }
        });
    }

    private void initViews() {
        topBar = (RelativeLayout) findViewById(R.id.rl_top_bar);
        // The top bar is pushed down by the status bar height, because onCreate makes the status
        // bar transparent and the layout draws beneath it.
        LinearLayout.LayoutParams sParams = (LinearLayout.LayoutParams) topBar.getLayoutParams();
        sParams.topMargin = StatusBarUtils.getStatusBarHeight(appContext);
        TextView title = (TextView) findViewById(R.id.tvToolbarTitle);
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        voucherText = (TextView) findViewById(R.id.tv_voucher);
        helpLayout = (RelativeLayout) findViewById(R.id.rl_help);
        helpLayout.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(appContext);
        // Starts with null data; setNewData in checkLocateTime fills it.
        adapter = new ExchangeAdapter(appContext, null);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                ExchangeGoodsBean.ExchangeGoods goods = (ExchangeGoodsBean.ExchangeGoods) adapter.getItem(position);
                UserInfoPrefs prefs = UserInfoPrefs.getInstance(appContext);
                int currentVoucher = prefs.getVoucher();
                // Uses the cached balance. For example, with a balance of 50, an item costing 30
                // is exchanged, while one costing 60 only shows the insufficient-balance toast.
                if (currentVoucher >= goods.cost_voucher) {
                    if (goods != null) {
                        exchangeGoods(goods.id + "");
                        try {
                            // The click is tracked with a JSON extra holding the chosen
                            // exchange_id.
                            JSONObject extransObj = new JSONObject();
                            extransObj.put("exchange_id", goods.id);
                            StatisticTracker.trackClick("70005", "-1043", "", extransObj.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else
                    ToastUtils.showToast(appContext, "很遗憾，您的书券余额不足，无法兑换");
            }
        });
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItemPosition = mLayoutManager.findFirstCompletelyVisibleItemPosition();
                // Pull-to-refresh is enabled only while the first completely visible position is
                // 0, or -1 when no item is completely visible. Otherwise it is disabled so the
                // gesture does not fight scrolling inside the list.
                if (firstVisibleItemPosition <= 0)
                    refreshLayout.setEnabled(true);
                else
                    refreshLayout.setEnabled(false);
            }
        });
        // Assigned after the scroll listener is registered; that listener reads it only when
        // scroll events arrive, after initViews has returned.
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                checkLocateTime();
            }
        });
        refreshLayout.setRefreshHeader(new ClassicsHeader(appContext));
        refreshLayout.setHeaderHeight(80.0F);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.rl_help:
                // The help page URL gets the user's token appended before it is opened in the
                // in-app web view.
                WebViewActivity.openWebPage(activity, ApiClient.appendToken(appContext, "https://static.reader.example/static/helpCenter"), "帮助与反馈", false);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        activity = this;
        setContentView(R.layout.activity_exchange);
        StatusBarUtils.setStatusBarColor(activity, Color.TRANSPARENT);
        // initViews must run before checkLocateTime, because the load callbacks use voucherText,
        // adapter and refreshLayout.
        initViews();
        checkLocateTime();
        StatisticTracker.trackPageView("70005", "-15", "", "");
    }


    /**
     * Sends the exchange for one goods id as a String. Errors only toast the server's desc, when
     * one is present.
     */
    void exchangeGoods(String id){
        VoucherExchangeApi.exchangeVoucher(appContext, id, new Callback() {
            @Override
            public void onSuccess(Object response) {
                // The account refresh event is posted even if the activity is already finishing.
                org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshAccountBean());
                // The list reload, which also refreshes the cached balance, and the follow-up
                // dialog happen only while the activity is still alive.
                if (!isFinishing()) {
                    checkLocateTime();
                    new MainJumpDialog(activity).show();
                    StatisticTracker.trackView("70005", "-1044","", "");
                }
            }

            @Override
            public void onError(Object result) {
                if (result instanceof ApiResult) {
                    ApiResult apiResult = (ApiResult) result;
                    if (!TextUtils.isEmpty(apiResult.desc)) {
                        ToastUtils.showToast(appContext, apiResult.desc);
                    }
                }
            }

            @Override
            public void onComplete(Object result) {
            }
        });
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ExchangeActivity.class));
    }
}
