/*
 * Binds the rows of the book shelf grid, which mixes book rows with two ad row styles. The
 * constructor maps item types to layouts, and convert dispatches each row by type: 0 and 1 show
 * books, 2 a banner-style ad and 3 a feed-style ad. Ad rows pick a source from
 * ad_info.normal_config.ad_source ("bd_sdk", "gdt_sdk", anything else goes to TouTiaoAdLoader) and
 * hand their views to callback classes, which fill them and report back through reportAdResult and
 * reportAdClick. nativeAdData holds the latest gdt ad so the next gdt request can destroy it. Each
 * bind also queues a view-report task on a single background thread.
 */
package cn.lannenia.novel.module.book.component.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.etouch.eloader.image.ETImageView;
import cn.etouch.logger.Logger;
import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.common.ad.toutiao.TouTiaoAdLoader;
import cn.lannenia.novel.netunit.bean.ShelfBean;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobads.MobadsPermissionSettings;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.lannenia.baselib.util.StringUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * 书架数据适配器
 */
public class GridShelfAdapter extends BaseMultiItemQuickAdapter<ShelfBean, com.chad.library.adapter.base.BaseViewHolder> {
    /**
     * Page name passed as the first argument of every row view report; null until setShelfData is
     * called.
     */
    private String pageSource;

    /**
     * Separate from the adapter's own data: only onBindViewHolder reads it, to find the bean to
     * report for a position, and only setShelfData sets it.
     */
    private List<ShelfBean> shelfItems;
    private final Resources resources;
    /**
     * One worker thread, so row reports run one at a time in the order rows were bound.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Read by the ad callbacks in this package for their image loaders and for binding gdt ads.
     */
    Context context;
    /**
     * Latest gdt ad, set by GdtUnifiedCallback; loadGdtAd and the bd_sdk branch of loadShelfAd
     * destroy it before their next request, so the adapter references one gdt ad at a time.
     */
    NativeUnifiedADData nativeAdData;

    public GridShelfAdapter(Context context, List<ShelfBean> data) {
        super(data);
        this.context = context;
        resources = context.getResources();
        // The four type numbers here are the ones convert switches on: 0 and 1 are book rows, 2
        // the cover ad and 3 the feed ad.
        addItemType(0, R.layout.item_bookitem_add);
        addItemType(1, R.layout.item_bookitem_new);
        addItemType(3, R.layout.activity_listview_ad_item);
        addItemType(2, R.layout.activity_listview_ad_item_cover);
    }

    /**
     * super.onBindViewHolder fills the row through convert; the tracking work is queued
     * afterwards, so building and sending the report does not run on the main thread.
     */
    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int pos) {
        super.onBindViewHolder(holder, pos);
        // shelfItems and pos are checked when the row is bound, on the main thread, and the item
        // is handed to the task. An out-of-range pos is skipped without a report.
        final ShelfBean requestBean = (shelfItems != null && pos < shelfItems.size() && pos >= 0) ? shelfItems.get(pos) : null;
        executor.execute(() -> {
            if (requestBean != null) {
                try {
                    // Second model JSON, e.g.
                    // {"project":"wlnovel","table":"audio","id":"123","md":"70004"}; a null
                    // item_kind or book_id leaves its key out, because org.json drops keys put
                    // with null.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("project", "wlnovel");
                    jsonObject.put("table", requestBean.item_kind);
                    jsonObject.put("id", requestBean.book_id);
                    jsonObject.put("md", "70004");
                    // Position is reported as "-1.<pos>", e.g. pos 4 gives "-1.4". %1s inserts a
                    // numeric book_id unquoted, so id 123 gives {"novel_id":123}; other ids are quoted.
                    StatisticTracker.trackViewWithModel(pageSource, requestBean.book_id == null ? "" : requestBean.book_id,
                            "-1." + String.valueOf(pos),
                            String.format(
                                    "{\"novel_id\":%1s}",
                                    novelIdJson(requestBean.book_id)),
                            jsonObject.toString());
                } catch (Exception e) {
                    // Any failure in building or sending the report is printed and dropped, so one
                    // bad bean does not stop later tasks on the executor.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns book_id as a bare JSON number only when the whole string is a decimal without
     * leading zeros, e.g. "0" or "123"; "007", "12a" and "" are quoted, and null becomes the
     * quoted empty string.
     */
    public static String novelIdJson(String bookId) {
        if (bookId != null && bookId.matches("0|[1-9][0-9]*")) {
            return bookId;
        }
        // JSONObject.quote adds the surrounding quotes and escapes quotes and backslashes inside,
        // so an id like ab"c comes out as "ab\"c".
        return JSONObject.quote(bookId != null ? bookId : "");
    }

    /**
     * Sets only the tracking lookup list and page name; it neither replaces the adapter's data nor
     * calls any notify method.
     */
    public void setShelfData(ArrayList<ShelfBean> shelfData, String pageSource) {
        this.shelfItems = shelfData;
        this.pageSource = pageSource;
    }

    /**
     * Called by the base adapter for each row with its bean; the item type chooses the binder, and
     * an unknown type leaves the row's views as they were.
     */
    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, ShelfBean item) {

        switch (item.getItemType()) {
            case 0:
                bindAddItem(helper, item);
                break;
            case 1:
                bindSelectableItem(helper, item);
                break;
            case 2:
                bindCoverItem(helper, item);
                break;
            case 3:
                bindAdItem(helper, item);
                break;
            default:
                break;

        }
    }

    /**
     * Cover-style ad row (type 2): collects the banner layout's views, rounds the cover with
     * radius 8 and starts loadBannerAd, whose callbacks fill the views later.
     */
    public void bindCoverItem(com.chad.library.adapter.base.BaseViewHolder helper, ShelfBean dataBean) {
        RelativeLayout mLayoutRoot = helper.getView(R.id.rl_ad);
        TextView mTitleTV = helper.getView(R.id.tv_book_ad_title);
        TextView mDescTV = helper.getView(R.id.tv_desc);
        CustomETImageView mCoverIV = helper.getView(R.id.iv_corver);
        mCoverIV.setImageShape(ETImageView.ImageShape.ROUNDED);
        mCoverIV.setRoundRadius(8);
        CustomETImageView mLogoIV = helper.getView(R.id.iv_ad_logo);
        loadBannerAd(dataBean, helper, mLayoutRoot, mTitleTV, mDescTV, mCoverIV, mLogoIV);
    }

    /**
     * Feed-style ad row (type 3): same as bindCoverItem plus the tv_tag view, which feed sources
     * fill with the source label; it starts loadShelfAd.
     */
    public void bindAdItem(BaseViewHolder viewHolder, ShelfBean dataBean) {

        RelativeLayout mLayoutRoot = viewHolder.getView(R.id.rl_ad);
        TextView mTitleTV = viewHolder.getView(R.id.tv_book_ad_title);
        TextView mDescTV = viewHolder.getView(R.id.tv_desc);
        CustomETImageView mCoverIV = viewHolder.getView(R.id.iv_corver);
        mCoverIV.setImageShape(ETImageView.ImageShape.ROUNDED);
        mCoverIV.setRoundRadius(8);
        TextView mTagTV = viewHolder.getView(R.id.tv_tag);
        CustomETImageView mLogoIV = viewHolder.getView(R.id.iv_ad_logo);
        loadShelfAd(dataBean, viewHolder, mLayoutRoot, mTitleTV, mDescTV, mCoverIV, mTagTV, mLogoIV);

    }

    /**
     * Book row for type 0, inside a SwipeMenuLayout with swiping on. Status icon, divider, tag,
     * update text and logo are hidden first on every bind, then shown only where the bean needs
     * them.
     */
    public void bindAddItem(com.chad.library.adapter.base.BaseViewHolder viewHolder, ShelfBean dataBean) {
        SwipeMenuLayout swipeLayout = (SwipeMenuLayout) viewHolder.itemView;
        swipeLayout.setIos(false);
        swipeLayout.setSwipeEnable(true);

        // Taps on the swipe menu and long presses on content_view go to the base adapter's item
        // child click and long-click listeners.
        viewHolder.addOnClickListener(R.id.ll_menu);
        TextView bookNameTV = viewHolder.getView(R.id.text_view_list_item_title);
        View divide = viewHolder.getView(R.id.v_divide);
        divide.setVisibility(View.GONE);

        TextView subtitleTV = viewHolder.getView(R.id.text_view_list_item_subtitle);
        ImageView last = viewHolder.getView(R.id.item_bookitem_tag);
        last.setVisibility(View.GONE);

        CustomETImageView coverIV = viewHolder.getView(R.id.item_bookitem_cover);
        coverIV.setPadding(3, 3, 5, 5);
        coverIV.setImageShape(ETImageView.ImageShape.ROUNDED);
        coverIV.setRoundRadius(8);
        ((TextView) viewHolder.getView(R.id.tv_tag)).setVisibility(View.GONE);
        TextView updateDesc = viewHolder.getView(R.id.tv_book_update_desc);
        updateDesc.setVisibility(View.GONE);

        CustomETImageView mLogoIV = viewHolder.getView(R.id.iv_ad_logo);
        mLogoIV.setImageShape(ETImageView.ImageShape.CIRCLE);
        mLogoIV.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(dataBean.book_name)) {
            bookNameTV.setText(dataBean.book_name);
        } else {
            bookNameTV.setText("");
        }
        // Subtitle is read progress over total, e.g. read_chapter_order 5 and chapter_count 120
        // give "5章/120章", and order 0 gives "未开始/120章"; all three item_kind branches append the
        // same text.
        String subtitleStr;
        if (dataBean.read_chapter_order == 0) {
            subtitleStr = "未开始/";
        } else {
            subtitleStr = dataBean.read_chapter_order + "章/";
        }

        if (!TextUtils.isEmpty(dataBean.item_kind)) {
            if (dataBean.item_kind.equals("audio")) {
                subtitleStr += dataBean.chapter_count + "章";
                subtitleTV.setText(subtitleStr);
            } else {
                subtitleStr += dataBean.chapter_count + "章";
                subtitleTV.setText(subtitleStr);
            }
        } else {
            subtitleStr += dataBean.chapter_count + "章";
            subtitleTV.setText(subtitleStr);
        }

        bookNameTV.setVisibility(View.VISIBLE);
        // Cover loads from the bean's URL with the no-word default as placeholder; a default item
        // replaces it below.
        coverIV.loadImage(dataBean.cover, R.drawable.cover_default_no_word);
        subtitleTV.setVisibility(View.VISIBLE);
        // Status icon priority: finished (book_status 0) wins, then renew 1, then a "recommend"
        // add_mode, then has_buy 1, then free 1; if none applies the icon stays hidden. For
        // example book_status 1, renew 0, has_buy 1 shows the paid icon whatever free is.
        if (dataBean.book_status == 0) {
            last.setVisibility(View.VISIBLE);
            last.setImageDrawable(resources.getDrawable(R.drawable.icon_finish));
        } else {
            // Only the renew case also shows the divider and, when it is non-empty,
            // book_update_desc.
            if (dataBean.renew == 1) {
                last.setVisibility(View.VISIBLE);
                last.setImageDrawable(resources.getDrawable(R.drawable.icon_update));
                divide.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(dataBean.book_update_desc)) {
                    updateDesc.setVisibility(View.VISIBLE);
                    updateDesc.setText(dataBean.book_update_desc);
                }

            } else {
                if (!TextUtils.isEmpty(dataBean.add_mode) && dataBean.add_mode.equals("recommend")) {
                    last.setVisibility(View.VISIBLE);
                    last.setImageDrawable(resources.getDrawable(R.drawable.icon_follow));
                } else {
                    if (dataBean.has_buy == 1) {
                        last.setVisibility(View.VISIBLE);
                        last.setImageDrawable(resources.getDrawable(R.drawable.icon_paide));
                    } else {
                        if (dataBean.free == 1) {
                            last.setVisibility(View.VISIBLE);
                            last.setImageDrawable(resources.getDrawable(R.drawable.icon_fee));
                        } else {
                            last.setVisibility(View.GONE);
                        }
                    }
                }

            }
        }


        ImageView mPlayIV = viewHolder.getView(R.id.iv_audio_play);
        // The play badge marks audio items; an empty item_kind leaves its visibility as it was
        // before this bind.
        if (!TextUtils.isEmpty(dataBean.item_kind)) {
            if ("audio".equals(dataBean.item_kind)) {
                mPlayIV.setVisibility(View.VISIBLE);
            } else {
                mPlayIV.setVisibility(View.GONE);
            }
        }

        viewHolder.addOnLongClickListener(R.id.content_view);

        // A default entry is an add-book placeholder; this block runs last, so it overrides the
        // cover, title, status icon, subtitle and play badge set above.
        if (dataBean.isDefault) {
            coverIV.setImageResource(R.drawable.welcome_cover_add);
            viewHolder.setText(R.id.text_view_list_item_title, "添加喜欢的小说");
            bookNameTV.setVisibility(View.VISIBLE);
            last.setVisibility(View.GONE);
            subtitleTV.setVisibility(View.GONE);
            mPlayIV.setVisibility(View.GONE);
        }
    }

    /**
     * Book row for type 1. Uses the same subtitle rule and status icon order as bindAddItem, with
     * the same finish icon but the icon_read_ and item_shelf_ drawables for the others, no update
     * text, and a selection checkbox.
     */
    public void bindSelectableItem(BaseViewHolder viewHolder, ShelfBean dataBean) {

        TextView bookNameTV = viewHolder.getView(R.id.text_view_list_item_title);
        View divide = viewHolder.getView(R.id.v_divide);
        divide.setVisibility(View.GONE);
        TextView subtitleTV = viewHolder.getView(R.id.text_view_list_item_subtitle);
        ImageView last = viewHolder.getView(R.id.item_bookitem_tag);
        last.setVisibility(View.GONE);
        CustomETImageView coverIV = viewHolder.getView(R.id.item_bookitem_cover);
        coverIV.setPadding(3, 3, 5, 5);
        coverIV.setImageShape(ETImageView.ImageShape.ROUNDED);
        coverIV.setRoundRadius(8);

        ImageView mPlayIV = viewHolder.getView(R.id.iv_audio_play);
        if (!TextUtils.isEmpty(dataBean.item_kind)) {
            if ("audio".equals(dataBean.item_kind)) {
                mPlayIV.setVisibility(View.VISIBLE);
            } else {
                mPlayIV.setVisibility(View.GONE);
            }
        }
        String subtitleStr;
        if (dataBean.read_chapter_order == 0) {
            subtitleStr = "未开始/";
        } else {
            subtitleStr = dataBean.read_chapter_order + "章/";
        }

        if (!TextUtils.isEmpty(dataBean.item_kind)) {
            if (dataBean.item_kind.equals("audio")) {
                subtitleStr += dataBean.chapter_count + "章";
                subtitleTV.setText(subtitleStr);
            } else {
                subtitleStr += dataBean.chapter_count + "章";
                subtitleTV.setText(subtitleStr);
            }
        } else {
            subtitleStr += dataBean.chapter_count + "章";
            subtitleTV.setText(subtitleStr);
        }
        // Unlike bindAddItem, book_name goes into the view without an empty check.
        bookNameTV.setText(dataBean.book_name);
        ImageView selectIV = viewHolder.getView(R.id.selectBtn);
        // The checkbox is hidden here; the selected or unselected image set below goes onto the
        // hidden view.
        selectIV.setVisibility(View.GONE);

        bookNameTV.setVisibility(View.VISIBLE);
        coverIV.loadImage(dataBean.cover, R.drawable.cover_default_no_word);
        subtitleTV.setVisibility(View.VISIBLE);
        if (dataBean.isSelect) {
            selectIV.setImageResource(R.drawable.common_selectbox_selected);
        } else {
            selectIV.setImageResource(R.drawable.common_selectbox_unselect);
        }

        if (dataBean.book_status == 0) {
            last.setVisibility(View.VISIBLE);
            last.setImageDrawable(resources.getDrawable(R.drawable.icon_finish));
        } else {
            if (dataBean.renew == 1) {
                last.setVisibility(View.VISIBLE);
                last.setImageDrawable(resources.getDrawable(R.drawable.icon_read_update));
                divide.setVisibility(View.VISIBLE);
            } else {
                if (!TextUtils.isEmpty(dataBean.add_mode) && dataBean.add_mode.equals("recommend")) {
                    last.setVisibility(View.VISIBLE);
                    last.setImageDrawable(resources.getDrawable(R.drawable.icon_read_follow));
                } else {
                    if (dataBean.has_buy == 1) {
                        last.setVisibility(View.VISIBLE);
                        last.setImageDrawable(resources.getDrawable(R.drawable.item_shelf_paide));
                    } else {
                        if (dataBean.free == 1) {
                            last.setVisibility(View.VISIBLE);
                            last.setImageDrawable(resources.getDrawable(R.drawable.item_shelf_fee));
                        } else {
                            last.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }

        viewHolder.addOnLongClickListener(R.id.content_view);

        // Default placeholder entry: night add-cover with empty title and subtitle, overriding the
        // values set above.
        if (dataBean.isDefault) {
            coverIV.setImageResource(R.drawable.welcome_cover_add_night);
            bookNameTV.setText("");
            subtitleTV.setText("");
            mPlayIV.setVisibility(View.GONE);
            last.setVisibility(View.GONE);
        }
    }

    /**
     * 加载banner样式广告
     *
     * @param dataBean  广告数据信息
     * @param viewHolde 复用机制ViewHolder
     */

    private void loadBannerAd(final ShelfBean dataBean, BaseViewHolder viewHolde, final RelativeLayout layoutRoot, final TextView title, final TextView desc,
                              final CustomETImageView imgCover, final CustomETImageView imgLogo) {
        // The row at layout position 0 reports type 1 and every other row reports type 2. Expects
        // ad_info.normal_config.
        int adType = (viewHolde.getLayoutPosition() == 0) ? 1 : 2;
        // Source choice: "bd_sdk" uses BaiduNative, "gdt_sdk" uses loadGdtAd in banner mode, and
        // any other value goes to TouTiaoAdLoader.
        if ("bd_sdk".equals(dataBean.ad_info.normal_config.ad_source)) {
            // 百度百青藤
            reportAdRequest(adType, "bqt");
            // Both permission settings are applied before each BaiduNative is built.
            MobadsPermissionSettings.setPermissionReadDeviceID(true);
            MobadsPermissionSettings.setPermissionAppList(true);
            BaiduNative baiduNative = new BaiduNative(context, dataBean.ad_info.normal_config.ad_pid, new BaiduNative.BaiduNativeNetworkListener() {

                @Override
                public void onNativeFail(NativeErrorCode errorCode) {
                    Log.w("ListViewActivity", "onNativeFail reason:" + errorCode.name());

                    title.setText("正版免费小说");
                    desc.setText("一起看更有趣");
                    imgCover.setImageResource(R.drawable.bg_default_ad_cover);

                    // A failure shows a fixed title, a fixed description and the banner default
                    // cover, then reports failure.
                    reportAdResult(adType, "bqt", false);
                }

                @Override
                public void onNativeLoad(List<NativeResponse> list) {
                    Log.e("loadbaidu", "success");
                    // Success is reported before the list is checked, so an empty list still
                    // counts as loaded but changes no views.
                    reportAdResult(adType, "bqt", true);

                    if (list != null && list.size() > 0) {

                        NativeResponse nrAd = list.get(0);
                        // The impression is recorded on content_view before the texts and image
                        // are set, and the response is kept on the bean in ads.
                        nrAd.recordImpression(viewHolde.getView(R.id.content_view));
                        title.setText(nrAd.getTitle());
                        desc.setText("百青藤广告");
                        imgLogo.setImageResource(R.drawable.icon_read_ad_baidu);
                        Picasso.with(context).load(nrAd.getImageUrl()).into(imgCover);
                        dataBean.ads = nrAd;
                        // Replaces any earlier click listener on content_view; a tap hands the
                        // click to the response and reports a click.
                        viewHolde.getView(R.id.content_view).setOnClickListener(view -> {
                            nrAd.handleClick(view);
                            reportAdClick(adType, "bqt", false);
                        });
                        // Exposure is reported once here, at bind time.
                        reportAdClick(adType, "bqt", true);


                    }

                }

            });

            baiduNative.makeRequest();

        } else if (StringUtils.isEqual(dataBean.ad_info.normal_config.ad_source, "gdt_sdk")) {
            // Banner mode: useTouTiaoSDK is false, so GdtUnifiedCallback writes the source label
            // into the description.
            loadGdtAd(false, dataBean.ad_info.normal_config.ad_pid, title, desc, imgCover, imgLogo, viewHolde);
        } else {
            // 头条穿山甲
            reportAdRequest(adType, "csj");
            // ToutiaoFeedCallback also gets layoutRoot, which it registers with the ad alongside
            // content_view.
            TouTiaoAdLoader.getInstance(context).loadFeedAd(false, dataBean.ad_info.normal_config.ad_pid, new ToutiaoFeedCallback(this, title, desc, imgCover, adType, viewHolde, layoutRoot, imgLogo));
        }

    }

    /**
     * 加载gdt广告
     *
     * @param useTouTiaoSDK 是否为信息流样式(标签显示来源, 描述显示广告描述)
     */
    private void loadGdtAd(boolean useTouTiaoSDK, String adPId, TextView title, TextView desc,
                           CustomETImageView imgCover, CustomETImageView imgLogo, BaseViewHolder viewHolder) {
        // Request, result and event reports all carry this type.
        final int adType = (viewHolder.getLayoutPosition() == 0) ? 1 : 2;
        reportAdRequest(adType, "gdt");
        // Destroys the ad from the previous gdt load before starting another, since nativeAdData
        // holds only one.
        if (nativeAdData != null) {
            nativeAdData.destroy();
        }
        // The callback receives this row's views and the mode flag; it does the view filling and
        // the result reporting.
        NativeUnifiedAD nativeUnifiedAD = new NativeUnifiedAD(context, "YOUR_GDT_APP_ID", adPId, new GdtUnifiedCallback(this,
                adType, title, imgCover, imgLogo, viewHolder, useTouTiaoSDK, desc));
        // Requests one ad; GdtUnifiedCallback uses only the first element of the result.
        nativeUnifiedAD.loadData(1);
    }


    /**
     * 加载信息流样式广告
     *
     * @param shelfBean  广告数据信息
     * @param viewHolder 复用机制ViewHolder
     */
    private void loadShelfAd(final ShelfBean shelfBean, BaseViewHolder viewHolder, final RelativeLayout layoutRoot, final TextView title, final TextView desc,
                             final CustomETImageView imgCover, final TextView tagName, final CustomETImageView imgLogo) {
        final int adType = (viewHolder.getLayoutPosition() == 0) ? 1 : 2;
        // Unlike loadBannerAd, this returns without any report when the bean, ad_info,
        // normal_config or ad_pid is null.
        if (shelfBean == null || shelfBean.ad_info == null || shelfBean.ad_info.normal_config == null
                || shelfBean.ad_info.normal_config.ad_pid == null) {
            return;
        }
        Logger.log("book shelf ad, " + shelfBean.ad_info.normal_config.ad_source + "， position " + viewHolder.getLayoutPosition());
        if ("bd_sdk".equals(shelfBean.ad_info.normal_config.ad_source)) {
            // This branch also destroys the stored gdt ad before its own request.
            if (nativeAdData != null) {
                nativeAdData.destroy();
            }
            // 百度百青藤
            reportAdRequest(adType, "bqt");
            MobadsPermissionSettings.setPermissionReadDeviceID(true);
            MobadsPermissionSettings.setPermissionAppList(true);
            BaiduNative baiduNative = new BaiduNative(context, shelfBean.ad_info.normal_config.ad_pid, new BaiduNative.BaiduNativeNetworkListener() {

                @Override
                public void onNativeFail(NativeErrorCode errorCode) {
                    // Feed-style failure: placeholder texts, the vertical default cover and an
                    // empty tag.
                    title.setText("正版小说免费读");
                    desc.setText("一起看更有趣");
                    imgCover.setImageResource(R.drawable.bg_default_ad_cover_vertical);
                    tagName.setText("");
                    reportAdResult(adType, "bqt", false);
                }

                @Override
                public void onNativeLoad(List<NativeResponse> list) {
                    // As in loadBannerAd, success is reported before the list check.
                    reportAdResult(adType, "bqt", true);
                    Log.e("loadbaidu", "success");
                    if (list != null && list.size() > 0) {

                        NativeResponse nrAd = list.get(0);
                        nrAd.recordImpression(viewHolder.getView(R.id.content_view));
                        title.setText(nrAd.getTitle());

                        // Feed style shows the ad's own description and puts the source label in
                        // the tag view.
                        desc.setText(nrAd.getDesc());
                        Picasso.with(context).load(nrAd.getImageUrl()).into(imgCover);
                        imgLogo.setImageResource(R.drawable.icon_read_ad_baidu);
                        tagName.setText("百青藤广告");
                        shelfBean.ads = nrAd;
                        viewHolder.getView(R.id.content_view).setOnClickListener(view -> {
                            nrAd.handleClick(view);
                            reportAdClick(adType, "bqt", false);
                        });
                        reportAdClick(adType, "bqt", true);


                    }

                }

            });

            baiduNative.makeRequest();
        } else if (StringUtils.isEqual(shelfBean.ad_info.normal_config.ad_source, "gdt_sdk")) {
            // Feed mode: useTouTiaoSDK is true, so the tag shows the source label and the
            // description shows the ad's text.
            loadGdtAd(true, shelfBean.ad_info.normal_config.ad_pid, title, desc, imgCover, imgLogo, viewHolder);

        } else {
            // 头条穿山甲
            reportAdRequest(adType, "csj");
            // ToutiaoNativeCallback also fills the tag view and registers only content_view with
            // the ad.
            TouTiaoAdLoader.getInstance(context).loadFeedAd(false, shelfBean.ad_info.normal_config.ad_pid, new ToutiaoNativeCallback(this, title, desc,
                    imgCover, tagName, adType, imgLogo, viewHolder));
        }

    }

    // 广告请求上报
    private void reportAdRequest(int adType, String name) {
        // Request event: e.g. adType 2 and name "csj" send {"from":"csj","type":2} as a view on
        // the shared ids; result reports use the same ids as a click with a status.
        JsonObject extJson = new JsonObject();
        extJson.addProperty("from", name);
        extJson.addProperty("type", adType);
        StatisticTracker.trackView("70004", "-101", "", extJson.toString());
    }

    // 广告加载结果上报(isSucc 是否加载成功)
    final void reportAdResult(int adType, String name, boolean isSucc) {
        // Adds status "success" or "fail", e.g. {"from":"gdt","type":1,"status":"fail"}, sent
        // through trackClick so it is told apart from the request view.
        JsonObject extJson = new JsonObject();
        extJson.addProperty("from", name);
        extJson.addProperty("type", adType);
        extJson.addProperty("status", isSucc ? "success" : "fail");
        StatisticTracker.trackClick("70004", "-101", "", extJson.toString());
    }

    // 广告曝光/点击上报(isExp 为true时是曝光, 否则是点击)
    final void reportAdClick(int adType, String name, boolean isExp) {
        // Exposures and clicks share one id pair and JSON shape; only the tracker method, view or
        // click, tells them apart.
        JsonObject extJson = new JsonObject();
        extJson.addProperty("from", name);
        extJson.addProperty("type", adType);
        if (isExp) {
            StatisticTracker.trackView("70004", "-1060", "", extJson.toString());
        } else {
            StatisticTracker.trackClick("70004", "-1060", "", extJson.toString());
        }
    }
}
