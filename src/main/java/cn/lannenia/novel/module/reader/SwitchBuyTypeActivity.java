/*
 * Screen for choosing a payment method from three fixed options. start passes the current type in
 * the intent. onCreate reads it, builds the list with an empty adapter, then fills it with the
 * options, marking the one whose type matches. Tapping an option records its type, posts an
 * EventTypeBean carrying it on the default EventBus, then updates the selection flags in buyTypes
 * in place and refreshes the adapter. The screen stays open until back is pressed.
 */
package cn.lannenia.novel.module.reader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.netunit.bean.BuyTypeBean;
import cn.lannenia.novel.netunit.eventbean.EventTypeBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SwitchBuyTypeActivity extends EFragmentActivity implements View.OnClickListener {

    private Context context;
    private ImageView backButton;
    /**
     * Currently selected payment type, read from the intent and updated on each tap.
     */
    int type;
    private RecyclerView recyclerView;
    private SwitchBuyAdapter adapter;
    /**
     * List shown by the adapter; taps change its isSelect flags in place.
     */
    List<BuyTypeBean> buyTypes;

    public static void start(Activity activity, int type) {
        Intent intent = new Intent(activity, SwitchBuyTypeActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * Builds entries whose type equals their index 0, 1 and 2, so the intent type selects at most
     * one; a type outside 0..2 leaves none selected. Needs the adapter that initView creates.
     */
    private void checkLocateTime() {
        buyTypes = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            BuyTypeBean buyTypeBean = new BuyTypeBean();
            if (i == 0) {
                buyTypeBean.name = "微信支付";
                buyTypeBean.type = 0;
            } else if (i == 1) {
                buyTypeBean.name = "支付宝支付";
                buyTypeBean.type = 1;
            } else if (i == 2) {
                buyTypeBean.name = "QQ钱包支付";
                buyTypeBean.type = 2;
            }
            if (buyTypeBean.type == type) {
                buyTypeBean.isSelect = true;
            } else {
                buyTypeBean.isSelect = false;
            }
            buyTypes.add(buyTypeBean);
        }
        adapter.setNewData(buyTypes);
    }

    private void initView() {
        backButton = findViewById(R.id.iv_back);
        TextView tv_title = findViewById(R.id.tv_title);
        backButton.setOnClickListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // Created with null data; checkLocateTime supplies the list afterwards.
        adapter = new SwitchBuyAdapter(context, null);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter parameter shadows the field and returns the tapped BuyTypeBean. For
                // example, tapping position 1 sets type to 1, posts it, and leaves only the type-1
                // entry selected.
                BuyTypeBean buyTypeBean = (BuyTypeBean) adapter.getItem(position);
                type = buyTypeBean.type;
                EventTypeBean eventTypeBean = new EventTypeBean();
                eventTypeBean.type = type;
                EventBus.getDefault().post(eventTypeBean);
                if (buyTypes != null) {
                    for (int i = 0; i < buyTypes.size(); i++) {
                        if (buyTypes.get(i).type == buyTypeBean.type) {
                            buyTypes.get(i).isSelect = true;
                        } else {
                            buyTypes.get(i).isSelect = false;
                        }
                    }
                    adapter.setNewData(buyTypes);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context is used for the layout manager and for the adapter's resources.
        context=getApplicationContext();
        setContentView(R.layout.activity_switch_buy_type);
        // A missing extra defaults to 0, the first option.
        type = getIntent().getIntExtra("type", 0);
        // initView must run first, since checkLocateTime hands its list to the adapter created
        // there.
        initView();
        checkLocateTime();
    }
}
