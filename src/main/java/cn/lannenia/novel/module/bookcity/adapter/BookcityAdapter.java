/*
 * Builds the book-city home list. Each BookhomeMultiBean row is bound by its item type into one of
 * these: a quarter-width cover tile, a full-width book row, a half-width ranked card, an image
 * banner, a ranking tab bar or the shared audio banner. Section headers get a title and a "more"
 * link. Clicks go through SchemeLinkHandler and fall back to WebViewActivity with a token
 * appended, and binds and clicks send statistics tagged with the adapter's channel. The tab bar
 * shares state with the rest of the list: selecting a tab stores its more link in moreActionUrl,
 * which rank header clicks prefer, and swaps in the ranked rows that follow it. setChannel must be
 * called before rows are created so the audio banner holder and the events carry the channel.
 */
package cn.lannenia.novel.module.bookcity.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.etouch.eloader.image.ETImageView;
import cn.etouch.logger.Logger;
import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.bean.AppConfig;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.common.helper.SchemeLinkHandler;
import cn.lannenia.novel.common.widget.TabItem;
import cn.lannenia.novel.module.bookcity.model.bean.BookhomeMultiBean;
import cn.lannenia.novel.module.bookcity.ui.AudioListActivity;
import cn.lannenia.novel.module.bookcity.ui.BookSheetActivity;
import cn.lannenia.novel.module.main.ui.WebViewActivity;
import cn.lannenia.novel.netunit.bean.BookHomeElementsBean;
import cn.lannenia.novel.netunit.bean.BookHomeSubElements;

import com.chad.library.adapter.base.BaseSectionMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.lannenia.baselib.util.AppContextHolder;
import com.lannenia.baselib.util.StringUtils;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BookcityAdapter extends BaseSectionMultiItemQuickAdapter<BookhomeMultiBean, BaseViewHolder> {
    /**
     * Channel key sent with every statistics event and used by header clicks to choose the audio
     * list type; it stays null until setChannel is called.
     */
    private String channel;
    private VideoBannerViewHolder bannerHolder;
    /**
     * More link of the ranking tab last selected or bound, written by bindTabs. While it is empty,
     * a rank header's more click uses the header's own action URL; once it is non-empty it takes
     * precedence for every rank header.
     */
    private String moreActionUrl = "";

    /**
     * layoutResId is the section header layout handed to the base adapter; each item type is then
     * mapped to its own row layout.
     */
    public BookcityAdapter(int layoutResId, List<BookhomeMultiBean> data) {
        super(layoutResId, data);
        // TYPE_AUDIO_BANNER must keep the same layout as the one inflated for the shared banner
        // holder in onCreateViewHolder; change both together.
        addItemType(BookhomeMultiBean.TYPE_ONE, R.layout.item_bookcity_type_1);
        addItemType(BookhomeMultiBean.TYPE_TWO, R.layout.item_bookcity_type_2);
        addItemType(BookhomeMultiBean.TYPE_FOUR, R.layout.item_bookcity_type_3);
        addItemType(BookhomeMultiBean.TYPE_BANNER, R.layout.item_bookcity_type_4);
        addItemType(BookhomeMultiBean.TYPE_AUDIO_BANNER, R.layout.item_bookcity_type_5_banner);
        addItemType(BookhomeMultiBean.TYPE_RANK_HEAD, R.layout.item_bookcity_type_6);
    }

    /**
     * Binds a section header: the title, a more link that is visible only when isHasMore() is
     * true, the click routing for that link, and a view event.
     */
    @Override
    protected void convertHead(BaseViewHolder baseViewHolder, BookhomeMultiBean multiBean) {
        TextView txt = baseViewHolder.getView(R.id.specTitle_txt);
        txt.setText(multiBean.header);

        baseViewHolder.setText(R.id.checkMore_txt, multiBean.getMoreDesc())
                .setGone(R.id.checkMore_txt, multiBean.isHasMore())
                .addOnClickListener(R.id.checkMore_txt);

        baseViewHolder.setOnClickListener(R.id.checkMore_txt, view -> {
            // moreActionUrl is read when the user taps, not when the header was bound, so it
            // reflects the tab selected at that moment. Example: after a tab with a non-empty
            // bang_more_action_url is selected, both rank header types open that URL instead of
            // their own.
            String actionUrl = StringUtils.isEmpty(moreActionUrl) ? multiBean.getActionUrl() : moreActionUrl;
            Logger.log("actionUrl-->" + actionUrl);
            // HEAD_TYPE_RANK and HEAD_TYPE_COMPLETE_RANK open the link and HEAD_TYPE_SHEET opens
            // the sheet list with all of the section's objects. Any other type opens the audio list
            // only when channel is non-empty, with CHANNEL_M mapped to "M" and everything else to
            // "W".
            if (multiBean.getHeadType() == BookhomeMultiBean.HEAD_TYPE_RANK) {
                SchemeLinkHandler.openSchemeLink((Activity) mContext, actionUrl);
            } else if (multiBean.getHeadType() == BookhomeMultiBean.HEAD_TYPE_COMPLETE_RANK) {
                SchemeLinkHandler.openSchemeLink((Activity) mContext, actionUrl);
            } else if (multiBean.getHeadType() == BookhomeMultiBean.HEAD_TYPE_SHEET) {
                // getObjectAll() must really hold an ArrayList, or this cast throws
                // ClassCastException.
                BookSheetActivity.start(mContext, channel, (ArrayList) multiBean.getObjectAll(), multiBean.header);
            } else if (!TextUtils.isEmpty(channel)) {
                String type = "W";
                if ("CHANNEL_M".equals(channel)) {
                    type = "M";
                } else {
                    type = "W";
                }
                AudioListActivity.start((Activity)mContext, type);
            }
        });


        // This fires on every bind, so a header scrolled back into view is counted again;
        // HEAD_TYPE_RANK headers are never counted.
        if (multiBean.getHeadType() != BookhomeMultiBean.HEAD_TYPE_RANK) {
            JsonObject extra = new JsonObject();
            extra.addProperty("channel", channel);
            extra.addProperty("module", multiBean.header);
            StatisticTracker.trackView("70011", "-2001", "", extra.toString());
        }

    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every TYPE_AUDIO_BANNER row gets this one holder instance, created once and kept in
        // bannerHolder. Its channel is fixed at creation, so setChannel must run before the first
        // such row is created. Later calls do not reach it.
        if (viewType == BookhomeMultiBean.TYPE_AUDIO_BANNER) {
            if (bannerHolder == null) {
                bannerHolder = new VideoBannerViewHolder(getItemView(R.layout.item_bookcity_type_5_banner, parent));
                bannerHolder.initWithChannel(channel);
            }
            return bannerHolder;
        } else {
            // All other types go to the base adapter, which inflates the layout registered for
            // them in the constructor.
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    /**
     * Also read at bind and click time by the statistics calls and the audio list routing, so a
     * later call changes those but not the banner holder that already exists.
     */
    public void setChannel(String channel){
        this.channel=channel;
    }

    /**
     * Dispatches on the row's item type; section header rows reach convertHead through the base
     * adapter instead. An item type not listed here leaves the row unbound.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, BookhomeMultiBean multiBean) {
        switch (multiBean.getItemType()) {
            case BookhomeMultiBean.TYPE_FOUR://封面样式
                bindCoverItem(baseViewHolder, multiBean);
                break;
            case BookhomeMultiBean.TYPE_RANK_HEAD://切换
                bindTabs(baseViewHolder, multiBean);
                break;
            case BookhomeMultiBean.TYPE_ONE://书籍信息
                bindBookItem(baseViewHolder, multiBean);
                break;
            case BookhomeMultiBean.TYPE_TWO://Group形式子控件
                bindSubItem(baseViewHolder, multiBean);
                break;
            case BookhomeMultiBean.TYPE_BANNER://Banner
                bindBanner(baseViewHolder, multiBean);
                break;
            case BookhomeMultiBean.TYPE_AUDIO_BANNER:
                // bannerHolder is set here, because only onCreateViewHolder produces
                // TYPE_AUDIO_BANNER holders and it creates bannerHolder first.
                bannerHolder.bindData(multiBean);
                break;

        }
    }

    /**
     * Binds one cover tile from a BookHomeElementsBean; getObject() must hold that type or the
     * cast throws.
     */
    private void bindCoverItem(BaseViewHolder baseViewHolder, BookhomeMultiBean multiBean) {
        BookHomeElementsBean mElementsBean = (BookHomeElementsBean) multiBean.getObject();
        CustomETImageView mBookLogo = baseViewHolder.getView(R.id.book_pic_img);
        //圆角
        mBookLogo.setImageShape(ETImageView.ImageShape.ROUNDED);
        //圆角弧度
        mBookLogo.setCornerRadius(4);
        mBookLogo.setImageUrl(mElementsBean.cover, R.mipmap.book_cover_placeholder);

        //角标
        if (!TextUtils.isEmpty(mElementsBean.label)) {
            baseViewHolder.setText(R.id.mark_txt, mElementsBean.label);
            baseViewHolder.setVisible(R.id.mark_txt, true);
        } else {
            baseViewHolder.setVisible(R.id.mark_txt, false);
        }

        // Sends an exposure on every bind, including rebinds of a recycled row that is scrolled
        // back into view.
        trackModuleEvent(multiBean.header, mElementsBean.item_id, true);
        baseViewHolder.setText(R.id.tv_book_name, (TextUtils.isEmpty(mElementsBean.item_name) ? "" : mElementsBean.item_name));
        baseViewHolder.setText(R.id.score_txt, (TextUtils.isEmpty(mElementsBean.book_score) ? "" : mElementsBean.book_score));
        // Four covers share a row, so each item gets a quarter of (screen width - DensityUtil.dp2px(20)).
        // Example: a 1080 screen with DensityUtil.dp2px(20) = 60 gives 255 per item.
        int itemWidth = (AppConfig.main_screenWidth - DensityUtil.dp2px(20.0F)) / 4;
        baseViewHolder.itemView.getLayoutParams().width = itemWidth;
        ViewGroup.LayoutParams layoutParams = mBookLogo.getLayoutParams();
        // The cover is DensityUtil.dp2px(20) narrower than its item and keeps a 67:89 aspect. Multiplying
        // before dividing keeps integer precision: with the numbers above it is 195 wide and 195 *
        // 89 / 67 = 259 high.
        layoutParams.width = itemWidth - DensityUtil.dp2px(20.0F);
        layoutParams.height = (itemWidth - DensityUtil.dp2px(20.0F)) * 89 / 67;
        // rl_parent gets the same height as the cover, so the two stay the same height whatever
        // the screen width.
        int shadeHeight = (itemWidth - DensityUtil.dp2px(20.0F)) * 89 / 67;
        View viewById = baseViewHolder.getView(R.id.rl_parent);
        ViewGroup.LayoutParams shadeParams = viewById.getLayoutParams();
        shadeParams.height = shadeHeight;

        // A click always sends a click event first, and an empty action_url then does nothing
        // more. A link that SchemeLinkHandler does not open (it returns false) is opened in
        // WebViewActivity with the token appended by ApiClient. mContext must be an Activity for
        // these casts.
        baseViewHolder.itemView.setOnClickListener(v -> {
            trackModuleEvent(multiBean.header, mElementsBean.item_id, false);
            if (TextUtils.isEmpty(mElementsBean.action_url)) return;
            if (!SchemeLinkHandler.openSchemeLink((Activity) mContext, mElementsBean.action_url)) {
                WebViewActivity.openUrl((Activity) mContext, ApiClient.appendToken(AppContextHolder.getContext(), mElementsBean.action_url));
            }
        });

    }


    /**
     * Binds a full-width book row. Rows whose object is not a BookHomeElementsBean skip all
     * binding.
     */
    private void bindBookItem(BaseViewHolder baseViewHolder, BookhomeMultiBean multiBean) {
        if (multiBean.getObject() instanceof BookHomeElementsBean) {
            BookHomeElementsBean mElementsBean = (BookHomeElementsBean) multiBean.getObject();
            if (null == mElementsBean) {
                baseViewHolder.itemView.setVisibility(View.GONE);
                return;
            } else {
                baseViewHolder.itemView.setVisibility(View.VISIBLE);
            }

            trackModuleEvent(multiBean.header, mElementsBean.item_id, true);
            CustomETImageView coverImg = baseViewHolder.getView(R.id.book_pic_img);
            coverImg.setImageUrl(mElementsBean.cover, R.mipmap.book_cover_placeholder);
            coverImg.setImageShape(ETImageView.ImageShape.ROUNDED);
            coverImg.setCornerRadius(8);

            // The category, author and status texts are set only when item_type is non-empty.
            if (!TextUtils.isEmpty(mElementsBean.item_type)) {
                // Audio items hide both separators and the category and author views. They fill
                // the status and popularity slots with related_desc and copy_write_desc, where
                // books use complete_desc and related_desc.
                if ("audio".equals(mElementsBean.item_type)) {
                    baseViewHolder.setGone(R.id.view_1, false)
                            .setGone(R.id.category_name_txt, false)
                            .setGone(R.id.view_2, false)
                            .setGone(R.id.author_txt, false);

                    baseViewHolder.setText(R.id.author_txt, TextUtils.isEmpty(mElementsBean.sec_cate_name) ? "" : mElementsBean.sec_cate_name);//分类
                    baseViewHolder.setText(R.id.complete_txt, TextUtils.isEmpty(mElementsBean.related_desc) ? "" : mElementsBean.related_desc);
                    baseViewHolder.setText(R.id.popularity_txt, TextUtils.isEmpty(mElementsBean.copy_write_desc) ? "" : mElementsBean.copy_write_desc);
                } else {
                    // Books show the first separator and the category only when cate_name is
                    // non-empty; the second separator and the author view are hidden.
                    baseViewHolder.setGone(R.id.view_1, !TextUtils.isEmpty(mElementsBean.cate_name))
                            .setGone(R.id.category_name_txt, !TextUtils.isEmpty(mElementsBean.cate_name))
                            .setText(R.id.category_name_txt, TextUtils.isEmpty(mElementsBean.cate_name) ? " " : mElementsBean.cate_name);//分类
                    baseViewHolder.setGone(R.id.view_2, false)
                            .setGone(R.id.author_txt, false)
                            .setText(R.id.author_txt, TextUtils.isEmpty(mElementsBean.sec_cate_name) ? "" : mElementsBean.sec_cate_name);
                    baseViewHolder.setText(R.id.complete_txt, TextUtils.isEmpty(mElementsBean.complete_desc) ? "" : mElementsBean.complete_desc);
                    baseViewHolder.setText(R.id.popularity_txt, TextUtils.isEmpty(mElementsBean.related_desc) ? "" : mElementsBean.related_desc);
                }
            }
            baseViewHolder.setText(R.id.book_name_txt, TextUtils.isEmpty(mElementsBean.item_name) ? "" : mElementsBean.item_name);
            baseViewHolder.setText(R.id.score_txt, TextUtils.isEmpty(mElementsBean.book_score) ? "" : mElementsBean.book_score);
            baseViewHolder.setText(R.id.content_txt, !TextUtils.isEmpty(mElementsBean.brief) ? mElementsBean.brief : "");

            // The audio badge is visible only when item_type is "audio"; an empty type also hides
            // it.
            if(!TextUtils.isEmpty(mElementsBean.item_type)){
                baseViewHolder.setGone(R.id.audio_img,mElementsBean.item_type.equals("audio"));
            } else {
                baseViewHolder.setGone(R.id.audio_img, false);
            }
            // Same routing as the cover tile: a click event, then the scheme link or the web page
            // with the token appended.
            baseViewHolder.itemView.setOnClickListener(v -> {
                trackModuleEvent(multiBean.header, mElementsBean.item_id, false);
                if (TextUtils.isEmpty(mElementsBean.action_url)) return;
                if (!SchemeLinkHandler.openSchemeLink((Activity) mContext, mElementsBean.action_url)) {
                    WebViewActivity.openUrl((Activity) mContext, ApiClient.appendToken(AppContextHolder.getContext(), mElementsBean.action_url));
                }
            });
        }
    }

    /**
     * Builds the ranking tab bar from an ArrayList of BookHomeElementsBean, one tab per element,
     * labelled with its title. Each bind resets moreActionUrl to the first tab's link and sends a
     * page view for that tab, even if another tab was selected before the rebind.
     */
    private void bindTabs(BaseViewHolder baseViewHolder, BookhomeMultiBean multiBean) {
        CommonTabLayout tabs = baseViewHolder.getView(R.id.rankingDateTab);
        ArrayList<BookHomeElementsBean> datas = (ArrayList<BookHomeElementsBean>) multiBean.getObject();
        ArrayList<CustomTabEntity> barDatas = new ArrayList<>();
        for (BookHomeElementsBean data : datas) {
            TabItem item = new TabItem(data.title);
            barDatas.add(item);
        }
        // An empty list gives an empty tab bar and leaves moreActionUrl unchanged.
        if(datas.size()>0){
            moreActionUrl = datas.get(0).bang_more_action_url;
            JsonObject extra = new JsonObject();
            extra.addProperty("channel", channel);
            extra.addProperty("module", datas.get(0).title);
            StatisticTracker.trackPageView("70011", "-2001", "", extra.toString());
        }
        tabs.setTabData(barDatas);
        tabs.setSelected(true);
        tabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int i) {
            }

            @Override
            public void onTabSelect(int i) {
                if(datas.size()>i) {

                    moreActionUrl = datas.get(i).bang_more_action_url;
                    JsonObject extra = new JsonObject();
                    extra.addProperty("channel", channel);
                    extra.addProperty("module", datas.get(i).title);
                    StatisticTracker.trackPageView("70011", "-2001", "", extra.toString());
                }

                //统计当前列表中排行子项的数量
                int itemCount = 0;
                // Counts ranked rows across the whole list, not only those under this tab row.
                for (int p = 0; p < getData().size(); p++) {
                    if (getData().get(p).getObject() instanceof BookHomeSubElements
                            && ((BookHomeSubElements) getData().get(p).getObject()).isRank) {
                        itemCount++;
                    }
                }
                //数量一致时用所选Tab的数据替换排行子项
                if (itemCount == datas.get(i).sub_elements.size())
                    for (int j = 0; j < datas.get(i).sub_elements.size(); j++) {
                        // rank is written into the tab's own element objects, and bindSubItem
                        // reads it back from them for the badge.
                        datas.get(i).sub_elements.get(j).rank = j + 1;
                        getData().get(baseViewHolder.getAdapterPosition() + 1 + j).setObject(datas.get(i).sub_elements.get(j));
                    }
                // The adapter position is read at tap time. The same range is rebound even when
                // the counts differ and nothing was swapped.
                notifyItemRangeChanged(baseViewHolder.getAdapterPosition() + 1, itemCount);
            }
        });
    }

    /**
     * Two cards share a row, so each gets half of (screen width - DensityUtil.dp2px(20)). Both bean types bind
     * the same way: ranks 1 to 3 use one badge background and higher ranks the other.
     */
    private void bindSubItem(BaseViewHolder baseViewHolder, BookhomeMultiBean multiBean) {
        int itemWidth = (AppConfig.main_screenWidth - DensityUtil.dp2px(20.0F)) / 2;
        baseViewHolder.itemView.getLayoutParams().width = itemWidth;
        CustomETImageView coverImg = baseViewHolder.getView(R.id.iv_book_pic);
        //圆角
        coverImg.setImageShape(ETImageView.ImageShape.ROUNDED);
        //圆角弧度
        coverImg.setCornerRadius(4);
        TextView rankNum = baseViewHolder.getView(R.id.rank_count_txt);
        // A row whose object is neither bean type gets only the width and the cover shape; no
        // text, image or click handler is bound.
        if (multiBean.getObject() instanceof BookHomeSubElements) {
            BookHomeSubElements mElementsBean = (BookHomeSubElements) multiBean.getObject();
            coverImg.setImageUrl(mElementsBean.cover, R.mipmap.book_cover_placeholder);
            //角标
            if (!TextUtils.isEmpty(mElementsBean.label)) {
                baseViewHolder.setText(R.id.mark_txt, mElementsBean.label);
                baseViewHolder.setVisible(R.id.mark_txt, true);
            } else {
                baseViewHolder.setVisible(R.id.mark_txt, false);
            }
            trackModuleEvent(multiBean.header, mElementsBean.item_id, true);
            baseViewHolder.setText(R.id.book_name_txt, (TextUtils.isEmpty(mElementsBean.item_name) ? "" : mElementsBean.item_name));
            baseViewHolder.setText(R.id.popularity_txt, (TextUtils.isEmpty(mElementsBean.related_desc) ? "" : mElementsBean.related_desc));
            baseViewHolder.itemView.setOnClickListener(v -> {
                trackModuleEvent(multiBean.header, mElementsBean.item_id, false);
                if (TextUtils.isEmpty(mElementsBean.action_url)) return;
                if (!SchemeLinkHandler.openSchemeLink((Activity) mContext, mElementsBean.action_url)) {
                    WebViewActivity.openUrl((Activity) mContext, ApiClient.appendToken(AppContextHolder.getContext(), mElementsBean.action_url));
                }
            });
            //显示排名
            rankNum.setText(mElementsBean.rank + "");
            //排名大于3改变背景颜色
            if (mElementsBean.rank > 3) {
                rankNum.setBackground(mContext.getResources().getDrawable(R.drawable.rank_num_bg_normal));
            } else {
                rankNum.setBackground(mContext.getResources().getDrawable(R.drawable.rank_num_bg_top));
            }
        } else if (multiBean.getObject() instanceof BookHomeElementsBean) {
            BookHomeElementsBean mElementsBean = (BookHomeElementsBean) multiBean.getObject();
            coverImg.setImageUrl(mElementsBean.cover, R.mipmap.book_cover_placeholder);
            //角标
            if (!TextUtils.isEmpty(mElementsBean.label)) {
                baseViewHolder.setText(R.id.mark_txt, mElementsBean.label);
                baseViewHolder.setVisible(R.id.mark_txt, true);
            } else {
                baseViewHolder.setVisible(R.id.mark_txt, false);
            }
            trackModuleEvent(multiBean.header, mElementsBean.item_id, true);
            baseViewHolder.setText(R.id.book_name_txt, (TextUtils.isEmpty(mElementsBean.item_name) ? "" : mElementsBean.item_name));
            baseViewHolder.setText(R.id.popularity_txt, (TextUtils.isEmpty(mElementsBean.related_desc) ? "" : mElementsBean.related_desc));
            baseViewHolder.itemView.setOnClickListener(v -> {
                trackModuleEvent(multiBean.header, mElementsBean.item_id, false);
                if (TextUtils.isEmpty(mElementsBean.action_url)) return;
                if (!SchemeLinkHandler.openSchemeLink((Activity) mContext, mElementsBean.action_url)) {
                    WebViewActivity.openUrl((Activity) mContext, ApiClient.appendToken(AppContextHolder.getContext(), mElementsBean.action_url));
                }
            });
            //显示排名
            rankNum.setText(mElementsBean.rank + "");
            //排名大于3改变背景颜色
            if (mElementsBean.rank > 3) {
                rankNum.setBackground(mContext.getResources().getDrawable(R.drawable.rank_num_bg_normal));
            } else {
                rankNum.setBackground(mContext.getResources().getDrawable(R.drawable.rank_num_bg_top));
            }
        }
    }

    /**
     * Page holder for the image banner. createView inflates one page and keeps its cover view;
     * onBind binds that page and logs an exposure each time.
     */
    class BannerItemHolder implements MZViewHolder<BookHomeElementsBean> {
        private CustomETImageView coverView;

        @Override
        public View createView(Context context) {
            // Inflated with a null parent, so the layout_ attributes on the page layout's root are
            // not turned into layout params here.
            View view = LayoutInflater.from(context).inflate(R.layout.item_bookcity_banner_cover, null);
            // onBind draws into the view kept here, so createView must run on this holder before
            // onBind.
            coverView = view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, BookHomeElementsBean data) {
            coverView.setImageUrl(data.cover, R.mipmap.book_cover_placeholder);
            coverView.setScaleType(ImageView.ScaleType.FIT_XY);
            //圆角
            coverView.setImageShape(ETImageView.ImageShape.ROUNDED);
            //圆角弧度
            coverView.setCornerRadius(10);
            trackBookEvent(data.item_id, true);
        }
    }

    /**
     * datas must be a non-null ArrayList of BookHomeElementsBean; it serves as both the page list
     * and the lookup list for clicks.
     */
    private void bindBanner(BaseViewHolder baseViewHolder, BookhomeMultiBean multiBean) {
        ArrayList<BookHomeElementsBean> datas = (ArrayList<BookHomeElementsBean>) multiBean.getObject();
        MZBannerView bannerView = baseViewHolder.getView(R.id.banner);
        // Looping is turned off only when there is exactly one page.
        if (datas.size() == 1) {
            bannerView.setCanLoop(false);
        } else {
            bannerView.setCanLoop(true);
        }
        bannerView.setIndicatorVisible(true);
        bannerView.setBannerPageClickListener((view, position) -> {
            // position indexes the same list that is handed to setPages, so each page click
            // resolves to the element that page shows.
            BookHomeElementsBean data = datas.get(position);
            trackBookEvent(data.item_id, false);
            if (!TextUtils.isEmpty(data.action_url)) {
                if (!SchemeLinkHandler.openSchemeLink((Activity) mContext, data.action_url)) {
                    WebViewActivity.openUrl((Activity) mContext, ApiClient.appendToken(AppContextHolder.getContext(), data.action_url));
                }
            }
        });
        // BannerItemHolder is an inner class, so each holder created here is tied to this adapter,
        // whose trackBookEvent and channel its onBind uses.
        bannerView.setPages(datas, BannerItemHolder::new);
        ViewGroup.LayoutParams layoutParams = bannerView.getLayoutParams();
        // The banner keeps a 345:100 ratio of (screen width - DensityUtil.dp2px(20)). With 1080 and 60 that is
        // 1020 * 100 / 345 = 295.
        layoutParams.height = (AppConfig.main_screenWidth - DensityUtil.dp2px(20.0F)) * 100 / 345;
        bannerView.setLayoutParams(layoutParams);
    }


    /**
     * Returns null until the first TYPE_AUDIO_BANNER row has been created.
     */
    public VideoBannerViewHolder getBannerHolder(){
        return bannerHolder;
    }

    /**
     * Shared by the cover, book and sub-item rows. Binds call it with exposure true and the click
     * listeners with false, so views and clicks for one item carry the same channel, module and
     * book_id under the same ids.
     */
    private void trackModuleEvent(String module, String bookId, boolean exposure) {
        JsonObject extra = new JsonObject();
        extra.addProperty("channel", channel);
        extra.addProperty("module", module);
        extra.addProperty("book_id", bookId);
        if (exposure) {
            StatisticTracker.trackView("70011", "-2002", "", extra.toString());
        } else {
            StatisticTracker.trackClick("70011", "-2002", "", extra.toString());
        }
    }

    /**
     * Banner pages use this variant. It carries no module and a different event id from
     * trackModuleEvent, and onBind sends its exposure each time a page is bound.
     */
    private void trackBookEvent(String bookId, boolean exposure) {
        JsonObject extra = new JsonObject();
        extra.addProperty("channel", channel);
        extra.addProperty("book_id", bookId);
        if (exposure) {
            StatisticTracker.trackView("70011", "-2004", "", extra.toString());
        } else {
            StatisticTracker.trackClick("70011", "-2004", "", extra.toString());
        }
    }
}
