/*
 * Binds each ChildSheets group to a row showing its sheet_name and a four-column grid of its
 * items, backed by a new ChildSonBookcityAdapter on every bind. Each inner RecyclerView gets one
 * click listener, guarded by a view tag. A tapped book's action_url goes to SchemeLinkHandler
 * first, and if it is declined it opens in WebViewActivity with the token from ApiClient appended.
 */
package cn.lannenia.novel.module.child;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.common.helper.SchemeLinkHandler;
import cn.lannenia.novel.module.book.component.adapter.MyGridLayoutManager;
import cn.lannenia.novel.module.main.ui.WebViewActivity;
import cn.lannenia.novel.netunit.bean.ChildSheets;
import cn.lannenia.novel.netunit.bean.ShelfRecommentBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

/**
 * 儿童书城分组列表的adapter，每组内嵌一个书籍网格
 */
public class ChildBookcityAdapter extends BaseQuickAdapter<ChildSheets, BaseViewHolder> {
    private Activity activity;
    private ChildSonBookcityAdapter adapter;

    public ChildBookcityAdapter(Activity activity, List<ChildSheets> list) {
        super(R.layout.item_child_sonbookcity, list);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChildSheets item) {
        TextView tvTitle = helper.getView(R.id.tv_childson_title);
        RecyclerView rvSon = helper.getView(R.id.rv_childson_bookcity);
        tvTitle.setText(item.sheet_name);
        MyGridLayoutManager mgv = new MyGridLayoutManager(activity, 4);
        rvSon.setLayoutManager(mgv);
        // A new inner adapter is built on each bind, so a recycled row shows the current group's
        // items; the field holds only the most recent one.
        adapter = new ChildSonBookcityAdapter(activity, item.items);
        rvSon.setAdapter(adapter);
        // Rows are recycled, so without this tag check every rebind would stack another listener
        // and one tap would open the target several times.
        if (rvSon.getTag(R.id.rv_childson_bookcity) != null) {
            return;
        }
        rvSon.setTag(R.id.rv_childson_bookcity, Boolean.TRUE);
        rvSon.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter passed here is the inner grid's, so each item is a book bean, not a
                // ChildSheets.
                ShelfRecommentBean.ShelfRecommentBeans sbean = (ShelfRecommentBean.ShelfRecommentBeans) adapter.getItem(position);
                if (!SchemeLinkHandler.openSchemeLinkBasic(activity, sbean.action_url) && sbean != null && sbean.action_url != null) {
                    WebViewActivity.openUrl(activity, ApiClient.appendToken(activity, sbean.action_url));
                }
            }
        });
    }
}
