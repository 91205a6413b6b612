/*
 * Search screen that switches between an initial panel (history tags, hot-word grid, suggestions),
 * a result list and a no-result panel with recommendations. A search can start from the keyboard
 * action, the search button, a history tag, a hot word, a suggestion, or a keyword passed in the
 * intent. search() queries by keyword and searchAllBooks() lists books for a name. Their callbacks
 * store the response in this activity's package-private fields and post a message to
 * ResultHandler, which updates the lists. Paging is shared state: callers set page to 1 for a new
 * query, and SearchScrollListener increments it and repeats whichever mode ran last. The search
 * button also saves up to ten recent keywords as JSON in user preferences.
 */
package cn.lannenia.novel.module.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.lannenia.novel.module.book.component.adapter.SearchKeywordAdapter;
import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.manager.AppUtils;
import cn.lannenia.novel.basecomponent.preferences.UserInfoPreferences;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.basecomponent.ui.tabflowlayout.TabFlowLayout;
import cn.lannenia.novel.module.book.component.adapter.MyGridLayoutManager;
import cn.lannenia.novel.netunit.RecommendApi;
import cn.lannenia.novel.netunit.SearchApi;
import cn.lannenia.novel.netunit.bean.SearchResultV2Bean;
import cn.lannenia.novel.netunit.bean.ShelfRecommentBean;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends EFragmentActivity implements View.OnClickListener {
    /**
     * Application context, used for requests, toasts and adapters.
     */
    Context context;

    EditText searchEdit;
    private TextView titleView;

    /**
     * Recent keywords with the newest first, loaded from preferences in initInitViews and read by
     * the history tag adapter and its click listener.
     */
    List<String> historyList = new ArrayList<>();
    /**
     * Current query; listeners and callbacks write it directly before calling search() or
     * searchAllBooks(), which read it.
     */
    String keyword = "";
    /**
     * Recommendations from the last search response, shown in the no-result list.
     */
    List<ShelfRecommentBean.ShelfRecommentBeans> recommendBeans;
    /**
     * Page number starting at 1; it is reset to 1 for a new query and incremented by the scroll
     * listener.
     */
    int page = 1;
    SearchKeywordAdapter rankAdapter;
    SearchResultAdapter resultAdapter;
    SearchRecommendAdapter noResultAdapter;
    /**
     * Last raw response; ResultHandler reads its total_page to decide whether more pages exist.
     */
    SearchResultV2Bean searchResult;
    /**
     * Results of the most recently received page only.
     */
    List<SearchResultV2Bean.SearchResultBean> searchResults;
    /**
     * Set by ResultHandler; the scroll listener loads another page only while this is true.
     */
    boolean hasMoreResults = false;
    /**
     * Results of every page received so far, passed to the result adapter through setSearchData.
     */
    List<SearchResultV2Bean.SearchResultBean> allResults = new ArrayList<>();
    /**
     * True after search() and false after searchAllBooks(), so the scroll listener repeats the
     * same kind of request for the next page.
     */
    boolean searchMode = false;
    /**
     * Set to true when a suggestion is chosen and its name is written into the search field.
     */
    boolean fromSuggest = false;
    SearchSuggestAdapter relationAdapter;

    private UserInfoPreferences cacheStore;

    /**
     * Created during field initialisation of the activity on the main thread, so its messages are
     * handled there.
     */
    Handler handler = new ResultHandler(this);

    /**
     * Footer at the end of the result list, visible only while more pages remain.
     */
    View footerView;
    // --------view ------------

    private  LinearLayout initLayout;
    private  LinearLayout historyLayout;
    /**
     * Holds the initial panel; it is hidden when a search starts and shown again after a book or
     * audiobook is opened from a suggestion.
     */
    ScrollView headScrollView;
    RecyclerView relationRecycler;
    private RecyclerView rankRecycler;

    private TabFlowLayout historyFlowLayout;


    private TextView clearHistoryView;

    LinearLayout resultLayout;

    private RecyclerView resultRecycler;

    LinearLayout noResultLayout;
    private RecyclerView noResultRecycler;
    private RelativeLayout noBaseTitleLayout;
    private CustomETImageView backButton;
    private TextView searchButton;


    /**
     * The same object as this, set in onCreate for listeners that need an Activity.
     */
    Activity activity;

    /**
     * 启动搜索页
     *
     * @param mContext
     */
    public static void start(Activity mContext) {
        Intent intent = new Intent(mContext, SearchActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * 带关键词启动搜索页
     *
     * @param mContext
     * @param keyword
     */
    public static void startWithKeyword(Activity mContext, String keyword) {
        Intent intent = new Intent(mContext, SearchActivity.class);
        // initKeyword reads the keyword back under the same key extra.
        intent.putExtra("key", keyword);
        mContext.startActivity(intent);
    }

    //---------------------------mothod---------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        context = getApplicationContext();
        // The preference store must exist before initInitViews reads the saved history.
        cacheStore = UserInfoPreferences.getInstance(context);
        setContentView(R.layout.activity_search);
        // Views and adapters are created before loadHotWords and initKeyword, because their
        // callbacks and search() use them.
        initInitViews();
        initNoResultViews();
        initResultViews();
        loadHotWords();
        initKeyword();
        // Records a page view under 70007, the page key used by every event on this screen.
        PeacockEventReporter.reportPageView("70007", "-1", "", "");

    }

    private void initKeyword() {
        // A keyword passed through startWithKeyword is searched at once; without one, keyword
        // keeps its empty default and the initial panel stays.
        if (getIntent() != null && getIntent().hasExtra("key")) {
            keyword = getIntent().getStringExtra("key");
        }
        if (!TextUtils.isEmpty(keyword)) {
            searchEdit.setText(keyword);
            initLayout.setVisibility(View.GONE);
            search();
        }
    }

    private void initInitViews() {
        initLayout=(LinearLayout)findViewById(R.id.ll_init);
        historyLayout=(LinearLayout)findViewById(R.id.ll_history);
        headScrollView=(ScrollView)findViewById(R.id.sv_head);
        titleView=(TextView)findViewById(R.id.tv_title);
        relationRecycler=(RecyclerView)findViewById(R.id.rv_search_relation);
        // The suggestion list starts empty; its items come from the callback of loadRecommend.
        relationAdapter = new SearchSuggestAdapter(activity, null);
        LinearLayoutManager relationLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        relationRecycler.setLayoutManager(relationLayoutManager);
        relationRecycler.setAdapter(relationAdapter);
        // A suggestion tap either opens a book or audiobook, or lists all books for the chosen
        // name.
        relationRecycler.addOnItemTouchListener(new SearchItemClickListener(this));
        searchEdit=(EditText)findViewById(R.id.et_content);
        searchEdit.setOnEditorActionListener(new EditorActionListener(this));

        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        backButton=(CustomETImageView)findViewById(R.id.top_left);
        backButton.setOnClickListener(this);
        searchButton=(TextView)findViewById(R.id.top_right);
        searchButton.setOnClickListener(this);
        rankRecycler=(RecyclerView)findViewById(R.id.rv_search_rank);
        clearHistoryView=(TextView)findViewById(R.id.tv_clear_history);
        clearHistoryView.setOnClickListener(this);
        historyFlowLayout=(TabFlowLayout)findViewById(R.id.tabFlowLayout);
        rankAdapter = new SearchKeywordAdapter(context, null);
        // 使用Grid布局
        MyGridLayoutManager layoutManager = new MyGridLayoutManager(context, 2);
        rankRecycler.setLayoutManager(layoutManager);
        rankRecycler.setAdapter(rankAdapter);
        rankRecycler.addOnItemTouchListener(new RankItemClickListener(this));

        // History is stored as a JSON array of strings; a null or empty value hides the history
        // section.
        final String historyString = cacheStore.getSearchHistory();
        if (historyString != null && !"".equals(historyString)) {
            Gson gson = new Gson();
            // Gson parses the array into a list of the stored strings. A null or empty result is
            // replaced by a fresh ArrayList so later add and clear calls have a list to work on.
            historyList = gson.fromJson(historyString, List.class);
            if (historyList != null && historyList.size() > 0) {
                historyLayout.setVisibility(View.VISIBLE);
            } else {
                historyList = new ArrayList<>();
                historyLayout.setVisibility(View.GONE);
            }
        } else {
            historyLayout.setVisibility(View.GONE);
        }
        // Existing children are removed before the tag adapter is attached.
        historyFlowLayout.removeAllViews();
        HistoryTagAdapter tagAdapter = new HistoryTagAdapter(this,historyList);
        historyFlowLayout.setAdapter(tagAdapter);
        historyFlowLayout.setOnTabSelectedListener(new HistoryTagClickListener(this));
    }

    private void initNoResultViews() {
        noResultLayout=(LinearLayout)findViewById(R.id.ll_no_search_result);
        noResultRecycler=(RecyclerView)findViewById(R.id.rv_no_search_result);
        noBaseTitleLayout=(RelativeLayout)findViewById(R.id.rl_no_base_title);
        // Tapping the no-result title bar opens the missing-book dialog, handled in onClick.
        noBaseTitleLayout.setOnClickListener(this);
        noResultAdapter = new SearchRecommendAdapter(context, null);
        LinearLayoutManager recommendManager = new LinearLayoutManager(context);
        noResultRecycler.setLayoutManager(recommendManager);
        noResultRecycler.setAdapter(noResultAdapter);
        noResultRecycler.addOnItemTouchListener(new SearchRecommendClickListener(this));

    }

    /**
     * Requests suggestions for a partial keyword. The parameter shadows the keyword field, so the
     * current query is not changed.
     */
    void loadRecommend(String keyword) {
        SearchApi.searchSuggest(context, keyword, new SearchSuggestCallback(this));
    }

    private void initResultViews() {
        resultLayout=(LinearLayout)findViewById(R.id.ll_search_result);
        // Results stay hidden until a search callback receives a non-empty first page.
        resultLayout.setVisibility(View.GONE);
        resultRecycler=(RecyclerView)findViewById(R.id.rv_search_result);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        resultRecycler.setLayoutManager(manager);
        resultAdapter = new SearchResultAdapter(context, null);
        resultRecycler.setAdapter(resultAdapter);
        resultRecycler.addOnItemTouchListener(new SearchResultClickListener(this));

        // The scroll listener drives paging by requesting the next page when the end of the list
        // is reached.
        resultRecycler.addOnScrollListener(new SearchScrollListener(this));

        // The footer can only be added after resultAdapter exists.
        addFooter();
    }

    /***
     * 增加一个footer
     */
    private void addFooter() {
        // Inflated without a parent, so fixed RecyclerView params are set: full width and 52 dp
        // high.
        footerView = View.inflate(context, R.layout.base_view_footer, null);
        footerView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(context, 52.0F)));
        resultAdapter.addFooterView(footerView);
    }

    /**
     * 加载热词
     */
    private void loadHotWords() {
        // Fetches the search_hot recommendations; HotWordCallback fills the ranking grid with up
        // to ten of them.
        RecommendApi.fetchPersonalRecommend(context, "search_hot", "", "", new HotWordCallback(this));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.top_left) {
            onBackPressed();
        } else if (v.getId() == R.id.top_right) {
            // The search button trims the typed text, unlike the keyboard action listener.
            page = 1;
            keyword = searchEdit.getText().toString().trim();
            if (keyword != null && !keyword.equals("")) {
                page = 1;
                search();
                headScrollView.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            } else {
                AppUtils.showToast(context, "请输入书名或者作者名！");
            }
            // A non-empty keyword moves to the front of the history: an equal existing entry is
            // removed first, then the keyword is inserted at index 0.
            if (keyword != null && !keyword.trim().equals("")) {
                for (int i = 0; i < historyList.size(); i++) {
                    String item = historyList.get(i);
                    if (keyword.equals(item)) {
                        historyList.remove(i);
                    }
                }
                historyList.add(0, keyword);
            }
            // History keeps at most ten entries: with 11 after the insert, subList(0, 10) drops
            // the oldest one.
            if (historyList != null && historyList.size() > 10) {
                historyList = historyList.subList(0, 10);
            }
            Gson gson = new Gson();
            // The history is saved as JSON on every search button tap, even when the keyword was
            // empty.
            cacheStore.setSearchHistory(gson.toJson(historyList));
            //统计数据埋点监听key:搜索按钮点击
            PeacockEventReporter.reportSimpleClick("70007", "-1001",
                    "", String.format("{\"keyword\":%1s}", JSONObject.quote(keyword == null ? "" : keyword)));
        } else if (v.getId() == R.id.tv_clear_history) {
            // Clearing empties the list in place and stores an empty JSON array.
            historyList.clear();
            Gson gson = new Gson();
            cacheStore.setSearchHistory(gson.toJson(historyList));
            historyLayout.setVisibility(View.GONE);
        } else if(v.getId()==R.id.rl_no_base_title){
            // Created with this activity because the dialog needs an Activity for the input method
            // service.
            CommitBookDialog dialog=new CommitBookDialog(activity);
            dialog.show();
            //统计数据埋点监听key:数据缺失入口点击
            PeacockEventReporter.reportSimpleClick("70007", "-1002", "", "");
        }
    }


    /**
     * 执行搜索，展示搜索结果
     */
    public void search() {
        // Keyword mode: the scroll listener calls search() again for later pages, and
        // SearchResultCallback handles the response and hides the suggestion list.
        searchMode = true;
        titleView.setText("我们为您找到以下相关内容");
        // Reads the current keyword and page fields, so callers set them first.
        SearchApi.searchV2(context, keyword, page, new SearchResultCallback(this));
    }

    /**
     * 搜索作者名。
     */
    public void searchAllBooks() {
        // Name mode: the scroll listener pages with searchAllBooks(), and SearchRecommendCallback
        // handles the response.
        searchMode = false;
        relationRecycler.setVisibility(View.GONE);
        String title = "以下是" + this.keyword + "的所有书籍";
        // Every occurrence of the keyword inside the title is coloured with text_color_f03040.
        titleView.setText(highlight(getResources().getColor(R.color.text_color_f03040), title, keyword));
        SearchApi.searchByAuthor(context, keyword, page, new SearchRecommendCallback(this));
    }


    /**
     * 高亮搜索关键词
     *
     * @param color
     * @param origin
     * @param keyword
     * @return
     */
    public static SpannableString highlight(int color, String origin, String keyword) {
        // Matching ignores case: both strings are lowercased and the match positions are applied
        // to the original text. For origin "Java and java" and keyword "JAVA", spans cover 0–4 and
        // 9–13.
        String lowerOrigin = origin.toLowerCase();
        keyword = keyword.toLowerCase();
        // 关键词按字面匹配
        Pattern p = Pattern.compile(Pattern.quote(keyword));
        Matcher m = p.matcher(lowerOrigin);
        SpannableString sp = new SpannableString(origin);
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            sp.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sp;
    }


    /**
     * Sends a rec_click event for a recommendation tapped in the search_miss scene; a null rec_id
     * or author is sent as an empty string.
     */
    void reportRecommendClick(ShelfRecommentBean.ShelfRecommentBeans bean) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("item_id", bean.item_id);
            jsonObject.put("rec_id", bean.rec_id == null ? "" : bean.rec_id);
            jsonObject.put("type", "rec_click");
            jsonObject.put("scene_type", "search_miss");
            jsonObject.put("author", bean.author == null ? "" : bean.author);
            String data = jsonObject.toString();
            RecommendApi.reportRecommendEventSilently(context, data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
