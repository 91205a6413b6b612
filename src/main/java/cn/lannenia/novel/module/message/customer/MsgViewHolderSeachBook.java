/*
 * Renders a custom chat message that lists book search results. Each item becomes an underlined
 * "name(author)" row that opens its action URL in a web view when tapped, and tapping the whole
 * bubble opens a keyword search. getContentResId names the layout, inflateContentView looks up the
 * three views, and bindContentView fills them from the message's attachment each time the holder
 * is bound, so it needs inflateContentView to have run first. Every row reports a view event when
 * bound and a click event when tapped, both with the same JSON payload.
 */
package cn.lannenia.novel.module.message.customer;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.module.search.SearchActivity;
import cn.lannenia.novel.module.webview.WebViewActivity;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import java.util.List;

import org.json.JSONObject;

public class MsgViewHolderSeachBook extends MsgViewHolderBase {

    /**
     * Set once in inflateContentView: rlParent is the tap target for search, llParent holds one
     * row per item, and tv_hint shows the remark.
     */
    private RelativeLayout rlParent;
    private LinearLayout llParent;
    private TextView tv_hint;

    public MsgViewHolderSeachBook(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_seach_book;
    }

    @Override
    protected void inflateContentView() {
        rlParent = (RelativeLayout) findViewById(R.id.rl_parent);
        llParent = (LinearLayout) findViewById(R.id.ll_parent);
        tv_hint = (TextView) findViewById(R.id.tv_hint);
    }

    @Override
    protected int leftBackground() {
        return R.color.transparent;

    }

    @Override
    protected int rightBackground() {
        return R.color.transparent;
    }

    @Override
    protected void bindContentView() {
        // The cast assumes this holder only gets messages whose attachment is a
        // SeachBookAttachment; any other type throws ClassCastException here.
        SeachBookAttachment attachment = (SeachBookAttachment) message.getAttachment();

        LayoutInflater inflater = LayoutInflater.from(context);

        // Clearing first matters because binding can run again on the same views for another
        // message; without it, rows and the hint from the earlier message would stay when the new
        // one has no items.
        llParent.removeAllViews();
        tv_hint.setText("");

        if (attachment != null && attachment.getItems() != null && attachment.getItems().size() > 0) {
            // Concatenating with "" turns the remark into a string, so a null remark shows as the
            // text "null".
            tv_hint.setText("" + attachment.getRemark());



            final List<SeachBookAttachment.ItemBean> items = attachment.getItems();

            llParent.removeAllViews();

            for (int i = 0; i < items.size(); i++) {
                SeachBookAttachment.ItemBean bean = items.get(i);
                View v = inflater.inflate(R.layout.item_seach_book, llParent, false);
                TextView tv_book = (TextView) v.findViewById(R.id.tv_book); //书名(作者)

                // For example, an item named "A" by author "B" shows as underlined A(B).
                tv_book.setText(Html.fromHtml("<u>" + bean.getItemName() + "(" + bean.getItemAuthor() + ")<u/>"));

                tv_book.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only items with a non-empty action URL react to a tap; the auth token is
                        // added to the URL before the web view opens, and the cast requires the
                        // context to be an Activity.
                        if (!TextUtils.isEmpty(bean.getActionUrl())) {
                            WebViewActivity.start((Activity) context, RequestHelper.addAuthToken(context, bean.getActionUrl()));

                            // JSONObject.put can throw, so the report sits in a try block; a
                            // failure is only printed and does not undo the page that was already
                            // opened.
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("project", "wlnovel");
                                jsonObject.put("table", "group_search");
                                jsonObject.put("id", bean.getItemId());
                                jsonObject.put("md", "70016");

                                PeacockEventReporter.reportSimpleClickWithData("70016", "" + bean.getItemId(), "", "", jsonObject.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                });
                llParent.addView(v);

                // A view event is reported for each row every time the message is bound, so
                // binding the same message again reports again.
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("project", "wlnovel");
                    jsonObject.put("table", "group_search");
                    jsonObject.put("id", bean.getItemId());
                    jsonObject.put("md", "70016");

                    PeacockEventReporter.reportSimpleViewWithData("70016", "" + bean.getItemId(), "", "", jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

        }


        // Set outside the items check, so a bubble whose list is empty still opens the search
        // screen with the attachment's match value as the keyword.
        rlParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.startWithKeyword((Activity) context, "" + attachment.getMatch());
            }
        });
    }

    /**
     * Left empty: taps are handled by the row and bubble listeners set in bindContentView.
     */
    @Override
    protected void onItemClick() {

    }

    @Override
    protected boolean onItemLongClick() {
        return super.onItemLongClick();
    }
}
