/*
 * Runs the book search screen: typing fetches suggestions, submitting runs a related-content
 * search, and tapping an author row or a plain suggestion runs an author search for that name.
 * Both searches write the shared keyword, page, searchResults, recommends and searchResponse
 * fields, then post message 1001 or 1002 to the handler, which fills the result list or the
 * no-result recommendation list. A scroll listener pages through results by raising page and
 * repeating whichever search showingRelated records. suggestSeq is a generation counter that every
 * search and suggestion request raises, so a late suggestion reply cannot reopen the suggestion
 * list. onCreate must build views and adapters before loading hot words or applying an intent
 * keyword, because those steps touch every list.
 */
package cn.lannenia.novel.module.book.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.basecomponent.ui.tabflowlayout.TabAdapter;
import cn.lannenia.novel.basecomponent.ui.tabflowlayout.TabFlowLayout;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.basecomponent.util.ToastUtils;
import cn.lannenia.novel.api.BookApi;
import cn.lannenia.novel.api.RecommendApi2;
import cn.lannenia.novel.api.SearchApi;
import cn.lannenia.novel.common.helper.SchemeLinkHandler;
import cn.lannenia.novel.module.audio.AudioDetailActivity;
import cn.lannenia.novel.module.book.component.adapter.MyGridLayoutManager;
import cn.lannenia.novel.module.book.component.adapter.SearchAdapter;
import cn.lannenia.novel.module.book.component.adapter.SearchKeywordAdapter;
import cn.lannenia.novel.module.book.component.adapter.SearchNoResultAdapter;
import cn.lannenia.novel.module.book.component.adapter.SearchRelationAdapter;
import cn.lannenia.novel.module.bookcity.BookListActivity;
import cn.lannenia.novel.module.main.ui.WebViewActivity;
import cn.lannenia.novel.module.reader.ReadActivity;
import cn.lannenia.novel.netunit.bean.SearchResultV2Bean;
import cn.lannenia.novel.netunit.bean.SearchResultV2Bean.SearchResultBean;
import cn.lannenia.novel.netunit.bean.SearchSuggestBean;
import cn.lannenia.novel.netunit.bean.ShelfRecommentBean;
import cn.lannenia.novel.netunit.bean.ShelfRecommentBean.ShelfRecommentBeans;
import cn.lannenia.novel.share.dialog.FeedbackDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description : 书城搜索
 */

public class BookSearchActivity extends EFragmentActivity implements View.OnClickListener{
    /**
     * Idle panel holding hot words and history; it is shown when the input is empty or no
     * suggestions return, and hidden when a search starts from the input, button, tab or hot word.
     */
    private ScrollView hotScrollView;
    private LinearLayout historyLayout;
    private LinearLayout historyContainer;
    private RelativeLayout feedbackLayout;
    private CustomETImageView backButton;
    private ImageView searchButton;
    private RecyclerView hotWordList;
    private RecyclerView resultList;
    private LinearLayout resultLayout;
    private TextView clearHistoryButton;
    private TabFlowLayout historyFlowLayout;
    private LinearLayout noResultLayout;
    private View footerView;
    private EditText searchInput;
    private ImageView clearButton;
    private TextView resultHint;
    private RecyclerView recommendList;
    /**
     * Shown only when a suggestion reply is current and non-empty; hidden again by every author
     * search, by a successful related search and by picking a suggestion.
     */
    private RecyclerView suggestList;

    /**
     * keywordAdapter is filled by loadHotWords, suggestAdapter by loadSuggestions, resultAdapter
     * by handler message 1001 and noResultAdapter by message 1002.
     */
    private SearchKeywordAdapter keywordAdapter;
    private SearchRelationAdapter suggestAdapter;
    private SearchAdapter resultAdapter;
    private SearchNoResultAdapter noResultAdapter;
    /**
     * Holds the search history as a JSON array string; initViews reads it and onClick rewrites it
     * after each button search or clear.
     */
    private UserInfoPrefs historyStore;
    /**
     * Application context used for API calls, toasts and layout inflation; activity below is used
     * to start other screens and show dialogs.
     */
    private Context appContext;
    private Activity activity;
    /**
     * Last reply from either search; the handler reads its total_page, and both add-to-shelf
     * handlers refuse to act while it is still null.
     */
    private SearchResultV2Bean searchResponse;
    /**
     * Newest keyword first; onClick removes earlier copies before inserting at index 0 and keeps
     * at most 10.
     */
    private List<String> historyKeywords = new ArrayList<String>();
    /**
     * Only the page that has just arrived; the handler copies it into allResults and the adapter.
     */
    private List<SearchResultBean> searchResults;
    private List<ShelfRecommentBeans> recommends;
    /**
     * Query shared by both search calls, the result hint and the adapter's highlighting.
     */
    private String keyword = "";
    /**
     * One-based page number: reset to 1 for each new query, raised by the scroll listener and
     * lowered again if that page's request fails.
     */
    private int page = 1;
    /**
     * Gate for loading the next page; the handler sets it from total_page, and the scroll listener
     * clears it before each request so repeated idle events cannot issue duplicate loads.
     */
    private boolean hasMore = false;
    /**
     * All pages received for the current query, reset when page 1 arrives and passed to
     * resultAdapter.setResults.
     */
    private List<SearchResultBean> allResults = new ArrayList<SearchResultV2Bean.SearchResultBean>();
    private boolean showingRelated = false; //是否正在显示相关内容，否则显示书名、作者匹配内容
    private boolean skipNextSearch = false; //下一次文本变化时是否不执行建议词搜索（用于点击建议词时输入框文字变更时）
    /**
     * Example: typing "ab" sends a suggestion request tagged 5, then submitting raises the counter
     * to 6, so the reply tagged 5 is dropped and the suggestion list stays hidden.
     */
    private int suggestSeq = 0;

    /**
     * Needs resultAdapter to exist, so it runs at the end of initResultList; the footer row is
     * full width and 52dp tall, converted to pixels for the current screen.
     */
    private void addFooter() {
        footerView = View.inflate(appContext, R.layout.footer_load, null);
        footerView.setLayoutParams(new RecyclerView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ToastUtils.dipToPx(appContext, 52.0F)));
        resultAdapter.addFooterView(footerView);
    }

    // 拉取搜索热词
    private void loadHotWords() {
        // Requests the "search_hot" recommendation slot; errors are ignored, which leaves the hot
        // word grid empty.
        RecommendApi2.fetchPersonalRecommend(appContext, "search_hot", "", "", new Callback() {
            @Override
            public void onSuccess(Object response) {
                ShelfRecommentBean searchHotBean=(ShelfRecommentBean)response;
                List<ShelfRecommentBeans> searchHotItems=searchHotBean.data;
                // Keeps at most ten hot words, e.g. a reply of 14 items shows items 0 to 9.
                if(searchHotItems!=null&&searchHotItems.size()>10){
                    searchHotItems=searchHotItems.subList(0, 10);
                }
                keywordAdapter.setNewData(searchHotItems);
                // Passes the same list with the page code "70007" that every tracking call on this
                // screen uses.
                keywordAdapter.setKeywords(searchHotItems, "70007", "");
            }
            @Override
            public void onComplete(Object response) {}
            @Override
            public void onError(Object response) {}
        });
    }

    /**
     * setText below fires the text watcher synchronously, which starts a suggestion request;
     * loadRelatedResults then raises suggestSeq, so that suggestion reply is discarded and the
     * results stay in view.
     */
    private void applyIntentKeyword() {
        if (getIntent() != null && getIntent().hasExtra("key")) {
            keyword = getIntent().getStringExtra("key");
        }
        if (!TextUtils.isEmpty(keyword)) {
            searchInput.setText(keyword);
            historyLayout.setVisibility(View.GONE);
        	loadRelatedResults();
        }
    }

    /**
     * Builds the recommendation list shown when a first page returns no results, plus the feedback
     * entry inside that panel.
     */
    private void initRecommendList() {
        noResultLayout = (LinearLayout) this.findViewById(R.id.layout_noresult);
        recommendList = (RecyclerView) this.findViewById(R.id.rv_recommend);
        feedbackLayout = (RelativeLayout) this.findViewById(R.id.curId);
        feedbackLayout.setOnClickListener(this);
        noResultAdapter = new SearchNoResultAdapter(appContext, null);
        LinearLayoutManager noResultLayoutManager = new LinearLayoutManager(appContext);
        recommendList.setLayoutManager(noResultLayoutManager);
        recommendList.setAdapter(noResultAdapter);
        recommendList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
                ShelfRecommentBeans shelfRecommentBeans = (ShelfRecommentBeans) baseQuickAdapter.getItem(position);
                // Routes by item_type: book details, book list, or a custom action_url; a
                // "wlnovel" URL opens the reader only when its host is "chapter", with source "4",
                // and any other scheme goes to SchemeLinkHandler and then to a web page carrying
                // the token.
                if (shelfRecommentBeans.item_type.equals("book_detail")) {
                    //书籍类型,打开详情页面
                	BookDetailsActivity.startWithRecId(activity,shelfRecommentBeans.item_id, shelfRecommentBeans.rec_id);
				} else if(shelfRecommentBeans.item_type.equals("book_sheet")) {
					//书单,打开书单页面
					BookListActivity.start(activity, shelfRecommentBeans.item_id, "");
				} else if(shelfRecommentBeans.item_type.equals("custom")) {
					// 跳转动作
					Uri uri = Uri.parse(shelfRecommentBeans.action_url);
					if("wlnovel".equals(uri.getScheme())) {
						// 如果跳转到阅读页
						if(uri.getHost()!=null && uri.getHost().equals("chapter")){
							ReadActivity.startReadingWithRec(uri.getQueryParameter("auth_token"), uri.getQueryParameter("bookid"), uri.getQueryParameter("chapterid"),
									uri.getQueryParameter("orderid"), activity, "4", shelfRecommentBeans.rec_id);
						}
					} else {
						// 如果不是阅读页，直接跳转scheme
						if(!SchemeLinkHandler.openSchemeLinkWithSource(activity, shelfRecommentBeans.action_url, shelfRecommentBeans.rec_id)) {
	                        // 打开自定义
	                        if (shelfRecommentBeans != null && shelfRecommentBeans.action_url != null)
	                            WebViewActivity.openUrl(activity, ApiClient.appendToken(appContext, shelfRecommentBeans.action_url));
	                    }
					}
				}
				// Runs for every item type after navigation, so each tap is reported to the
				// recommendation service.
				reportRecommendClick(shelfRecommentBeans);
				try {
					JSONObject ext = new JSONObject();
					ext.put("project", "wlnovel");
					ext.put("table", shelfRecommentBeans.item_kind);
					ext.put("id", shelfRecommentBeans.item_id);
					ext.put("md", "70007");
					// The position label "-1.2." plus the row index, e.g. "-1.2.3" for the fourth
					// row, separates this list from the "-1.1." labels of results and hot words.
					StatisticTracker.trackClickWithModel("70007",
							shelfRecommentBeans.item_id==null ? "" : shelfRecommentBeans.item_id,
							"-1.2." + position,
							String.format("{\"novel_id\":%1s}", shelfRecommentBeans.item_id!=null ? shelfRecommentBeans.item_id : ""),
							ext.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
        });
        // Child clicks: an item already on the shelf only shows a toast, whichever child view was
        // tapped; otherwise only the view tagged "addshelf" acts.
        recommendList.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
                final ShelfRecommentBeans shelfRecommentBeans = (ShelfRecommentBeans) baseQuickAdapter.getItem(position);
                if (shelfRecommentBeans.inshelf) {
                    ToastUtils.showToast(appContext, "当前书籍已加入书架！");
                    return;
                }
                if ("addshelf".equals(view.getTag())) {
                    //添加书籍
                    if (searchResponse != null && shelfRecommentBeans.item_kind != null) {
                        StatisticTracker.trackClick("70007", "-1009", "",
                        		String.format("{\"novel_id\":%1s}", "" + shelfRecommentBeans.item_id));
                        // On success the bean's inshelf flag is set and the whole adapter redrawn,
                        // so the button state follows the model; failures show the server's desc
                        // when present.
                        BookApi.addShelfItem(appContext, shelfRecommentBeans.item_id, shelfRecommentBeans.rec_id, shelfRecommentBeans.item_kind, new Callback(){
							@Override
							public void onSuccess(Object response) {
								shelfRecommentBeans.inshelf = true;
                                noResultAdapter.notifyDataSetChanged();
                                ToastUtils.showToast(appContext, "加入书架成功");
							}
							@Override
							public void onComplete(Object result) {}
							@Override
							public void onError(Object error) {
								ApiResult errorResult = (ApiResult) error;
                                if (errorResult != null && errorResult.desc != null)
                                    ToastUtils.showToast(appContext, errorResult.desc);
                                else
                                    ToastUtils.showToast(appContext, "加入书架失败，请稍后重试");
							}
                        });
                    }
                }     
            }
        });
    }

    /**
     * Builds the paged result list, its click and add-to-shelf handlers, the load-more scroll
     * listener and the footer.
     */
    private void initResultList() {
        resultLayout = (LinearLayout) this.findViewById(R.id.layout_result);
        resultLayout.setVisibility(View.GONE);
        resultList = (RecyclerView) this.findViewById(R.id.rv_search);
        final LinearLayoutManager resultLayoutManager = new LinearLayoutManager(appContext);
        resultList.setLayoutManager(resultLayoutManager);
        resultAdapter = new SearchAdapter(appContext, null);
        resultList.setAdapter(resultAdapter);
        resultList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
                final SearchResultBean searchResultBean = (SearchResultBean) baseQuickAdapter.getItem(position);
                reportSearchClick(searchResultBean);
                // An author row replaces the query with the author's name and restarts an author
                // search from page 1; other rows open their action_url and return early when it is
                // missing.
                if (searchResultBean.search_item_type.equals("author")) {
                    keyword = searchResultBean.name;
                    page = 1;
                    checkLocateTime();
                    StatisticTracker.trackClickWithModel("70007", "-1008", "", "", "");
                } else {
                	if(searchResultBean.action_url == null) {
                		return;
                	}
                	// openSchemeLink returning false means the link was not handled, so it is
                	// opened as a web page with the user token appended.
                	if(!SchemeLinkHandler.openSchemeLink(activity, searchResultBean.action_url)) {
                        // 打开自定义
                        if (searchResultBean != null && searchResultBean.action_url != null)
                            WebViewActivity.openUrl(activity, ApiClient.appendToken(appContext, searchResultBean.action_url));
                    }
                	try {
						JSONObject ext = new JSONObject();
						ext.put("project", "wlnovel");
						ext.put("table", searchResultBean.search_item_type);
						ext.put("id", searchResultBean.id);
						ext.put("md", "70007");
						StatisticTracker.trackClickWithModel("70007",
								"" + searchResultBean.id,
								"-1.1." + position,
								String.format("{\"novel_id\":%1s}", "" + searchResultBean.id),
								ext.toString());
					} catch (Exception e) {
						e.printStackTrace();
					}
                }
            }
        });
        resultList.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
                final SearchResultBean searchResultBean = (SearchResultBean) baseQuickAdapter.getItem(position);
                if (searchResultBean.inshelf) {
                    ToastUtils.showToast(appContext, "当前书籍已加入书架！");
                    return;
                }
                if ("addshelf".equals(view.getTag())) {
                    //添加书籍
                    StatisticTracker.trackClick("70007", "-1009", "",
                    		String.format("{\"novel_id\":%1s}", "" + searchResultBean.id));
                    // Only "audiobook" rows are added with kind "audio"; every other item type is
                    // added as "book", and no recommendation id is sent.
                    if (searchResponse != null && searchResultBean.search_item_type != null) {
                    	String kind = "book";
                    	if("audiobook".equals(searchResultBean.search_item_type)) {
                    		kind = "audio";
                    	}
                        BookApi.addShelfItem(appContext, "" + searchResultBean.id, "", kind, new Callback(){
							@Override
							public void onSuccess(Object response) {
								searchResultBean.inshelf = true;
                                resultAdapter.notifyDataSetChanged();
                                ToastUtils.showToast(appContext, "加入书架成功！");
							}
							@Override
							public void onComplete(Object result) {}
							@Override
							public void onError(Object error) {
								ApiResult errorResult = (ApiResult) error;
                                if (errorResult != null && errorResult.desc != null)
                                    ToastUtils.showToast(appContext, errorResult.desc);
                                else
                                    ToastUtils.showToast(appContext, "加入书架失败，请稍后重试！");
							}
                        });
                    }
                }
            }
        });


        // Loads the next page when scrolling stops with the last adapter row, the footer, visible.
        resultList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastState = 0;
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) view.getLayoutManager();
                int state = newState;
                // 停止滚动且最后一项可见时加载下一页
                if (state == RecyclerView.SCROLL_STATE_IDLE && layoutManager.findLastVisibleItemPosition() == resultAdapter.getItemCount() - 1) {
                    if (hasMore) {
                        //如果还有更多
                        hasMore = false;
                        page = page + 1;
                        // Pages continue with the same kind of search that produced the list,
                        // related or author, as recorded by showingRelated.
                        if (showingRelated) {
                        	loadRelatedResults();
                        } else {
                        	checkLocateTime();
                        }
                    }
                }
                lastState = state;
            }
        });
        //footer
        addFooter();
    }

    /**
     * Wires the input, suggestion list, buttons, hot word grid and history tabs; onCreate runs it
     * first because the later init steps and searches use the views found here.
     */
    private void initViews() {
        clearButton = (ImageView) this.findViewById(R.id.iv_search_clear);
        clearButton.setVisibility(View.GONE);
        clearButton.setOnClickListener(this);
        historyLayout = (LinearLayout) this.findViewById(R.id.layout_history);
        historyContainer = (LinearLayout) this.findViewById(R.id.history_container);
        hotScrollView = (ScrollView) this.findViewById(R.id.scroll_hot);
        resultHint = (TextView) this.findViewById(R.id.tv_result_hint);

        suggestList = (RecyclerView) this.findViewById(R.id.rv_suggest);
        LinearLayoutManager suggestLayoutManager = new LinearLayoutManager(appContext, LinearLayoutManager.VERTICAL, false);
        suggestAdapter = new SearchRelationAdapter(activity, null);
        suggestList.setLayoutManager(suggestLayoutManager);
        suggestList.setAdapter(suggestAdapter);
        // Book and audiobook suggestions open their detail screen, preferring action_url, and
        // restore the idle panel; any other type starts an author search for the suggested name.
        suggestList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
                SearchSuggestBean.SearchSuggest searchSuggest = (SearchSuggestBean.SearchSuggest) baseQuickAdapter.getItem(position);
                if (searchSuggest.search_item_type.equals("ebook")) {
                	if(!TextUtils.isEmpty(searchSuggest.action_url)) {
                		SchemeLinkHandler.openSchemeLink(activity, searchSuggest.action_url);
                	} else {
                		BookDetailsActivity.start(activity, "" + searchSuggest.id);
                	}
                	hotScrollView.setVisibility(View.VISIBLE);
                    resultLayout.setVisibility(View.GONE);
                    noResultLayout.setVisibility(View.GONE);
                } else if (searchSuggest.search_item_type.equals("audiobook")) {
                	if(!TextUtils.isEmpty(searchSuggest.action_url)) {
                		SchemeLinkHandler.openSchemeLink(activity, searchSuggest.action_url);
                	} else {
                		AudioDetailActivity.start(activity, "" + searchSuggest.id);
                	}
                	hotScrollView.setVisibility(View.VISIBLE);
                    resultLayout.setVisibility(View.GONE);
                    noResultLayout.setVisibility(View.GONE);
                } else {
                	page = 1;
                    keyword = searchSuggest.name;
                    checkLocateTime();
                    hotScrollView.setVisibility(View.GONE);
                }
                // Must be set before setText, because onTextChanged runs during that call and
                // would otherwise request suggestions for the name just picked.
                skipNextSearch = true;
                searchInput.setText(searchSuggest.name);
                suggestList.setVisibility(View.GONE);
            }
        });
        searchInput = (EditText) this.findViewById(R.id.et_search_input);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The IME search action does not trim the text and does not record history; only
                // the search button in onClick does both.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    page = 1;
                    keyword = searchInput.getText().toString();
                    if (keyword == null || keyword.equals("")) {
                        ToastUtils.showToast(appContext, "请输入书名或者作者名");
                    } else {
                    	loadRelatedResults();
                        hotScrollView.setVisibility(View.GONE);
                        InputMethodManager close = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        // HIDE_NOT_ALWAYS hides a keyboard that was opened implicitly;
                        // hideSoftInputFromWindow is used by the button instead.
                        close.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    return true;
                }
                return false;
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty box shows the idle panel at once and still sends a suggestion request
                // for "", which also raises suggestSeq so replies for older text are dropped.
                if (s.length() == 0) {
                    clearButton.setVisibility(View.GONE);
                    loadSuggestions("");
                    hotScrollView.setVisibility(View.VISIBLE);
                    suggestList.setVisibility(View.GONE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                    // The skip flag is consumed by the first non-empty change after it is set, so
                    // later typing requests suggestions again.
                    if(!skipNextSearch) {
                    	loadSuggestions(s.toString());
                    } else {
                    	skipNextSearch = false;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        backButton = (CustomETImageView) this.findViewById(R.id.cl_sav);
        backButton.setOnClickListener(this);
        searchButton = (ImageView) this.findViewById(R.id.tv_search);
        searchButton.setOnClickListener(this);
        hotWordList = (RecyclerView) this.findViewById(R.id.rv_hot);
        clearHistoryButton = (TextView) this.findViewById(R.id.clear_history);
        clearHistoryButton.setOnClickListener(this);
        historyFlowLayout = (TabFlowLayout) this.findViewById(R.id.flow_layout);
        keywordAdapter = new SearchKeywordAdapter(appContext, null);
        // Hot words are shown in a two-column grid.
        MyGridLayoutManager myGridLayoutManager = new MyGridLayoutManager(appContext, 2);
        hotWordList.setLayoutManager(myGridLayoutManager);
        hotWordList.setAdapter(keywordAdapter);
        hotWordList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
                final ShelfRecommentBeans shelfRecommentBeans = (ShelfRecommentBeans) baseQuickAdapter.getItem(position);
                // Like the recommendation list, but any "wlnovel" link whose host is not "chapter"
                // also goes through SchemeLinkHandler, the reader source is "3", and only custom
                // items are reported to the recommendation service.
                if (shelfRecommentBeans.item_type.equals("custom")) {
                    // 跳转动作
					Uri uri = Uri.parse(shelfRecommentBeans.action_url);
					if("wlnovel".equals(uri.getScheme())) {
						// 如果跳转到阅读页
						if(uri.getHost()!=null && uri.getHost().equals("chapter")){
							ReadActivity.startReadingWithRec(uri.getQueryParameter("auth_token"), uri.getQueryParameter("bookid"),
									uri.getQueryParameter("chapterid"), uri.getQueryParameter("orderid"), activity, "3", shelfRecommentBeans.rec_id);
						} else {
							if(!SchemeLinkHandler.openSchemeLinkWithSource(activity, shelfRecommentBeans.action_url, shelfRecommentBeans.rec_id)) {
		                        // 打开自定义
		                        if (shelfRecommentBeans != null && shelfRecommentBeans.action_url != null)
		                            WebViewActivity.openUrl(activity, ApiClient.appendToken(appContext, shelfRecommentBeans.action_url));
		                    }
						}
					} else {
						// 如果不是阅读页，直接跳转scheme
						if(!SchemeLinkHandler.openSchemeLinkWithSource(activity, shelfRecommentBeans.action_url, shelfRecommentBeans.rec_id)) {
	                        // 打开自定义
	                        if (shelfRecommentBeans != null && shelfRecommentBeans.action_url != null)
	                            WebViewActivity.openUrl(activity, ApiClient.appendToken(appContext, shelfRecommentBeans.action_url));
	                    }
					}
					reportRecommendClick(shelfRecommentBeans);
				} else if(shelfRecommentBeans.item_type.equals("book_sheet")){
					BookListActivity.start(activity, shelfRecommentBeans.item_id, "70007");
				} else if(shelfRecommentBeans.item_type.equals("book_detail")){
					//书籍跳转
					BookDetailsActivity.startWithRecId(activity,shelfRecommentBeans.item_id, shelfRecommentBeans.rec_id);
				} else {
                	// Types other than custom, book_sheet and book_detail are plain hot words:
                	// their title becomes the query for a related search.
                	page = 1;
                    keyword = shelfRecommentBeans.item_title;
                    loadRelatedResults();
                }
				try {
					JSONObject ext = new JSONObject();
					ext.put("project", "wlnovel");
					ext.put("table", shelfRecommentBeans.item_kind);
					ext.put("id", shelfRecommentBeans.item_id);
					ext.put("md", "70007");
					StatisticTracker.trackClickWithModel("70007",
							shelfRecommentBeans.item_id==null ? "" : shelfRecommentBeans.item_id,
							"-1.1." + position,
							String.format("{\"hotword_id\":%1s}", shelfRecommentBeans.item_id!=null ? shelfRecommentBeans.item_id : ""),
							ext.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
        });
        // Gson parses the stored JSON array into a raw List, whose elements are Strings when the
        // array holds strings; a missing or empty history leaves an empty list and hides the
        // history block.
        String history = historyStore.getSearchHistory();
        if (history != null && !"".equals(history)) {
            Gson historyParser = new Gson();
            historyKeywords = historyParser.fromJson(history, List.class);
            if (historyKeywords != null && historyKeywords.size() > 0) {
                historyContainer.setVisibility(View.VISIBLE);
            } else {
                historyKeywords = new ArrayList<String>();
                historyContainer.setVisibility(View.GONE);
            }
        } else {
            historyContainer.setVisibility(View.GONE);
        }
        historyFlowLayout.removeAllViews();
        // Tab positions follow shownKeywords, a copy of the history taken when the tabs are built,
        // and onTabSelected relies on that when it indexes the list.
        final List<String> shownKeywords = new ArrayList<String>(historyKeywords);
        // Creates one TextView per keyword; the tabs are built only here, so history saved later
        // in onClick shows up the next time the screen is created.
        TabAdapter historyAdapter = new TabAdapter<String>(shownKeywords) {
            @Override
            public View createView(int position, String keyword) {
                TextView keywordView = (TextView) View.inflate(activity.getApplicationContext(), R.layout.search_history_word, null);
                keywordView.setText(keyword);
                keywordView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return keywordView;
            }
        };
        historyFlowLayout.setAdapter(historyAdapter);
        historyFlowLayout.setOnTabSelectedListener(new TabFlowLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                // Runs a related search for the tapped keyword without moving it in the stored
                // history.
                keyword = shownKeywords.get(position);
                page = 1;
                loadRelatedResults();
                hotScrollView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Runs the author search for keyword and page; it clears showingRelated so load-more repeats
     * this call, and raises suggestSeq so pending suggestion replies are ignored.
     */
    public void checkLocateTime() {
        showingRelated = false;
        suggestSeq++;
        suggestList.setVisibility(View.GONE);
        String hint = "以下是" + keyword + "的所有书籍";
        // Colours the keyword inside the hint, e.g. hint "以下是Tom的所有书籍" with keyword "Tom" gets a
        // span over "Tom".
        resultHint.setText(highlightKeyword(getResources().getColor(R.color.scheme_btn_text), hint, keyword));
        SearchApi.searchAuthor(appContext, keyword, page, new Callback() {
			@Override
			public void onSuccess(Object response) {
				searchResponse = (SearchResultV2Bean) response;
                if (searchResponse != null && searchResponse.data != null) {
                	recommends = searchResponse.data.recommends;
                	searchResults = searchResponse.data.results;
                    // Page 1 decides which panel shows: non-empty results show the list and post
                    // 1001, otherwise the no-result panel shows and 1002 is posted only when
                    // recommends exist.
                    if (page == 1) {
                        if (searchResults != null && searchResults.size() > 0) {
                            noResultLayout.setVisibility(View.GONE);
                            resultLayout.setVisibility(View.VISIBLE);
                            searchResults = searchResponse.data.results;
                            handler.sendEmptyMessage(1001);
                        } else {
                            //无结果
                            resultLayout.setVisibility(View.GONE);
                            noResultLayout.setVisibility(View.VISIBLE);
                            if (recommends != null) {
                                handler.sendEmptyMessage(1002);
                            }
                        }
                    } else {
                        //page加1后下一页的内容
                        searchResults = searchResponse.data.results;
                        handler.sendEmptyMessage(1001);
                    }
                }
			}
			@Override
			public void onComplete(Object result) {}
			@Override
			public void onError(Object error) {
				// A failed later page is rolled back so the next scroll retries it, e.g. a failed
				// page 3 resets page to 2 with hasMore true; a failed page 1 changes nothing.
				if (page > 1) {
					page = page - 1;
					hasMore = true;
				}
			}
        });
    }
    
    /**
     * Same flow as checkLocateTime but calls searchV2, sets showingRelated so load-more repeats
     * this call, shows a fixed hint and hides suggestions on every successful reply.
     */
    public void loadRelatedResults() {
        showingRelated = true;
        suggestSeq++;
        resultHint.setText("我们为您找到以下相关内容");
        SearchApi.searchV2(appContext, keyword, page, new Callback() {
			@Override
			public void onSuccess(Object response) {
				searchResponse = (SearchResultV2Bean) response;
                if (searchResponse != null && searchResponse.data != null) {
                	recommends = searchResponse.data.recommends;
                	searchResults = searchResponse.data.results;
                    if (page == 1) {
                        if (searchResults != null && searchResults.size() > 0) {
                            noResultLayout.setVisibility(View.GONE);
                            resultLayout.setVisibility(View.VISIBLE);
                            searchResults = searchResponse.data.results;
                            handler.sendEmptyMessage(1001);
                        } else {
                            //无结果
                            resultLayout.setVisibility(View.GONE);
                            noResultLayout.setVisibility(View.VISIBLE);
                            if (recommends != null) {
                                handler.sendEmptyMessage(1002);
                            }
                        }
                    } else {
                        //page加1后下一页的内容
                        searchResults = searchResponse.data.results;
                        handler.sendEmptyMessage(1001);
                    }
                    suggestList.setVisibility(View.GONE);
                }
			}
			@Override
			public void onComplete(Object result) {}
			@Override
			public void onError(Object error) {
				if (page > 1) {
					page = page - 1;
					hasMore = true;
				}
			}
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id: back, search button, clear history, feedback entry and
        // clear-input icon.
        if (v.getId() == R.id.cl_sav) {
            onBackPressed();
        } else if (v.getId() == R.id.tv_search) {
            page = 1;
            // The button trims the input, unlike the IME action, so a keyword of only spaces
            // counts as empty.
            keyword = searchInput.getText().toString().trim();
            if (keyword == null || keyword.equals("")) {
            	ToastUtils.showToast(appContext, "请输入书名或者作者名");
            } else {
            	//点击搜索按钮，和输入法中的搜索按钮行为保持一致，都执行相关推荐搜索
            	page = 1;
            	loadRelatedResults();
            	hotScrollView.setVisibility(View.GONE);
                InputMethodManager close = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                close.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            //添加历史记录
            if (keyword != null && !keyword.trim().equals("")) {
                // Drops earlier copies of the keyword before it is re-added at the front, e.g. [a,
                // b, c] with "b" becomes [a, c] and then [b, a, c].
                for (int i = 0; i < historyKeywords.size(); i++) {
                    if (keyword.equals(historyKeywords.get(i))) {
                        historyKeywords.remove(i);
                    }
                }
                historyKeywords.add(0, keyword);
            }
            // Keeps the ten newest entries; the list is saved below even when the keyword was
            // empty.
            if (historyKeywords != null && historyKeywords.size() > 10) {
                historyKeywords = historyKeywords.subList(0, 10);
            }
            Gson historyParser = new Gson();
            historyStore.setSearchHistory(historyParser.toJson(historyKeywords));
            // JSONObject.quote wraps and escapes the keyword, so the tracking payload is a valid
            // JSON string value.
            StatisticTracker.trackClick("70007", "-1001", "", 
            		String.format("{\"keyword\":%1s}", JSONObject.quote(keyword!=null ? keyword : "")));
        } else if (v.getId() == R.id.clear_history) {
            // Clears memory and storage together and hides the block; the existing tabs are not
            // rebuilt here.
            historyKeywords.clear();
            Gson historyParser = new Gson();
            historyStore.setSearchHistory(historyParser.toJson(historyKeywords));
            historyContainer.setVisibility(View.GONE);
        } else if (v.getId() == R.id.curId) {
            new FeedbackDialog(activity).show();
            StatisticTracker.trackClick("70007", "-1002", "", "");
        } else if (v.getId() == R.id.iv_search_clear) {
            // Setting empty text triggers the watcher's empty branch, which restores the idle
            // panel and hides suggestions.
            searchInput.setText("");
        }
    }

    /**
     * Order matters: initViews finds the input, hint and suggestion list, initRecommendList and
     * initResultList create the adapters the handler uses, and applyIntentKeyword runs last
     * because it may start a search that touches all of them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        appContext = this.getApplicationContext();
        historyStore = UserInfoPrefs.getInstance(appContext);
        setContentView(R.layout.activity_search_result);
        initViews();
        initRecommendList();
        initResultList();
        loadHotWords();
        applyIntentKeyword();
        StatisticTracker.trackPageView("70007", "-1", "", "");
    }
    
    /**
     * Tags each request with a fresh suggestSeq value; a reply is used only if no later suggestion
     * request or search has raised the counter since, and errors are ignored.
     */
    private void loadSuggestions(String keyword) {
        final int seq = ++suggestSeq;
        SearchApi.suggest(appContext, keyword, new Callback() {
			@Override
			public void onSuccess(Object response) {
				if (seq != suggestSeq) {
					return;
				}
				SearchSuggestBean suggestBean = (SearchSuggestBean) response;
				// A non-empty reply replaces the suggestion data and hides every other panel; an
				// empty or missing one brings back the idle panel.
				if(suggestBean != null && suggestBean.data != null && suggestBean.data.results != null && suggestBean.data.results.size() > 0) {
                	suggestAdapter.setNewData(suggestBean.data.results); 
                	suggestList.setVisibility(View.VISIBLE); 
                	hotScrollView.setVisibility(View.GONE);
                    resultLayout.setVisibility(View.GONE);
                    noResultLayout.setVisibility(View.GONE);
                } else {
                	hotScrollView.setVisibility(View.VISIBLE);
                    suggestList.setVisibility(View.GONE);
                    resultLayout.setVisibility(View.GONE);
                    noResultLayout.setVisibility(View.GONE);
                }
			}
			@Override
			public void onComplete(Object result) {}
			@Override
			public void onError(Object error) {}
        });
    }

    /**
     * Starts the screen without a "key" extra, so it opens with an empty box and the idle panel.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, BookSearchActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The no-argument Handler binds to the looper of the thread creating the activity, the main
     * thread, so list and footer updates from search replies run there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    //搜索结果
                    if (page == 1) {
                        //显示第一页的搜索
                        if (searchResults != null && searchResults.size() > 0) {
                            allResults.clear();
                            allResults.addAll(searchResults);
                            resultAdapter.setResults(allResults, "70007", "");
                            resultAdapter.setKeyword(keyword);
                            resultAdapter.setNewData(searchResults);
                        }
                    } else {
                        //请求第n页数据, n>=2,appand data
                        if (searchResults != null && searchResults.size() > 0) {
                            allResults.addAll(searchResults);
                            resultAdapter.setResults(allResults, "70007", "");
                            resultAdapter.addData(searchResults);
                        }
                    }
                    // Example: page 1 of total_page 3 shows the footer and sets hasMore true; page
                    // 3 of 3 hides the footer and stops further loads.
                    if (page >= searchResponse.data.total_page) {
                        footerView.setVisibility(View.GONE);
                        hasMore = false;
                    } else {
                        footerView.setVisibility(View.VISIBLE);
                        hasMore = true;
                    }
                    break;
                case 1002:
                    // Hands the recommendations with the page code to the adapter before they are
                    // set as the list's data.
                    noResultAdapter.setRecommendData(recommends, "70007", "");
                    noResultAdapter.setNewData(recommends);
                    break;
            }
        }
    };

    /*
    把文本中与关键字匹配的部分（忽略大小写）标上指定颜色
     */
    public static SpannableString highlightKeyword(int color, String text, String keyword) {
        // Matching runs on lowercased copies of text and keyword, so "tom" colours "Tom";
        // Pattern.quote treats the keyword literally, so a query like "c++" matches as typed
        // rather than as a regex.
        String lowerText = text.toLowerCase();
        String regEx = Pattern.quote(keyword.toLowerCase());
        Pattern p = Pattern.compile(regEx);
        Matcher matcher = p.matcher(lowerText);

        SpannableString spannableString = new SpannableString(text);
        // Each match gets its own span object, because setting one span object again would move it
        // instead of adding a second colour.
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();

            ForegroundColorSpan what = new ForegroundColorSpan(color);
            // Text inserted at either edge of a match does not take the colour.
            spannableString.setSpan(what, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        return spannableString;
    }
    
    /**
     * Reports a tapped search result to the recommendation service as a "search_click" event in
     * scene "search_miss", sending an empty string when the author is missing; a JSONException
     * only prints its stack trace.
     */
    private void reportSearchClick(SearchResultBean searchResult) {
    	JSONObject trackingJson = new JSONObject();
        try {
        	trackingJson.put("item_id", searchResult.id);
			trackingJson.put("type", "search_click");
			trackingJson.put("scene_type", "search_miss");
			trackingJson.put("author", searchResult.author == null ? "" : searchResult.author);
			String trackingContent = trackingJson.toString();
			RecommendApi2.reportEvent(appContext, trackingContent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Same event as reportSearchClick for recommendation and hot word items, adding rec_id with an
     * empty-string default so the recommendation service can link the click to its recommendation.
     */
    private void reportRecommendClick(ShelfRecommentBeans snb) {
    	JSONObject trackingJson = new JSONObject();
        try {
        	trackingJson.put("item_id", snb.item_id);
        	trackingJson.put("rec_id", snb.rec_id == null ? "" : snb.rec_id);
			trackingJson.put("type", "search_click");
			trackingJson.put("scene_type", "search_miss");
			trackingJson.put("author", snb.author == null ? "" : snb.author);
			String trackingContent = trackingJson.toString();
			RecommendApi2.reportEvent(appContext, trackingContent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
}
