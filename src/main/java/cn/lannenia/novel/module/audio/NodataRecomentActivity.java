/*
 * Shows two three-column recommendation grids for a book: a readers-also-read grid and a
 * similar-books grid. onCreate reads the book id, item kind and module from the intent, initViews
 * builds both adapters and their headers, and only then are the two requests started. Each request
 * callback stores its list and posts 1001 or 1002 to messageHandler, which splits the list into
 * pages of three and shows the current page, or hides the grid when the list is empty. Each
 * header's refresh link steps through those pages, and each item click opens the target screen and
 * sends tracking events.
 */
package cn.lannenia.novel.module.audio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.api.RecommendApi2;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.basecomponent.util.ToastUtils;
import cn.lannenia.novel.common.helper.SchemeLinkHandler;
import cn.lannenia.novel.module.book.component.adapter.MyGridLayoutManager;
import cn.lannenia.novel.module.book.component.adapter.RecommentAdapter;
import cn.lannenia.novel.module.book.ui.BookDetailsActivity;
import cn.lannenia.novel.module.bookcity.BookListActivity;
import cn.lannenia.novel.module.main.ui.WebViewActivity;
import cn.lannenia.novel.netunit.bean.ShelfRecommentBean;
import cn.lannenia.novel.utils.ListUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下架推荐页面
 */

public class NodataRecomentActivity extends EFragmentActivity implements View.OnClickListener {

	//首页
	private int firstPageIndex = 0;
	/**
	 * Index of the page currently shown in the personal grid; the refresh link advances it and
	 * wraps it back to 0.
	 */
	private int personalPageIndex = 0;
	//书籍详情
	private int relatedPageIndex = 0;
	/**
	 * These three come from the extras that start() writes; a null bookId makes both load methods
	 * return without sending a request.
	 */
	private String bookId;
	private String itemKind;
	private String module;

	private Activity activity;
	private Context appContext;
	private ImageView backView;

	/**
	 * Raw list from the personal request, followed by the same items split into pages; the related
	 * pair below works the same way for the second grid.
	 */
	private List<ShelfRecommentBean.ShelfRecommentBeans> personalBeans;
	private List<List<ShelfRecommentBean.ShelfRecommentBeans>> personalPages;
	private RecyclerView lastChapterRecycler;
	private RecommentAdapter lastChapterAdapter;
	private List<ShelfRecommentBean.ShelfRecommentBeans> relatedBeans;
	private List<List<ShelfRecommentBean.ShelfRecommentBeans>> relatedPages;
	private RecyclerView bookDetailRecycler;
	private RecommentAdapter bookDetailAdapter;

	/**
	 * Adds the similar-books header and its refresh link to bookDetailAdapter, so it must run
	 * after initViews has created that adapter.
	 */
	private void checkLocateTime() {
		View headerView = View.inflate(appContext, R.layout.item_shelf_special_header_recommend, null);
		headerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ToastUtils.dip2px(appContext, 52.0F)));
		TextView titleTv = headerView.findViewById(R.id.tv_title);
		titleTv.setText("同类书籍推荐");
		TextView tvRefresh = headerView.findViewById(R.id.tv_refresh);
		tvRefresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Refresh cycle: with three pages and relatedPageIndex 2, the check 3 > 3 fails,
				// so the index resets and page 0 (firstPageIndex) shows again; with no pages yet
				// nothing changes, but the click is still tracked.
				if (bookDetailAdapter != null) {
					if (relatedPages != null && relatedPages.size() > 0) {
						if (relatedPages.size() > relatedPageIndex + 1) {
							bookDetailAdapter.setRecommends(relatedPages.get(relatedPageIndex + 1), module, "-1032");
							bookDetailAdapter.setNewData(relatedPages.get(relatedPageIndex + 1));
							relatedPageIndex++;
						} else {
							relatedPageIndex = 0;
							bookDetailAdapter.setRecommends(relatedPages.get(firstPageIndex), module, "-1032");
							bookDetailAdapter.setNewData(relatedPages.get(relatedPageIndex));
						}
					}
				}
				//点击，刷新上报
				StatisticTracker.trackClick(module, "-1004", "", "");
			}
		});
		bookDetailAdapter.addHeaderView(headerView);

	}

	/**
	 * Builds the personal grid's header; "audio" picks the listening title, while any other
	 * itemKind or null picks the reading title.
	 */
	private void addPersonalHeader() {

		View headerView = View.inflate(appContext, R.layout.item_shelf_special_header_recommend, null);
		headerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ToastUtils.dip2px(appContext, 52.0F)));
		TextView titleTv = headerView.findViewById(R.id.tv_title);
		if (itemKind != null) {
			if (itemKind.equals("audio")) {
				titleTv.setText("听过此书的人还听过");
			} else {
				titleTv.setText("看过此书的人还看过");
			}
		} else {
			titleTv.setText("看过此书的人还看过");
		}
		TextView tvRefresh = headerView.findViewById(R.id.tv_refresh);
		tvRefresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same paging as the similar-books header, but over personalPages and
				// personalPageIndex, tagging the page with its own fixed code.
				if (lastChapterAdapter != null) {
					if (personalPages != null && personalPages.size() > 0) {
						if (personalPages.size() > personalPageIndex + 1) {
							lastChapterAdapter.setRecommends(personalPages.get(personalPageIndex + 1), module, "-1033");
							lastChapterAdapter.setNewData(personalPages.get(personalPageIndex + 1));
							personalPageIndex++;
						} else {
							personalPageIndex = 0;
							lastChapterAdapter.setRecommends(personalPages.get(firstPageIndex), module, "-1033");
							lastChapterAdapter.setNewData(personalPages.get(personalPageIndex));
						}
					}
				}
				StatisticTracker.trackClick(module, "-1004", "", "");
			}
		});
		lastChapterAdapter.addHeaderView(headerView);

	}


	/**
	 * Requests the personal list under the "off_sale_personal" scene; the result is handed to
	 * messageHandler rather than bound here, and a failure leaves the grid as initViews set it up.
	 */
	private void loadPersonalRecommend() {
		if (bookId == null) {
			return;
		}
		RecommendApi2.fetchPersonalRecommend(appContext, "off_sale_personal", bookId, itemKind, new Callback() {
			@Override
			public void onSuccess(Object o) {
				ShelfRecommentBean bean = (ShelfRecommentBean) o;
				personalBeans = bean.data;
				messageHandler.sendEmptyMessage(1001);
			}

			@Override
			public void onError(Object o) {

			}

			@Override
			public void onComplete(Object o) {
			}
		});
	}

	/**
	 * Same request under the "off_sale_relate" scene, posting 1002 for the similar-books grid.
	 */
	private void loadRelatedRecommend() {
		if (bookId == null) {
			return;
		}
		RecommendApi2.fetchPersonalRecommend(appContext, "off_sale_relate", bookId, itemKind, new Callback() {
			@Override
			public void onSuccess(Object o) {
				ShelfRecommentBean bean = (ShelfRecommentBean) o;
				relatedBeans = bean.data;
				messageHandler.sendEmptyMessage(1002);
			}

			@Override
			public void onError(Object o) {

			}

			@Override
			public void onComplete(Object o) {
			}
		});
	}

	/**
	 * Creates both grids with a non-scrolling three-column grid manager, sets each adapter's
	 * position prefix from itemKind, and installs click handling and headers; each header needs
	 * its adapter, so headers are added after the adapters exist.
	 */
	private void initViews() {
		lastChapterRecycler = findViewById(R.id.last_chapter_recommend_view);
		backView = findViewById(R.id.actionbar_back);
		backView.setOnClickListener(this);
		lastChapterAdapter = new RecommentAdapter(appContext, null, "last_chapter_rec");
		// An empty or null itemKind gets the same prefix as "audio"; the click handler below
		// rebuilds the same prefix for its tracking position.
		if (!TextUtils.isEmpty(itemKind)) {
			if ("audio".equals(itemKind)) {
				lastChapterAdapter.setPositionPrefix("-2.");
			} else {
				lastChapterAdapter.setPositionPrefix("-3.");
			}
		} else {
			lastChapterAdapter.setPositionPrefix("-2.");
		}
		MyGridLayoutManager lastChapterLayoutManager = new MyGridLayoutManager(appContext, 3);
		lastChapterLayoutManager.setCanScroll(false);
		lastChapterRecycler.setLayoutManager(lastChapterLayoutManager);
		lastChapterRecycler.setAdapter(lastChapterAdapter);
		// Routes by item_type to book details, a book list, or, for "custom", the scheme link
		// handler first, falling back to a WebView with the token appended only when the link was
		// not handled. Only custom items send reportRecClick.
		lastChapterRecycler.addOnItemTouchListener(new OnItemClickListener() {
			@Override
			public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
				ShelfRecommentBean.ShelfRecommentBeans item = (ShelfRecommentBean.ShelfRecommentBeans) adapter.getItem(position);
				if (item.item_type.equals("book_detail")) {
					BookDetailsActivity.startWithRecId(activity, item.item_id, item.rec_id);
				} else if (item.item_type.equals("book_sheet")) {
					BookListActivity.start(activity, item.item_id, "");
				} else if (item.item_type.equals("custom")) {
					if (!SchemeLinkHandler.openSchemeLinkWithSource(activity, item.action_url, item.rec_id)) {
						if (item != null && item.action_url != null)
							WebViewActivity.openUrl(activity, ApiClient.appendToken(appContext, item.action_url));
					}
					reportRecClick(item, "last_chapter_rec");
				}
				// Every click is also tracked; for example item_id "123" at position 4 with an
				// audio kind gives position "-2.4" and the label {"novel_id":123}. Any exception
				// is only printed.
				try {
					JSONObject extraJsonObject = new JSONObject();
					extraJsonObject.put("project", "wlnovel");
					extraJsonObject.put("table", item.item_kind);
					extraJsonObject.put("id", item.item_id);
					extraJsonObject.put("md", "70008");
					String pos = "";
					if (!TextUtils.isEmpty(itemKind)) {
						if ("audio".equals(itemKind)) {
							pos = "-2.";
						} else {
							pos = "-3.";
						}
					} else {
						pos = "-2.";
					}
					StatisticTracker.trackClickWithModel("70008", item.item_id == null ? "" : item.item_id, pos + position, String.format("{\"novel_id\":%1s}", item.item_id != null ? item.item_id : ""), extraJsonObject.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}


			}
		});
		addPersonalHeader();

		bookDetailRecycler = findViewById(R.id.recycler_book_detail_recommend);
		bookDetailAdapter = new RecommentAdapter(appContext, null, "book_detail_rec");
		MyGridLayoutManager layoutManager = new MyGridLayoutManager(appContext, 3);
		layoutManager.setCanScroll(false);
		bookDetailRecycler.setLayoutManager(layoutManager);
		bookDetailRecycler.setAdapter(bookDetailAdapter);
		if (!TextUtils.isEmpty(itemKind)) {
			if ("audio".equals(itemKind)) {
				bookDetailAdapter.setPositionPrefix("-1.");
			} else {
				bookDetailAdapter.setPositionPrefix("-4.");
			}
		} else {
			bookDetailAdapter.setPositionPrefix("-1.");
		}
		// Same routing as the personal grid; the tracking below differs in its prefixes and in
		// using module instead of a fixed code for both the model and the "md" field.
		bookDetailRecycler.addOnItemTouchListener(new OnItemClickListener() {
			@Override
			public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
				ShelfRecommentBean.ShelfRecommentBeans item = (ShelfRecommentBean.ShelfRecommentBeans) adapter.getItem(position);
				if (item.item_type.equals("book_detail")) {
					BookDetailsActivity.startWithRecId(activity, item.item_id, item.rec_id);
				} else if (item.item_type.equals("book_sheet")) {
					BookListActivity.start(activity, item.item_id, "");
				} else if (item.item_type.equals("custom")) {
					if (!SchemeLinkHandler.openSchemeLinkWithSource(activity, item.action_url, item.rec_id)) {
						if (item != null && item.action_url != null)
							WebViewActivity.openUrl(activity, ApiClient.appendToken(appContext, item.action_url));
					}
					reportRecClick(item, "book_detail_rec");
				}
				try {
					JSONObject extraJsonObject = new JSONObject();
					extraJsonObject.put("project", "wlnovel");
					extraJsonObject.put("table", item.item_kind);
					extraJsonObject.put("id", item.item_id);
					extraJsonObject.put("md", module);
					String pos = "";
					if (!TextUtils.isEmpty(itemKind)) {
						if ("audio".equals(itemKind)) {
							pos = "-1.";
						} else {
							pos = "-4.";
						}
					} else {
						pos = "-1.";
					}
					StatisticTracker.trackClickWithModel(module, item.item_id == null ? "" : item.item_id, pos + position, String.format("{\"novel_id\":%1s}", item.item_id != null ? item.item_id : ""), extraJsonObject.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		checkLocateTime();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.actionbar_back:
				onBackPressed();
				break;

		}
	}

	/**
	 * initViews must create the recyclers and adapters before the requests start, because their
	 * results are bound to those views through messageHandler.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		appContext = getApplicationContext();
		setContentView(R.layout.layout_nodata_recoment_activity);
		bookId = getIntent().getStringExtra("bookid");
		itemKind = getIntent().getStringExtra("item_kind");
		module = getIntent().getStringExtra("module");
		initViews();
		loadPersonalRecommend();
		loadRelatedRecommend();
	}

	@Override
	protected void onResume() {
		super.onResume();
		//页面浏览上报
		try {
			JSONObject params = new JSONObject();
			params.put("book_id", bookId);
			if (!TextUtils.isEmpty(module)) {
				StatisticTracker.trackPageView(module, "-2", "", params.toString());
			} else {
				StatisticTracker.trackPageView("70008", "-2", "", params.toString());
			}
		} catch (Exception e) {
		}

	}

	/**
	 * These extra keys must match the ones read in onCreate.
	 */
	public static void start(Activity activity, String bookId, String itemKind, String module) {
		Intent intent = new Intent(activity, NodataRecomentActivity.class);
		intent.putExtra("bookid", bookId);
		intent.putExtra("item_kind", itemKind);
		intent.putExtra("module", module);
		activity.startActivity(intent);
	}

	//推荐点击上报
	private void reportRecClick(ShelfRecommentBean.ShelfRecommentBeans item, String source) {
		// rec_id and author fall back to empty strings while item_id is put as is; the source grid
		// name goes out as scene_type.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("item_id", item.item_id);
			jsonObject.put("rec_id", item.rec_id == null ? "" : item.rec_id);
			jsonObject.put("type", "rec_click");
			jsonObject.put("scene_type", source);
			jsonObject.put("author", item.author != null ? item.author : "");
			String extra = jsonObject.toString();
			RecommendApi2.reportEvent(appContext, extra);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Created as an activity field, so handleMessage runs on the main thread that built the
	 * activity, and the request callbacks reach the views only through it.
	 */
	Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				// Partitions personalBeans into pages of three and shows page personalPageIndex;
				// an empty or null list hides the grid.
				case 1001:

					lastChapterRecycler.setVisibility(View.VISIBLE);
					if (lastChapterAdapter != null) {
						if (personalBeans != null && personalBeans.size() > 0) {
							lastChapterRecycler.setVisibility(View.VISIBLE);
							personalPages = ListUtils.partition(personalBeans, 3);
							lastChapterAdapter.setRecommendsWithMd(personalPages.get(personalPageIndex), module);
							lastChapterAdapter.setNewData(personalPages.get(personalPageIndex));
						} else {
							lastChapterRecycler.setVisibility(View.GONE);
						}
					} else {
						lastChapterRecycler.setVisibility(View.GONE);
					}
					break;
				// Does the same for the similar-books grid with relatedBeans and relatedPageIndex.
				case 1002:
					if (lastChapterAdapter != null) {
						if (relatedBeans != null && relatedBeans.size() > 0) {
							bookDetailRecycler.setVisibility(View.VISIBLE);
							relatedPages = ListUtils.partition(relatedBeans, 3);
							bookDetailAdapter.setRecommendsWithMd(relatedPages.get(relatedPageIndex), module);
							bookDetailAdapter.setNewData(relatedPages.get(relatedPageIndex));
						} else {
							bookDetailRecycler.setVisibility(View.GONE);
						}
					} else {
						bookDetailRecycler.setVisibility(View.GONE);
					}
					break;
			}
		}
	};

}
