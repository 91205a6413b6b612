/*
 * Shows one paragraph comment in detail: the book and quoted passage it belongs to, the main
 * comment with its like state, and a paged list of replies. onCreate reads the comment id and
 * source from the intent, builds the views, then calls initData, whose success callback stores the
 * returned beans and sends message 1001 to the handler, which binds them to the views. The scroll
 * listener, the pull-to-refresh listener and a successful reply all re-enter initData after
 * adjusting the shared page, loadingMore and loadedReplies state. Liking the main comment flips
 * its state before the request and is guarded by starPending so only one like request runs at a
 * time.
 */
package cn.lannenia.novel.module.community;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.etouch.eloader.image.ETImageView;
import cn.lannenia.novel.basecomponent.common.ErrorInfo;
import cn.lannenia.novel.basecomponent.net.callback.RequestCallback2;
import cn.lannenia.novel.basecomponent.manager.ToastManager;
import cn.lannenia.novel.basecomponent.statistic.dmp.DmpStatistics;
import cn.lannenia.novel.basecomponent.user.UserManager;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.api.CommentApi;
import cn.lannenia.novel.api.ParagraphShareService;
import cn.lannenia.novel.module.mine.BindPhoneActivity;
import cn.lannenia.novel.module.personal.PersonalCenterActivity;
import cn.lannenia.novel.module.reader.ConfirmDialog;
import cn.lannenia.novel.module.reader.ReadActivity;
import cn.lannenia.novel.module.smartrefresh.ClassicsHeader;
import cn.lannenia.novel.netunit.bean.CommentBookInfoBean;
import cn.lannenia.novel.netunit.bean.CommentDetailBean;
import cn.lannenia.novel.netunit.bean.CommentMasterDetailBean;
import cn.lannenia.novel.netunit.bean.CommentsListBean;
import cn.lannenia.novel.netunit.bean.CommentsListRepliesBean;

import com.netease.nim.uikit.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zly.widget.CollapsedTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ParagraphSingleCommentInfoActivity extends EFragmentActivity implements View.OnClickListener {
	
	/**
	 * Activity reference used to start other screens, show dialogs and read colors; context below
	 * is the application context, used for API calls, toasts and drawables.
	 */
	private Activity activity;
	
	private Context context;
	
	private CustomETImageView coverView;
	private CustomETImageView avatarView;
	private ImageView moreButton;
	private ImageView backButton;
	private ImageView shareButton;
	private CollapsedTextView quoteView;
	private RelativeLayout emptyView;
	
	private TextView contentView;
	private TextView timeView;
	private TextView starButton;
	private TextView bookNameView;
	private TextView authorView;
	private TextView replyButton;
	private TextView nicknameView;
	private TextView titleView;
	private TextView replyCountView;
	private TextView atNicknameView;
	private View footerView;
	private RelativeLayout replyLayout;

	private RelativeLayout readBookLayout;
	private LinearLayout repliesLayout;
	private RecyclerView repliesRecyclerView;

	private String commentId;

	/**
	 * Last response from getCommentDetail; the three fields below are taken from it only when page
	 * 1 arrives.
	 */
	private CommentDetailBean commentDetail;
	
	private CommentBookInfoBean bookInfo;
	
	private CommentMasterDetailBean masterComment;
	
	private CommentsListBean replies;
	
	/**
	 * One-based page number sent to the server; page 1 rebuilds the header and replaces the reply
	 * list, higher pages append to it.
	 */
	private int page = 1;
	/**
	 * True while a load-more request is in flight, so repeated idle scroll events at the bottom
	 * don't fire duplicate requests; both callbacks reset it.
	 */
	private boolean loadingMore = false;
	/**
	 * Source code passed by the caller of start; it is only forwarded to the view statistics in
	 * onCreate.
	 */
	private int from ;

	/**
	 * Holds only the most recently fetched page of replies, replaced on every success.
	 */
	private List<CommentsListRepliesBean> replyList = new ArrayList<>();

	/**
	 * Accumulates replies across all loaded pages; its size is compared with replies.total_count
	 * to decide whether more pages exist.
	 */
	private List<CommentsListRepliesBean> loadedReplies = new ArrayList<>();
	
	private CommentRepliesAdapter adapter;
	
	private SmartRefreshLayout refreshLayout;
	
	/**
	 * Created with the no-argument constructor during activity construction, so messages are
	 * handled on the main thread's looper.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what==1001){
				// Header views are rebound only for the first page; later pages leave them
				// unchanged.
				if(page==1){
					if(commentDetail != null && commentDetail.data != null){
						if(bookInfo != null){
							coverView.loadImage(bookInfo.cover, R.drawable.nim_default_img);
							bookNameView.setText(TextUtils.isEmpty(bookInfo.book_name) ? "" : bookInfo.book_name);
							authorView.setText(TextUtils.isEmpty(bookInfo.author) ? "" : bookInfo.author);
							if(TextUtils.isEmpty(bookInfo.quote_content)==false){
								// Swaps full-width ideographic spaces for ASCII spaces before the
								// quote is shown.
								bookInfo.quote_content = bookInfo.quote_content.replace('　',' ');
								quoteView.setText(TextUtils.isEmpty(bookInfo.quote_content) ? "" : bookInfo.quote_content);
							}
						}
						if(masterComment != null){
							avatarView.loadImage(masterComment.avatar, R.drawable.nim_avatar_default);
							nicknameView.setText(TextUtils.isEmpty(masterComment.nickname) ? "" : masterComment.nickname);
							contentView.setText(TextUtils.isEmpty(masterComment.content) ? "" : masterComment.content);
							// create_time is formatted as epoch milliseconds in the device's
							// default time zone, e.g. to "2020-01-31 18:05" style text.
							String timeString = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(Long.valueOf(masterComment.create_time));
							timeView.setText(timeString);
							Drawable drawable = null;
							// star is 1 when the current user has liked the comment, which selects
							// the red heart and theme color; any other value shows the gray heart.
							if(masterComment.star == 1){
								drawable = context.getResources().getDrawable(R.drawable.sel_community_red_heart);
								starButton.setTextColor(activity.getResources().getColor(R.color.community_theme_color));
							}else{
								drawable = context.getResources().getDrawable(R.drawable.sel_light_gray_heart);
								starButton.setTextColor(activity.getResources().getColor(R.color.community_text_color));
							}
							starButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
							starButton.setText("" + masterComment.counter_star);
							atNicknameView.setText("@"+masterComment.nickname);
						}
					}
					// A first page with no replies hides the list section and shows the empty
					// placeholder instead.
					if(replyList != null && replyList.size()>0){
						repliesLayout.setVisibility(View.VISIBLE);
						loadedReplies.addAll(replyList);
						adapter.setNewData(replyList);
						emptyView.setVisibility(View.GONE);
					}else{
						emptyView.setVisibility(View.VISIBLE);
						repliesLayout.setVisibility(View.GONE);
					}
				}else{
					// Later pages append to both the running total and the adapter without
					// touching the empty view.
					loadedReplies.addAll(replyList);
					adapter.addData(replyList);
				}

				// With a total of 25 and 20 loaded the footer stays visible; once page two adds 5
				// more, 25 >= 25 hides it. When total_count is 0 the footer visibility is left as
				// it was.
				if(replies.total_count > 0) {
					//判断段落回复数据列表总条数是否等于已加载列表总条数
					if (loadedReplies.size() >= replies.total_count) {
						footerView.setVisibility(View.GONE);
					} else {
						footerView.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	};
	
	/**
	 * Entry point for other screens; the extras set here are the ones onCreate reads back.
	 */
	public static void start(Activity activity, String commentId, int from) {
		Intent intent = new Intent(activity, ParagraphSingleCommentInfoActivity.class);
		intent.putExtra("comment_id", commentId);
		intent.putExtra("from", from);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		context = this.getApplicationContext();
		commentId = getIntent().getStringExtra("comment_id");
		from = getIntent().getIntExtra("from", 0);
		setContentView(R.layout.activity_comment_info);
		initView();
		initData();


		// Statistics are best effort: any JSON or reporting exception is swallowed so the screen
		// still opens.
		try {
			JSONObject param = new JSONObject();
			param.put("from", from);
			param.put("type", 12);
			DmpStatistics.reportView("70008", "-12","",param.toString());

		} catch (Exception e) {

		}

	}

	private void initData(){
		// Requests the page held in page; because the field is read at call time, callers must set
		// page before calling.
		CommentApi.getCommentDetail(context, commentId, "1", page + "", new RequestCallback2() {
			@Override
			public void onStart(Object tag) {
				
			}

			@Override
			public void onSuccess(Object tag) {
				// Ends the refresh layout's load-more state and clears loadingMore before the
				// result is inspected, so even an empty response unblocks the next scroll.
				refreshLayout.finishLoadMore();
				loadingMore = false;
				commentDetail = (CommentDetailBean) tag;
				// A null bean or null data sends no message, leaving the screen as it was.
				if(commentDetail != null && commentDetail.data != null){
					if(page==1){
						bookInfo = commentDetail.data.book_info;
						replies = commentDetail.data.replies;
						masterComment = commentDetail.data.master_comment;
						// total_count is read only from the first page, so later pages never
						// change the count used to stop paging.
						replyList = replies.list;
						// The adapter receives the book and chapter ids once the first page
						// arrives.
						if(adapter!=null){
							adapter.setBookId(bookInfo.item_id+"");
							adapter.setChapterId(masterComment.chapter_id);
						}
						replyCountView.setText("共"+replies.total_count+"条回复");
					}else{
						// Non-first pages contribute only their list.
						replyList = commentDetail.data.replies.list;
					}
					handler.sendEmptyMessage(1001);
				}
			}
			
			@Override
			public void onFail(Object tag) {
				// A failure also disables pull-to-refresh on the layout.
				refreshLayout.setEnableRefresh(false);
				loadingMore = false;
				// Rolling back the page lets the next bottom scroll retry the same page: if page 3
				// fails, page returns to 2 and the next scroll increments it to 3 again.
				if(page > 1){
					page--;
				}
				ErrorInfo errorInfo = (ErrorInfo) tag;
				if(errorInfo != null && !TextUtils.isEmpty(errorInfo.desc)){
					ToastManager.showToast(context, errorInfo.desc);
				}else{
					ToastManager.showToast(context, "网络出错，请重试");
				}
			}
		});
	}
	
	private void initView(){
		// Every view field is looked up here, so the handler and click code assume initView has
		// already run.
		quoteView = (CollapsedTextView) findViewById(R.id.book_quote_collapsed_textview);
		emptyView = (RelativeLayout) findViewById(R.id.default_empty_ralativelayout);
		readBookLayout = (RelativeLayout) findViewById(R.id.book_content_relativelayout);
		readBookLayout.setOnClickListener(this);
		repliesLayout = (LinearLayout) findViewById(R.id.comment_list_linearlayout);
		emptyView.setVisibility(View.GONE);
		backButton = (ImageView) findViewById(R.id.iv_back);
		backButton.setOnClickListener(this);
		shareButton = (ImageView) findViewById(R.id.iv_right);
		shareButton.setOnClickListener(this);
		moreButton = (ImageView) findViewById(R.id.iv_more);
		moreButton.setVisibility(View.GONE);
		
		titleView = (TextView) findViewById(R.id.tv_title);
		replyCountView = (TextView) findViewById(R.id.tv_reply_count);
		
		avatarView = (CustomETImageView) findViewById(R.id.civ_main_comment_header);
		avatarView.setDisplayMode(ETImageView.DisplayMode.CIRCLE);
		avatarView.setOnClickListener(this);
		
		coverView = (CustomETImageView) findViewById(R.id.iv_book_cover);
		coverView.setDisplayMode(ETImageView.DisplayMode.ROUNDED);
		coverView.setCornerRadius(8);
		bookNameView = (TextView) findViewById(R.id.tv_book_name);
		authorView = (TextView) findViewById(R.id.tv_book_author);
		
		
		replyButton = (TextView) findViewById(R.id.tv_reply_button);
		replyButton.setOnClickListener(this);
		nicknameView = (TextView) findViewById(R.id.tv_nickname);

		titleView.setText("评论详情");
		contentView = (TextView) findViewById(R.id.tv_main_comment_content);
		timeView = (TextView) findViewById(R.id.tv_main_comment_time);
		starButton = (TextView) findViewById(R.id.tv_main_comment_star_btn);
		starButton.setOnClickListener(this);
		atNicknameView = (TextView) findViewById(R.id.tv_at_nickname);
		replyLayout = (RelativeLayout) findViewById(R.id.single_comment_is_sent_linearlayout);
		replyLayout.setOnClickListener(this);

		repliesRecyclerView = (RecyclerView) findViewById(R.id.comment_param_recycler);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
		repliesRecyclerView.setLayoutManager(linearLayoutManager);
		// Starts with no data; the handler fills it through setNewData and addData.
		adapter = new CommentRepliesAdapter(activity, null, "4");
		repliesRecyclerView.setAdapter(adapter);
		
		repliesRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			private int scrollState = 0;
			
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
				//判断屏幕打停止滚动
				if (newState == RecyclerView.SCROLL_STATE_IDLE &&
						//判断是否滚动到底部
						layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
					// Skips the request while one is pending, before the first page has arrived,
					// or once every reply is loaded.
					if(!loadingMore && replies != null && loadedReplies.size() < replies.total_count){
						loadingMore = true;
						page++;
						initData();
					}
				}
				scrollState = newState;
			}
		});
		
		// Must follow the adapter's creation, since addFooter attaches the footer to it.
		addFooter();
		
		refreshLayout = (SmartRefreshLayout) findViewById(R.id.book_info_refreshable_view);
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				// A refresh restarts from page 1 and empties loadedReplies so the count check
				// matches the rebuilt list.
				page = 1;
				if(loadedReplies != null && loadedReplies.size()>0){
					loadedReplies.clear();
				}
				initData();
			}
		});
		refreshLayout.setRefreshHeader(new ClassicsHeader(context));
		// Footer height and the refresh header are set on the refresh layout after its listener is
		// attached.
		refreshLayout.setFooterHeight(80.0F);
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.iv_back:
			onBackPressed();
			break;
		case R.id.iv_right:
			// Sharing needs the book and main comment ids, so it does nothing until the first page
			// has loaded.
			if(commentDetail != null && bookInfo != null && masterComment != null){
				CommentShareActivity.launch(activity, 1, bookInfo.item_id+"", masterComment.chapter_id, masterComment.comment_id+"", masterComment.paragraph_id, "0");
			}
			break;
		case R.id.civ_main_comment_header:
			if(masterComment != null){
				PersonalCenterActivity.start(activity, masterComment.uid+"");
			}
			break;
		case R.id.tv_reply_button:
			if(masterComment == null){
				return;
			}
			// Opens the comment action dialog built from the main comment's content and ids.
			CommentActionDialog dialog = new CommentActionDialog(activity, true, masterComment.content, masterComment.comment_id+"", masterComment.uid+"", "3");
			dialog.show();
			break;
		case R.id.book_content_relativelayout:
			// Opening the book needs both the book id and the chapter of the main comment.
			if(bookInfo == null || masterComment == null){
				return;
			}

			try {
				JSONObject param = new JSONObject();
				param.put("novel_id", bookInfo.item_id);
				DmpStatistics.reportClick("70008", "-1090","",param.toString());

			} catch (Exception e) {

			}
			ReadActivity.launch("",bookInfo.item_id + "",masterComment.chapter_id,"",this,"chapterSingleCommentInfo");
			break;
		case R.id.tv_main_comment_star_btn:
			if(masterComment == null){
				return;
			}

			// Ignores taps while a previous like request is still pending; the flag is cleared in
			// both callbacks.
			if (starPending[0]){
				Log.e("onClick", "被拦截了");
				return;
			}else {
				starPending[0] = true;

			}

			// The state is flipped before the request so the new value is what gets sent to the
			// server.
			if(masterComment.star == 0){
				masterComment.star = 1;
			}else{
				masterComment.star = 0;
			}
			CommentApi.starComment(context, masterComment.chapter_id, masterComment.comment_id+"", masterComment.star+"", bookInfo.item_id+"", "book", "0", new RequestCallback2() {
				@Override
				public void onStart(Object tag) {
					//点赞不做操作
				}
				
				@Override
				public void onSuccess(Object tag) {
					starPending[0] = false;
					Drawable drawable = null;
					// The count and icon change only after success, following the already flipped
					// star value.
					if(masterComment.star == 1){
						drawable = context.getResources().getDrawable(R.drawable.sel_community_red_heart);
						starButton.setTextColor(activity.getResources().getColor(R.color.community_theme_color));
						masterComment.counter_star = masterComment.counter_star + 1;
					}else{
						drawable = context.getResources().getDrawable(R.drawable.sel_light_gray_heart);
						masterComment.counter_star = masterComment.counter_star - 1;
						starButton.setTextColor(activity.getResources().getColor(R.color.community_text_color));
					}
					// Keeps the displayed count from going below zero, e.g. un-liking at a count
					// of 0 yields 0.
					if(masterComment.counter_star<0){
						masterComment.counter_star = 0;
					}
					starButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
					starButton.setText("" + masterComment.counter_star);
				}
				
				@Override
				public void onFail(Object tag) {
					starPending[0] = false;
					// Restores the state flipped before the request; the count and icon were never
					// changed, so nothing else needs undoing.
					masterComment.star = masterComment.star == 0 ? 1 : 0;
				}
			});
			break;
			case R.id.single_comment_is_sent_linearlayout:

				try {
					JSONObject param = new JSONObject();
					param.put("type",3);
					DmpStatistics.reportClick("70008", "-1088","",param.toString());

				} catch (Exception e) {

				}
                // Users without a bound phone get a dialog offering the bind screen, and no reply
                // box opens.
                if (!UserManager.getInstance(activity).isBindPhone()){

                    ConfirmDialog confirmDialog = new ConfirmDialog(activity,
                            "发表评论需绑定手机号", "绑定", "取消",
                            "根据《网络安全法》社区发言规定") {
                        @Override
                        public void ok() {
                            super.ok();
                            BindPhoneActivity.start(activity);
                            dismiss();

                        }
                        @Override
                        public void onCancel() {
                            super.onCancel();
                            dismiss();
                        }
                    };
                    confirmDialog.show();
                    return;
                }
				// The reply box prefixes the main comment author's nickname, so it isn't opened
				// without one.
				if(masterComment == null || masterComment.nickname == null){
					return;
				}
				ReplyInputDialog rpd = new ReplyInputDialog(activity,"", "@"+masterComment.nickname) {
					@Override
					public void onSubmit(String content) {
						if(masterComment != null && bookInfo != null){
							// Posts the reply against the book, chapter, paragraph and main
							// comment ids.
							ParagraphShareService.replyComment(context, bookInfo.item_id+"", masterComment.chapter_id, masterComment.comment_id, content, masterComment.paragraph_id, "0", new RequestCallback2() {
								
								@Override
								public void onSuccess(Object tag) {
									// The input dialog closes only on success; on failure it stays
									// open with the typed text.
									dismiss();
									ToastManager.showToast(context, "回复成功");
									//回复成功后刷新一波评论列表
									handler.postDelayed(new Runnable() {

										@Override
										public void run() {
											// Reloads from page 1 the same way pull-to-refresh
											// does, so the new reply appears in the list.
											page = 1;
											if(loadedReplies != null && loadedReplies.size()>0){
												loadedReplies.clear();
											}
											initData();
										}
									}, 500);
								}
								
								@Override
								public void onStart(Object tag) {
									
								}
								
								@Override
								public void onFail(Object tag) {
									// Shows the server's error description when present, otherwise
									// the generic network message.
									ErrorInfo errorInfo = (ErrorInfo) tag;
									if(errorInfo != null && errorInfo.desc != null){
										ToastManager.showToast(context, errorInfo.desc);
									}else{
										ToastManager.showToast(context, "网络出错，请重试");
									}
								}
							});
						}
					}
				};
				rpd.show();
			break;
		}
	}
	
	/**
	 * Builds a 65dp full-width footer and attaches it to the adapter; the handler toggles its
	 * visibility as pages load.
	 */
	private void addFooter(){
		footerView = View.inflate(context, R.layout.common_footer_layout, null);
		RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, ToastManager.dip2px(context, 65.0F));
			
		footerView.setLayoutParams(params);
		adapter.addFooterView(footerView);
	}
	/**
	 * One-element flag, true while a like request is in flight, shared by onClick and the like
	 * callbacks.
	 */
	private boolean[] starPending = {false};

}
