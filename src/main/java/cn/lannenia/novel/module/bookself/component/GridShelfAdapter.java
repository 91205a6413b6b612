/*
 * Binds bookshelf entries to four row layouts in a multi-type RecyclerView adapter: two book cells
 * (a grid cell and a swipeable list row) and two ad cards that are filled in later by an ad SDK
 * callback. convert dispatches on each bean's item type to a bind method. The book binds reset
 * optional views, write progress text and cover, pick one status badge by priority, and finally
 * overwrite it all for a placeholder bean. The ad binds pass the holder's views to loadAdNoDesc or
 * loadAdWithDesc, which request one ad from the Baidu native SDK or TouTiaoAdLoader, fill the
 * views or a fallback, and report request, result, show and click events to DmpStatistic.
 * Separately, onBindViewHolder queues an exposure report per bound position on a single-thread
 * executor, reading the list passed to setShelfData, so no such report is made until setShelfData
 * has been called.
 */
package cn.lannenia.novel.module.bookself.component;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.etouch.eloader.image.ETImageView;
import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.statistic.dmp.DmpStatistic;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.common.ad.toutiao.TouTiaoAdLoader;
import cn.lannenia.novel.module.GlideLoader;
import cn.lannenia.novel.common.ad.toutiao.listener.FeedAdCallback;
import cn.lannenia.novel.netunit.bean.ShelfBean;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobads.MobadsPermissionSettings;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Item types 0 and 1 are book rows and 2 and 3 are ad rows. Each type id is mapped to a layout in
 * the constructor and to a bind method in convert, so the two mappings must be changed together.
 */
public class GridShelfAdapter extends BaseMultiItemQuickAdapter<ShelfBean, BaseViewHolder> {
    /**
     * Cached once from the constructor's context and used to fetch the status badge drawables on
     * every bind.
     */
    private final Resources resources;
    /**
     * Set only by setShelfData and read only by the exposure task in onBindViewHolder; while it is
     * null, no exposure reports are made.
     */
    private List<ShelfBean> items;
    /**
     * A single worker runs the exposure reports one at a time, in the order the rows were bound,
     * and keeps JSON building and reporting off the UI thread.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Passed as the first argument of each exposure report; it stays null until setShelfData
     * supplies it.
     */
    private String sourceTag;
    /**
     * Needed by the Baidu native constructor, TouTiaoAdLoader, Picasso and GlideLoader when ad
     * cards load.
     */
    private Context context;

    /**
     * Registers one layout per item type. A bean whose getItemType returns a value not registered
     * here has no layout, and convert has no case for it either.
     */
    public GridShelfAdapter(Context context, List<ShelfBean> data) {
        super(data);
        this.context = context;
        resources = context.getResources();
        addItemType(0, R.layout.item_shelf_xlist);
        addItemType(1, R.layout.item_shelf);
        addItemType(3, R.layout.item_shelf_ad_xlist);
        addItemType(2, R.layout.item_shelf_ad);
    }

    /**
     * 书籍item
     * 不能左侧移动的grid item
     */
    public void convertBookItem(BaseViewHolder water, ShelfBean item) {
        // Holders are recycled, so every optional view (dot, status badge, audio tag, selection
        // icon) is first forced to a known state before this item's values are applied.
        TextView tv_book_name = water.getView(R.id.tv_book_name);
        View dotBottomRightView = water.getView(R.id.iv_book_bottom_right_dot);
        // The bottom-right dot stays hidden unless the update branch of the badge logic below
        // shows it.
        dotBottomRightView.setVisibility(View.GONE);


        TextView tv_chapter_order = water.getView(R.id.tv_chapter_order);
        ImageView iv_book_status = water.getView(R.id.iv_book_status);
        iv_book_status.setVisibility(View.GONE);
        CustomETImageView iv_book_cover_pic = water.getView(R.id.iv_book_cover_pic);
        // Padding, rounded mode and corner radius are set again on each bind rather than once per
        // holder, so the cover style is the same whichever item last used the view.
        iv_book_cover_pic.setPadding(3, 3, 5, 5);
        iv_book_cover_pic.setDisplayMode(ETImageView.DisplayMode.ROUNDED);
        iv_book_cover_pic.setCornerRadius(8);
        ImageView iv_book_item_audio_tag = water.getView(R.id.iv_book_item_audio_tag);
        // The audio tag shows only when item_kind equals "audio" exactly; a null, empty or other
        // value hides it.
        if (!TextUtils.isEmpty(item.item_kind)) {
            if ("audio".equals(item.item_kind)) {
                iv_book_item_audio_tag.setVisibility(View.VISIBLE);
            } else {
                iv_book_item_audio_tag.setVisibility(View.GONE);
            }
        } else {
            iv_book_item_audio_tag.setVisibility(View.GONE);
        }
        String tmp;
        // Builds the progress text from the last read chapter and the chapter count. A zero
        // read_chapter_order gives the not-started prefix instead of a number.
        if (item.read_chapter_order == 0) {
            tmp = "未开始/";
        } else {
            tmp = item.read_chapter_order + "章/";
        }
        // All three branches append the same chapter_count suffix and set the text. For example,
        // read_chapter_order 12 and chapter_count 300 give "12章/300章", and read_chapter_order 0
        // gives the not-started prefix followed by "300章".
        if (!TextUtils.isEmpty(item.item_kind)) {
            if (item.item_kind.equals("audio")) {
                tmp = tmp + item.chapter_count + "章";
                tv_chapter_order.setText(tmp);
            } else {
                tmp = tmp + item.chapter_count + "章";
                tv_chapter_order.setText(tmp);
            }
        } else {
            tmp = tmp + item.chapter_count + "章";
            tv_chapter_order.setText(tmp);
        }

        tv_book_name.setText(item.book_name);


        // The selection icon is always hidden in this method, yet its image below still follows
        // isSelect, so it shows the current state whenever it is made visible.
        ImageView ivBookManagerItemSelect = water.getView(R.id.iv_book_manager_item_select);

        ivBookManagerItemSelect.setVisibility(View.GONE);


        tv_book_name.setVisibility(View.VISIBLE);
        // Loads the cover URL, with the default 3:4 book image as placeholder; for a placeholder
        // bean the cover is replaced again further down.
        iv_book_cover_pic.loadImage(item.cover, R.mipmap.icon_default_book_3_4);

        tv_chapter_order.setVisibility(View.VISIBLE);

        if (item.isSelect) {
            ivBookManagerItemSelect.setImageResource(R.mipmap.item_book_manager_select);
        } else {
            ivBookManagerItemSelect.setImageResource(R.mipmap.item_book_manager_unselect);
        }


        //左上角状态逻辑
        if (item.book_status == 0) {
            // At most one badge shows, chosen in this order: book_status 0 (new), renew 1
            // (updated, plus the dot), add_mode "recommend", has_buy 1, free 1, otherwise none.
            // For example, book_status 1, renew 0, add_mode "recommend" and free 1 show the
            // recommend badge.
            iv_book_status.setVisibility(View.VISIBLE);
            iv_book_status.setImageDrawable(resources.getDrawable(R.mipmap.item_book_new));
        } else {
            if (item.renew == 1) {
                iv_book_status.setVisibility(View.VISIBLE);
                iv_book_status.setImageDrawable(resources.getDrawable(R.mipmap.item_book_updata));
                // The bottom-right dot is shown only together with the updated badge.
                dotBottomRightView.setVisibility(View.VISIBLE);
            } else {
                // Checking for an empty value first keeps a null add_mode from reaching equals.
                if (!TextUtils.isEmpty(item.add_mode) && item.add_mode.equals("recommend")) {
                    iv_book_status.setVisibility(View.VISIBLE);
                    iv_book_status.setImageDrawable(resources.getDrawable(R.mipmap.item_book_recommend));
                } else {
                    if (item.has_buy == 1) {
                        iv_book_status.setVisibility(View.VISIBLE);
                        iv_book_status.setImageDrawable(resources.getDrawable(R.mipmap.item_book_like));
                    } else {
                        if (item.free == 1) {
                            iv_book_status.setVisibility(View.VISIBLE);
                            iv_book_status.setImageDrawable(resources.getDrawable(R.mipmap.item_book_free));
                        } else {
                            iv_book_status.setVisibility(View.GONE);
                        }
                    }
                }
            }

        }
        // Long presses on ll_content go to the adapter's item-child long-click listener with that
        // view id.
        water.addOnLongClickListener(R.id.ll_content);

        // Runs last so it overrides everything set above: a placeholder bean shows the default
        // title cover with empty texts and no audio tag or status badge.
        if (item.isDefault) {
            iv_book_cover_pic.setImageResource(R.mipmap.default_item_book_cover_title);
            tv_book_name.setText("");
            tv_chapter_order.setText("");
            iv_book_item_audio_tag.setVisibility(View.GONE);
            iv_book_status.setVisibility(View.GONE);
        }

    }

    /**
     * 推广广告
     */
    public void convertAdCard(BaseViewHolder water, ShelfBean item) {
        LinearLayout ad_content;
        RelativeLayout rl_ad_close;
        TextView tv_ad_title;
        TextView tv_ad_desc;
        CustomETImageView iv_ad_video;
        CustomETImageView iv_ad_source;


        // The card views are looked up on every bind and handed to loadAdNoDesc, whose SDK
        // callbacks write into them when the ad arrives.
        ad_content = water.getView(R.id.ll_content);
        rl_ad_close = water.getView(R.id.ad_close);
        tv_ad_title = water.getView(R.id.tv_ad_title);
        tv_ad_desc = water.getView(R.id.tv_ad_desc);

        iv_ad_video = water.getView(R.id.iv_ad_video);
        // Rounded corners are set here, before the load starts, so both the fallback image and the
        // loaded ad image get them.
        iv_ad_video.setDisplayMode(ETImageView.DisplayMode.ROUNDED);
        iv_ad_video.setCornerRadius(8);

        iv_ad_source = water.getView(R.id.iv_ad_source);

        // Only the views are prepared here; the title, description, image and source icon come
        // from loadAdNoDesc's success or failure callbacks.
        loadAdNoDesc(item, ad_content, rl_ad_close, tv_ad_title, tv_ad_desc, iv_ad_video, iv_ad_source);
    }

    /**
     * 书籍item
     * 右侧一组按钮，可以左侧移动的item
     */
    public void convertSwipeBook(BaseViewHolder water, ShelfBean item) {
        // Requires the root view of this type's layout to be a SwipeMenuLayout; any other root
        // throws ClassCastException here.
        SwipeMenuLayout swipeItem = (SwipeMenuLayout) water.itemView;
        // The swipe settings are reapplied on every bind because the holder may come from another
        // row.
        swipeItem.setIos(false);
        swipeItem.setSwipeEnable(true);
        // A tap on the right-side menu button reaches the adapter's item-child click listener with
        // view id shelf_right_menu_free.
        water.addOnClickListener(R.id.shelf_right_menu_free);
        TextView tv_book_name = water.getView(R.id.tv_book_name);
        View dotBottomRightView = water.getView(R.id.iv_book_bottom_right_dot);
        // Dot, status badge, ad tag, update description and source icon are reset first so that no
        // state from a recycled row stays visible.
        dotBottomRightView.setVisibility(View.GONE);


        TextView tv_chapter_order = water.getView(R.id.tv_chapter_order);
        ImageView iv_book_status = water.getView(R.id.iv_book_status);
        iv_book_status.setVisibility(View.GONE);
        CustomETImageView iv_book_cover_pic = water.getView(R.id.iv_book_cover_pic);
        iv_book_cover_pic.setPadding(3, 3, 5, 5);
        iv_book_cover_pic.setDisplayMode(ETImageView.DisplayMode.ROUNDED);
        iv_book_cover_pic.setCornerRadius(8);

        ((TextView) water.getView(R.id.tv_ad_tag)).setVisibility(View.GONE);

        TextView tv_update_des = water.getView(R.id.tv_update_des);
        tv_update_des.setVisibility(View.GONE);

        // The ad source icon is set to circle mode and hidden; book rows never show it.
        CustomETImageView iv_ad_source = water.getView(R.id.iv_ad_source);
        iv_ad_source.setDisplayMode(ETImageView.DisplayMode.CIRCLE);
        iv_ad_source.setVisibility(View.GONE);

        // A null or empty name is written as empty text, so a recycled row never keeps an earlier
        // title.
        if (!TextUtils.isEmpty(item.book_name)) {
            tv_book_name.setText(item.book_name);
        } else {
            tv_book_name.setText("");
        }

        String tmp;
        // Same progress text as the grid cell: for example, read_chapter_order 3 and chapter_count
        // 50 give "3章/50章".
        if (item.read_chapter_order == 0) {
            tmp = "未开始/";
        } else {
            tmp = item.read_chapter_order + "章/";
        }
        if (!TextUtils.isEmpty(item.item_kind)) {
            if (item.item_kind.equals("audio")) {
                tmp = tmp + item.chapter_count + "章";
                tv_chapter_order.setText(tmp);
            } else {
                tmp = tmp + item.chapter_count + "章";
                tv_chapter_order.setText(tmp);
            }
        } else {
            tmp = tmp + item.chapter_count + "章";
            tv_chapter_order.setText(tmp);
        }

        tv_book_name.setVisibility(View.VISIBLE);
        iv_book_cover_pic.loadImage(item.cover, R.mipmap.icon_default_book_3_4);

        tv_chapter_order.setVisibility(View.VISIBLE);
        //左上角状态逻辑
        if (item.book_status == 0) {
            // Same priority as the grid cell but with the list-style drawables; the updated branch
            // also shows the dot and may show the update description.
            iv_book_status.setVisibility(View.VISIBLE);
            iv_book_status.setImageDrawable(resources.getDrawable(R.mipmap.item_book_new));
        } else {
            if (item.renew == 1) {
                iv_book_status.setVisibility(View.VISIBLE);
                iv_book_status.setImageDrawable(resources.getDrawable(R.mipmap.item_book_list_updata));
                dotBottomRightView.setVisibility(View.VISIBLE);
                // The update description shows only when renew is 1 and book_update_desc is
                // non-empty; otherwise it stays hidden from the reset above.
                if (!TextUtils.isEmpty(item.book_update_desc)) {
                    tv_update_des.setVisibility(View.VISIBLE);
                    tv_update_des.setText(item.book_update_desc);
                }
            } else {
                if (!TextUtils.isEmpty(item.add_mode) && item.add_mode.equals("recommend")) {
                    iv_book_status.setVisibility(View.VISIBLE);
                    iv_book_status.setImageDrawable(resources.getDrawable(R.mipmap.item_book_list_recommend));
                } else {
                    if (item.has_buy == 1) {
                        iv_book_status.setVisibility(View.VISIBLE);
                        iv_book_status.setImageDrawable(resources.getDrawable(R.mipmap.item_book_list_like));
                    } else {
                        if (item.free == 1) {
                            iv_book_status.setVisibility(View.VISIBLE);
                            iv_book_status.setImageDrawable(resources.getDrawable(R.mipmap.item_book_list_free));
                        } else {
                            iv_book_status.setVisibility(View.GONE);
                        }
                    }
                }
            }

        }


        // Same audio-tag rule as the grid cell: visible only when item_kind is exactly "audio".
        ImageView iv_book_item_audio_tag_old = water.getView(R.id.iv_book_item_audio_tag);
        if (!TextUtils.isEmpty(item.item_kind)) {
            if ("audio".equals(item.item_kind)) {
                iv_book_item_audio_tag_old.setVisibility(View.VISIBLE);
            } else {
                iv_book_item_audio_tag_old.setVisibility(View.GONE);
            }
        } else {
            iv_book_item_audio_tag_old.setVisibility(View.GONE);
        }

        // Long presses on ll_content are routed to the adapter's long-click listener, the same as
        // for grid cells.
        water.addOnLongClickListener(R.id.ll_content);

        // A placeholder bean gets the 2:3 default cover and a fixed prompt title and hides the
        // chapter line. This differs from the grid cell, which keeps that line visible with empty
        // text.
        if (item.isDefault) {
            iv_book_cover_pic.setImageResource(R.mipmap.default_item_shelf_2_3);
            // Uses the same view id as tv_book_name, so it replaces the name set earlier in this
            // method.
            water.setText(R.id.tv_book_name, "添加喜欢的小说");
            tv_book_name.setVisibility(View.VISIBLE);
            iv_book_status.setVisibility(View.GONE);
            tv_chapter_order.setVisibility(View.GONE);
            iv_book_item_audio_tag_old.setVisibility(View.GONE);
        }
    }

    /**
     * 书架列表 广告卡片2
     */
    public void convertAdList(BaseViewHolder water, ShelfBean item) {
        LinearLayout ad_content;
        RelativeLayout rl_ad_close;
        TextView tv_ad_title;
        TextView tv_ad_desc;
        CustomETImageView iv_ad_video;


        // Same view lookup as convertAdCard, with an extra tag view that loadAdWithDesc fills with
        // a source label on success and clears on failure.
        ad_content = water.getView(R.id.ll_content);
        rl_ad_close = water.getView(R.id.ad_close);
        tv_ad_title = water.getView(R.id.tv_ad_title);
        tv_ad_desc = water.getView(R.id.tv_ad_desc);

        iv_ad_video = water.getView(R.id.iv_ad_video);
        iv_ad_video.setDisplayMode(ETImageView.DisplayMode.ROUNDED);
        iv_ad_video.setCornerRadius(8);

        CustomETImageView iv_ad_source = water.getView(R.id.iv_ad_source);

        TextView tv_ad_tag = water.getView(R.id.tv_ad_tag);
        // Hands all views to loadAdWithDesc, which returns without touching them when the bean has
        // no ad configuration.
        loadAdWithDesc(item, ad_content, rl_ad_close, tv_ad_title, tv_ad_desc, iv_ad_video, tv_ad_tag, iv_ad_source);

    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        // The superclass bind, and with it convert, runs before the exposure task is queued, so
        // the views are filled whether or not reporting succeeds.
        super.onBindViewHolder(holder, position);
        // 在后台线程上报书架条目的曝光统计
        executor.execute(() -> {
            // position is captured at bind time and checked against the list from setShelfData,
            // not the adapter's own data. A null list or an out-of-range index is skipped
            // silently.
            if (items != null && position < items.size() && position >= 0) {
                // Any JSON or reporting exception is printed and swallowed, so one bad item does
                // not stop the executor's worker.
                try {
                    ShelfBean shelfBean = items.get(position);
                    JSONObject contentObject = new JSONObject();
                    contentObject.put("project", "wlnovel");
                    // With org.json, putting a null item_kind or book_id removes that key, so the
                    // content object can lack "table" or "id".
                    contentObject.put("table", shelfBean.item_kind);
                    contentObject.put("id", shelfBean.book_id);
                    contentObject.put("md", "70004");
                    // The id argument is book_id or "". The position tag is "-1." plus the
                    // position, for example position 4 gives "-1.4". A numeric id is inserted
                    // bare, so "123" gives {"novel_id":123}; any other id is JSON-quoted, so "ab"
                    // gives {"novel_id":"ab"}, and a null id gives {"novel_id":""}.
                    DmpStatistic.exposureEvent(sourceTag, shelfBean.book_id == null ? "" : shelfBean.book_id, "-1." + position, String.format("{\"novel_id\":%1s}", shelfBean.book_id != null && shelfBean.book_id.matches("-?\\d+") ? shelfBean.book_id : JSONObject.quote(shelfBean.book_id == null ? "" : shelfBean.book_id)), contentObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ShelfBean shelfBean) {

        // Types 1 and 2 use the grid layouts and types 0 and 3 use the xlist layouts. Any other
        // type falls to default and the view stays as inflated or recycled.
        switch (shelfBean.getItemType()) {
            case 1:
                convertBookItem(baseViewHolder, shelfBean);
                break;
            case 0:
                convertSwipeBook(baseViewHolder, shelfBean);
                break;
            case 3:
                convertAdList(baseViewHolder, shelfBean);
                break;
            case 2:
                convertAdCard(baseViewHolder, shelfBean);
                break;
            default:
                break;
        }
    }

    /**
     * Stores the caller's list reference and tag without copying; later changes to that list are
     * visible to the exposure task.
     */
    public void setShelfData(ArrayList<ShelfBean> items, String sourceTag) {
        this.items = items;
        this.sourceTag = sourceTag;
    }

    /**
     * Requires item.ad_info, its normal_config and ad_source to be non-null, because they are
     * dereferenced directly. Every view update happens in SDK callbacks after this method returns.
     */
    private void loadAdNoDesc(ShelfBean item, LinearLayout ad_content, RelativeLayout rl_ad_close
            , TextView tv_ad_title, TextView tv_ad_desc,
                              CustomETImageView iv_ad_video, CustomETImageView iv_ad_source) {

        // Only the exact source "bd_sdk" takes the Baidu path; any other value, including an empty
        // one, goes to TouTiaoAdLoader.
        if (item.ad_info.normal_config.ad_source.equals("bd_sdk")) {
            // Reports code -116 with from "bqt" before the request is made; a failure to build or
            // send the report is ignored and the request still runs.
            try {
                JSONObject contentObject = new JSONObject();
                contentObject.put("from", "bqt");
                DmpStatistic.reportEvent("70004", "-116", "", contentObject.toString());
            } catch (Exception e) {
            }
            // Both permission flags are set before each request, ahead of constructing
            // BaiduNative.
            MobadsPermissionSettings.setPermissionReadDeviceID(true);
            MobadsPermissionSettings.setPermissionAppList(true);
            // The anonymous listener keeps references to the card views and the bean, and writes
            // into them when the request finishes.
            BaiduNative bdNatvie = new BaiduNative(context, item.ad_info.normal_config.ad_pid, new BaiduNative.BaiduNativeNetworkListener() {
                @Override
                public void onNativeFail(NativeErrorCode nativeErrorCode) {
                    Log.w("ListViewActivity", "onNativeFail reason:" + nativeErrorCode.name());

                    // On failure the card shows a fixed fallback title, description and default
                    // image, and the source icon is not changed.
                    tv_ad_title.setText("正版免费小说");
                    tv_ad_desc.setText("一起看更有趣");
                    iv_ad_video.setImageResource(R.mipmap.default_ad_image);
                    try {
                        JSONObject contentObject = new JSONObject();
                        contentObject.put("from", "bqt");
                        contentObject.put("stauts", "fail");
                        DmpStatistic.reportEvent("70004", "-126", "", contentObject.toString());
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onNativeLoad(List<NativeResponse> list) {
                    Log.e("loadbaidu", "success");
                    // Reports -126 with status success as soon as the callback fires, before
                    // checking whether the list holds any ad.
                    try {
                        JSONObject contentObject = new JSONObject();
                        contentObject.put("from", "bqt");
                        contentObject.put("stauts", "success");
                        DmpStatistic.reportEvent("70004", "-126", "", contentObject.toString());
                    } catch (Exception e) {
                    }
                    // Only the first response is used. Its impression is recorded against
                    // ad_content, and it is stored on the bean's ads field.
                    if (list != null && list.size() > 0) {
                        NativeResponse ad = list.get(0);
                        ad.recordImpression(ad_content);
                        tv_ad_title.setText(ad.getTitle());
                        tv_ad_desc.setText("百青藤广告");
                        iv_ad_source.setImageResource(R.drawable.icon_ad_from_bd);
                        // Picasso loads the ad image URL into the video image view asynchronously.
                        Picasso.with(context).load(ad.getImageUrl()).into(iv_ad_video);
                        item.ads = ad;
                    }
                    // This report runs even when the list was empty: postion 0 reports -1061, any
                    // other value -1062.
                    int postion = item.postion;
                    try {
                        if (postion == 0) {
                            JSONObject contentObject = new JSONObject();
                            contentObject.put("from", "bqt");
                            DmpStatistic.reportEvent("70004", "-1061", "", contentObject.toString());
                        } else {
                            JSONObject contentObject = new JSONObject();
                            contentObject.put("from", "bqt");
                            DmpStatistic.reportEvent("70004", "-1062", "", contentObject.toString());
                        }
                    } catch (Exception e) {
                    }
                }
            });
            // Starts the network request; nothing else in this branch runs after it, and the
            // listener above handles the result.
            bdNatvie.makeRequest();

        } else {
            // Reports -116 with from "csj" before asking TouTiaoAdLoader for a feed ad with the
            // configured ad_pid.
            try {
                JSONObject contentObject = new JSONObject();
                contentObject.put("from", "csj");
                DmpStatistic.reportEvent("70004", "-116", "", contentObject.toString());
            } catch (Exception e) {
            }
            TouTiaoAdLoader.getInstance(context)
                    .loadFeedAd(false, item.ad_info.normal_config.ad_pid, new FeedAdCallback() {

                        @Override
                        public void onAdFailed() {
                            // Same fallback title, description and default image as the Baidu
                            // failure path, then a -126 report with status fail.
                            tv_ad_title.setText("正版免费小说");
                            tv_ad_desc.setText("一起看更有趣");
                            iv_ad_video.setImageResource(R.mipmap.default_ad_image);
                            try {
                                JSONObject contentObject = new JSONObject();
                                contentObject.put("from", "csj");
                                contentObject.put("stauts", "fail");
                                DmpStatistic.reportEvent("70004", "-126", "", contentObject.toString());
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onAdLoaded(TTFeedAd ttFeedAd) {
                            try {
                                JSONObject contentObject = new JSONObject();
                                contentObject.put("from", "csj");
                                contentObject.put("stauts", "success");
                                DmpStatistic.reportEvent("70004", "-126", "", contentObject.toString());
                            } catch (Exception e) {
                            }
                            // ad_content is registered as both the container and the click view,
                            // and the close area rl_ad_close as the creative view, so the SDK
                            // tracks taps on each.
                            List<View> clickViews = new ArrayList<>();
                            List<View> creativeViews = new ArrayList<>();
                            clickViews.add(ad_content);
                            creativeViews.add(rl_ad_close);
                            ttFeedAd.registerViewForInteraction(ad_content, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
                                @Override
                                public void onAdClicked(View view, TTNativeAd ad) {
                                    // Clicks report -1061 for postion 0 and -1062 otherwise,
                                    // through clickEvent; errors are printed and ignored.
                                    if (item.postion == 0) {
                                        try {
                                            JSONObject contentObject = new JSONObject();
                                            contentObject.put("from", "csj");
                                            DmpStatistic.clickEvent("70004", "-1061", "", contentObject.toString());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        try {
                                            JSONObject contentObject = new JSONObject();
                                            contentObject.put("from", "csj");
                                            DmpStatistic.clickEvent("70004", "-1062", "", contentObject.toString());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                                    // Creative clicks use the same position-based codes and
                                    // clickEvent calls as ordinary clicks.
                                    if (item.postion == 0) {
                                        try {
                                            JSONObject contentObject = new JSONObject();
                                            contentObject.put("from", "csj");
                                            DmpStatistic.clickEvent("70004", "-1061", "", contentObject.toString());
                                        } catch (Exception e) {
                                            Log.d("GridShelfAdapter", e.getMessage());
                                        }
                                    } else {

                                        try {
                                            JSONObject contentObject = new JSONObject();
                                            contentObject.put("from", "csj");
                                            DmpStatistic.clickEvent("70004", "-1062", "", contentObject.toString());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            Log.d("GridShelfAdapter", "zhangsan" + e.getMessage());
                                        }
                                    }
                                }

                                @Override
                                public void onAdShow(TTNativeAd ttNativeAd) {
                                    // On show this path reports through reportEvent with the
                                    // position codes, unlike loadAdWithDesc, which uses
                                    // exposureEvent.
                                    if (item.postion == 0) {
                                        try {
                                            JSONObject contentObject = new JSONObject();
                                            contentObject.put("from", "csj");
                                            DmpStatistic.reportEvent("70004", "-1061", "", contentObject.toString());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        try {
                                            JSONObject contentObject = new JSONObject();
                                            contentObject.put("from", "csj");
                                            DmpStatistic.reportEvent("70004", "-1062", "", contentObject.toString());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                }
                            });

                            // The views are filled after registration: a null or empty title
                            // becomes empty text, and the description is a fixed source label.
                            iv_ad_source.setImageResource(R.drawable.icon_ad_from_csj);
                            tv_ad_title.setText(TextUtils.isEmpty(ttFeedAd.getTitle()) ? "" : ttFeedAd.getTitle());
                            tv_ad_desc.setText("穿山甲广告");
                            // Only the first image is used, and only if it is non-null and valid;
                            // otherwise iv_ad_video keeps whatever it showed before.
                            if (ttFeedAd.getImageList() != null && !ttFeedAd.getImageList().isEmpty()) {
                                TTImage image = ttFeedAd.getImageList().get(0);
                                if (image != null && image.isValid()) {
                                    GlideLoader.with(context).load(image.getImageUrl()).centerCrop().into(iv_ad_video);

                                }
                            }
                        }
                    });

        }
    }


    /**
     * 广告带描述的内容
     */
    private void loadAdWithDesc(ShelfBean item, LinearLayout ad_content, RelativeLayout rl_ad_close
            , TextView tv_ad_title, TextView tv_ad_desc,
                                CustomETImageView iv_ad_video, TextView tv_ad_tag, CustomETImageView iv_ad_source) {

        // Returns before any report or request when the bean or its ad configuration or ad_pid is
        // null, which leaves the card views as they were.
        if (item == null || item.ad_info == null || item.ad_info.normal_config == null || item.ad_info.normal_config.ad_pid == null) {
            return;
        }
        // Same source switch as loadAdNoDesc: "bd_sdk" goes to the Baidu native SDK and anything
        // else goes to TouTiaoAdLoader.
        if (item.ad_info.normal_config.ad_source.equals("bd_sdk")) {
            try {
                JSONObject contentObject = new JSONObject();
                contentObject.put("from", "bqt");
                DmpStatistic.reportEvent("70004", "-116", "", contentObject.toString());
            } catch (Exception e) {
            }
            // Permission flags are set before each Baidu request, as in loadAdNoDesc.
            MobadsPermissionSettings.setPermissionReadDeviceID(true);
            MobadsPermissionSettings.setPermissionAppList(true);
            BaiduNative bdNatvie = new BaiduNative(context, item.ad_info.normal_config.ad_pid, new BaiduNative.BaiduNativeNetworkListener() {
                @Override
                public void onNativeFail(NativeErrorCode nativeErrorCode) {
                    // The failure fallback uses a second default image and clears the tag text, so
                    // no earlier source label stays on the card.
                    tv_ad_title.setText("正版小说免费读");
                    tv_ad_desc.setText("一起看更有趣");
                    iv_ad_video.setImageResource(R.mipmap.default_ad_image_2);
                    tv_ad_tag.setText("");
                    try {
                        JSONObject contentObject = new JSONObject();
                        contentObject.put("from", "bqt");
                        contentObject.put("stauts", "fail");
                        DmpStatistic.reportEvent("70004", "-126", "", contentObject.toString());
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onNativeLoad(List<NativeResponse> list) {
                    // Reports -126 with status success before the list is checked.
                    try {
                        JSONObject contentObject = new JSONObject();
                        contentObject.put("from", "bqt");
                        contentObject.put("stauts", "success");
                        DmpStatistic.reportEvent("70004", "-126", "", contentObject.toString());
                    } catch (Exception e) {
                    }
                    Log.e("loadbaidu", "success");
                    // Unlike loadAdNoDesc, the description comes from the ad itself, and the
                    // position report runs only when at least one response arrived.
                    if (list != null && list.size() > 0) {
                        NativeResponse ad = list.get(0);
                        ad.recordImpression(ad_content);
                        tv_ad_title.setText(ad.getTitle());
                        tv_ad_desc.setText(ad.getDesc());
                        Picasso.with(context).load(ad.getImageUrl()).into(iv_ad_video);
                        iv_ad_source.setImageResource(R.drawable.icon_ad_from_bd);
                        tv_ad_tag.setText("百青藤广告");
                        item.ads = ad;
                        // postion 0 reports -1061 and any other value reports -1062.
                        int postion = item.postion;
                        try {
                            if (postion == 0) {
                                JSONObject contentObject = new JSONObject();
                                contentObject.put("from", "bqt");
                                DmpStatistic.reportEvent("70004", "-1061", "", contentObject.toString());
                            } else {
                                JSONObject contentObject = new JSONObject();
                                contentObject.put("from", "bqt");
                                DmpStatistic.reportEvent("70004", "-1062", "", contentObject.toString());
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            });
            // Starts the Baidu request; the listener above fills the card once it completes.
            bdNatvie.makeRequest();
        } else {
            try {
                JSONObject contentObject = new JSONObject();
                contentObject.put("from", "csj");
                DmpStatistic.reportEvent("70004", "-116", "", contentObject.toString());
            } catch (Exception e) {
            }
            TouTiaoAdLoader.getInstance(context)
                    .loadFeedAd(false, item.ad_info.normal_config.ad_pid, new FeedAdCallback() {

                        @Override
                        public void onAdFailed() {
                            // Same fallback as the Baidu failure above, followed by a -126 report
                            // whose key here is "status".
                            tv_ad_title.setText("正版小说免费读");
                            tv_ad_desc.setText("一起看更有趣");
                            iv_ad_video.setImageResource(R.mipmap.default_ad_image_2);
                            tv_ad_tag.setText("");
                            try {
                                JSONObject contentObject = new JSONObject();
                                contentObject.put("from", "csj");
                                contentObject.put("status", "fail");
                                DmpStatistic.reportEvent("70004", "-126", "", contentObject.toString());
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onAdLoaded(TTFeedAd ttFeedAd) {
                            // The success report is sent first, then the views are filled before
                            // interaction registration.
                            try {
                                JSONObject contentObject = new JSONObject();
                                contentObject.put("from", "csj");
                                contentObject.put("status", "success");
                                DmpStatistic.reportEvent("70004", "-126", "", contentObject.toString());
                            } catch (Exception e) {
                            }
                            // Here ad_content is added as both the click view and the creative
                            // view, so taps anywhere on the card reach the SDK's listener.
                            List<View> clickViews = new ArrayList<>();
                            List<View> creativeViews = new ArrayList<>();
                            // Null or empty title and description become empty text rather than a
                            // null value.
                            tv_ad_title.setText(TextUtils.isEmpty(ttFeedAd.getTitle()) ? "" : ttFeedAd.getTitle());
                            tv_ad_desc.setText(TextUtils.isEmpty(ttFeedAd.getDescription()) ? "" : ttFeedAd.getDescription());
                            iv_ad_source.setImageResource(R.drawable.icon_ad_from_csj);
                            tv_ad_tag.setText("穿山甲广告");
                            clickViews.add(ad_content);
                            creativeViews.add(ad_content);
                            // The first valid image is loaded with center crop; if there is none,
                            // the previous image stays.
                            if (ttFeedAd.getImageList() != null && !ttFeedAd.getImageList().isEmpty()) {
                                TTImage image = ttFeedAd.getImageList().get(0);
                                if (image != null && image.isValid()) {
                                    GlideLoader.with(context).load(image.getImageUrl()).centerCrop().into(iv_ad_video);
                                }
                            }
                            // The listener reports clicks and creative clicks through clickEvent
                            // and shows through exposureEvent, keyed by the bean's postion.
                            ttFeedAd.registerViewForInteraction(ad_content, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
                                @Override
                                public void onAdClicked(View view, TTNativeAd ad) {
                                    Log.d("GridShelfAdapter", "tt onclicked");
                                    // postion 0 reports -1061 and every other value -1062; a
                                    // failure only logs its message.
                                    if (item.postion == 0) {
                                        Log.d("GridShelfAdapter", "DmpStatisticConstant onclicked");
                                        try {
                                            JSONObject contentObject = new JSONObject();
                                            contentObject.put("from", "csj");
                                            DmpStatistic.clickEvent("70004", "-1061", "", contentObject.toString());
                                        } catch (Exception e) {
                                            Log.d("GridShelfAdapter", e.getMessage());
                                        }
                                    } else {
                                        Log.d("GridShelfAdapter", "DmpStatisticConstant onclicked ad");
                                        try {
                                            JSONObject contentObject = new JSONObject();
                                            contentObject.put("from", "csj");
                                            DmpStatistic.clickEvent("70004", "-1062", "", contentObject.toString());
                                        } catch (Exception e) {
                                            Log.d("GridShelfAdapter", "zhangsan" + e.getMessage());
                                        }
                                    }
                                }

                                @Override
                                public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                                    Log.d("GridShelfAdapter", "tt onAdCreativeClick");
                                    // Creative clicks are reported the same way as plain clicks,
                                    // so one tap may produce one report through either callback.
                                    if (item.postion == 0) {
                                        Log.d("GridShelfAdapter", "DmpStatisticConstant onclicked");
                                        try {
                                            JSONObject contentObject = new JSONObject();
                                            contentObject.put("from", "csj");
                                            DmpStatistic.clickEvent("70004", "-1061", "", contentObject.toString());
                                        } catch (Exception e) {
                                            Log.d("GridShelfAdapter", e.getMessage());
                                        }
                                    } else {
                                        Log.d("GridShelfAdapter", "DmpStatisticConstant onclicked ad");
                                        try {
                                            JSONObject contentObject = new JSONObject();
                                            contentObject.put("from", "csj");
                                            DmpStatistic.clickEvent("70004", "-1062", "", contentObject.toString());
                                        } catch (Exception e) {
                                            Log.d("GridShelfAdapter", "zhangsan" + e.getMessage());
                                        }
                                    }

                                }

                                @Override
                                public void onAdShow(TTNativeAd ttNativeAd) {
                                    Log.d("GridShelfAdapter", "tt onAdShow");
                                    // Show events go through exposureEvent with empty third and
                                    // fourth arguments: -1061 for postion 0, -1062 otherwise.
                                    int postion = item.postion;
                                    try {
                                        if (postion == 0) {
                                            JSONObject contentObject = new JSONObject();
                                            contentObject.put("from", "csj");
                                            DmpStatistic.exposureEvent("70004", "-1061", "", "", contentObject.toString());
                                        } else {
                                            JSONObject contentObject = new JSONObject();
                                            contentObject.put("from", "csj");
                                            DmpStatistic.exposureEvent("70004", "-1062", "", "", contentObject.toString());
                                        }
                                    } catch (Exception e) {
                                    }
                                }

                            });
                        }
                    });

        }

    }
}
