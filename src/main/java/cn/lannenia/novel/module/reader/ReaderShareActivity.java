/*
 * Shows a screen for sharing a book. Once the book's share info loads, it builds an
 * instant-message card for the book, fetches the user's groups and lists them with check boxes,
 * and also offers dialog-based shares and a text copied to the clipboard. Control runs onCreate,
 * initData, loadShareGroups and then setupViews, each step started from the previous network
 * callback, so most on-screen controls get listeners only after both requests succeed. The row
 * helper classes write the chosen groups into selectedTeamIds and selectedTeams. The share button
 * forwards the card to every chosen group and counts the callbacks, so the activity closes after
 * the last one answers.
 */
package cn.lannenia.novel.module.reader;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lannenia.novel.module.main.ui.MainActivity;
import cn.lannenia.novel.netunit.BookApi;
import cn.lannenia.novel.api.GroupListApi;
import cn.lannenia.novel.basecomponent.common.ErrorInfo;
import cn.lannenia.novel.basecomponent.common.StatusBarUtils;
import cn.lannenia.novel.basecomponent.manager.ToastManager;
import cn.lannenia.novel.basecomponent.net.callback.RequestCallback2;
import cn.lannenia.novel.basecomponent.statistic.dmp.DmpStatistics;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.module.bookdetail.BookShareDialog;
import cn.lannenia.novel.module.message.customer.BookShareAttachment;
import cn.lannenia.novel.netunit.bean.GroupBean;
import cn.lannenia.novel.netunit.bean.ShareCompatBean;
import cn.lannenia.novel.netunit.bean.ShareInfoBean;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.team.adapter.BaseAdapter;
import com.netease.nim.uikit.common.ui.dialog.ShareToGroupConfirmDialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ReaderShareActivity extends EFragmentActivity {

    /**
     * Set to this in onCreate and used as the Context for toasts, dialogs, the clipboard and the
     * confirm dialog.
     */
    Activity hostActivity;
    /**
     * Application context set in onCreate, used for the network calls and the chat-entry launch;
     * the row classes also use it to inflate rows and read colours.
     */
    Context appContext;
    /**
     * Set by the share-info response in initData; setupViews reads its data directly and relies on
     * running only after that response has arrived.
     */
    ShareInfoBean shareInfo;
    private RelativeLayout copyLinkLayout;
    private TextView chatEntry;
    private ImageView shadowImage;
    private RelativeLayout shareBookLayout;
    private RelativeLayout shareCardLayout;
    /**
     * Book fields copied out of shareInfo in initData and read by loadShareGroups to build the
     * message attachment.
     */
    private ShareCompatBean shareCompat;
    private RecyclerView teamList;
    private RelativeLayout emptyLayout;
    private RelativeLayout teamListLayout;

    /**
     * The team-session custom message built in loadShareGroups; setupViews stops early while it is
     * null, and each forward makes a per-group copy of it.
     */
    private IMMessage shareMessage;
    /**
     * Ids of checked groups, kept alongside selectedTeams by TeamCheckClickListener and capped at
     * 10; its size is the target that the forward loops compare their callback counters against.
     */
    List selectedTeamIds = new ArrayList<>();
    /**
     * Counters for forwardToSelectedTeams, reset when it starts: the first counts successes, the
     * second counts every answered callback, whether success, failure or exception.
     */
    int forwardSuccessCount = 0;
    int forwardDoneCount = 0;
    private ShareCallback shareCallback;
    /**
     * The same pair of counters for sendForwardMessages, kept separate so the two sends, which run
     * together, do not mix their totals.
     */
    int shareSuccessCount = 0;
    int shareDoneCount = 0;
    /**
     * Groups returned by the group-list request that the local team provider knows, shown as the
     * list rows; each team's extension holds its selection mark.
     */
    List<Team> teams = new ArrayList<>();
    /**
     * Team objects matching selectedTeamIds, handed to the confirm dialog and joined into the
     * click report.
     */
    List<Team> selectedTeams = new ArrayList<>();
    private ImageView backButton;
    private String bookId;
    private String chapterId;

    /**
     * Fetches the book's share info; the chain continues only on success, and a failure leaves the
     * screen without any message or retry.
     */
    private void initData() {
        BookApi.getShareInfo(appContext, bookId, "book", new RequestCallback2() {
            @Override
            public void onStart(Object result) {

            }

            @Override
            public void onSuccess(Object result) {
                ReaderShareActivity.this.shareInfo = (ShareInfoBean) result;
                shareCompat = new ShareCompatBean();
                shareCompat.itemId = bookId;
                // Author falls back to announcer when author is empty: an author of "" and an
                // announcer of "X" give ItemAuthor "X".
                if (!TextUtils.isEmpty(shareInfo.data.author)) {
                    shareCompat.ItemAuthor = shareInfo.data.author;
                } else {
                    shareCompat.ItemAuthor = shareInfo.data.announcer;
                }
                shareCompat.ItemCover = shareInfo.data.cover;
                shareCompat.ItemName = shareInfo.data.display_name;
                shareCompat.read_chapter_id = chapterId;
                shareCompat.ItemType = "book";
                // Started only now, because loadShareGroups reads the shareCompat built just
                // above.
                loadShareGroups();
            }

            @Override
            public void onFail(Object result) {
            }
        });
    }

    /**
     * Joins team ids with commas and no trailing separator: ids a, b and c give "a,b,c", a single
     * team gives just its id, and null or empty input gives an empty string.
     */
    public static String joinTeamIds(List<Team> datas) {
        StringBuilder builder = new StringBuilder();
        if (datas != null && datas.size() > 0) {
            for (int i = 0; i < datas.size(); i++) {
                if (i < datas.size() - 1) {
                    builder.append(datas.get(i).getId() + ",");
                } else {
                    builder.append(datas.get(i).getId());
                }
            }
        }
        return builder.toString();
    }


    /**
     * Passes the book and chapter ids as extras, which onCreate reads back under the same keys.
     */
    public static void start(Activity context, String bookid, String chapterId) {
        Intent intent = new Intent(context, ReaderShareActivity.class);
        intent.putExtra("book_id", bookid);
        intent.putExtra("chapter_id", chapterId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = this;
        appContext = getApplicationContext();
        bookId = getIntent().getStringExtra("book_id");
        chapterId = getIntent().getStringExtra("chapter_id");
        setContentView(cn.lannenia.novel.R.xml.layout_reader_share_activity);
        //初始化顶部布局
        RelativeLayout layout = findViewById(R.id.title_layout);
        // The cast requires the title bar's parent to be a LinearLayout; using the status-bar
        // height as the top margin keeps the title below the status bar.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
        layoutParams.topMargin = StatusBarUtils.getStatusBarHeight(getApplicationContext());
        shadowImage = findViewById(R.id.iv_shadow);
        emptyLayout = findViewById(R.id.empty_layout);
        teamListLayout = findViewById(R.id.layout_list);
        chatEntry = findViewById(R.id.chat_entry);
        chatEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens MainActivity with extras for the message view, then closes this screen.
                // NEW_TASK is added because the launch goes through the application context rather
                // than an Activity, and Android requires that flag for such starts.
                Intent intent = new Intent(hostActivity, MainActivity.class);
                intent.putExtra("scheme", "message");
                intent.putExtra("checkGroup", "checkGroup");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appContext.startActivity(intent);
                DmpStatistics.reportClick("70014", "-1010", "", "");
                finish();
            }
        });
        // Starts the load chain; the on-screen share, copy and back controls have no listeners
        // until it completes.
        initData();
        //埋点
        try {
            // JSONObject.put declares JSONException, so the report is wrapped and any failure is
            // dropped silently.
            JSONObject data = new JSONObject();
            data.put("source_id", 3);
            DmpStatistics.reportView("70014", "-3", "", data.toString());
        } catch (Exception e) {

        }

    }


    //把分享消息转发到选中的群
    private void forwardToSelectedTeams() {
        // Counters are reset on each call. Each group gets its own forward copy of shareMessage,
        // and the callbacks arrive asynchronously, so completion is judged by the answered count
        // reaching the list size rather than by the loop position.
        forwardSuccessCount = 0;
        forwardDoneCount = 0;
        if (selectedTeamIds.size() <= 0) {
            ToastManager.showToast(hostActivity, "请选择您想要转发的群");
        } else {
            for (int i = 0; i < selectedTeamIds.size(); i++) {
                String sessionId = selectedTeamIds.get(i).toString();
                SessionTypeEnum sessionTypeEnum = SessionTypeEnum.Team;
                final IMMessage forwardMessage = MessageBuilder.createForwardMessage(shareMessage, sessionId, sessionTypeEnum);
                NIMClient.getService(MsgService.class).sendMessage(forwardMessage, false).setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        forwardSuccessCount++;
                        forwardDoneCount++;
                        if (shareCallback != null) {
                            shareCallback.onSusses(forwardMessage);
                        }
                        // Only the last callback to answer shows a toast and finishes. With 3
                        // groups of which one fails, the third answer sees 3 done and 2 successes
                        // and reports 1 failed group.
                        if (forwardDoneCount == selectedTeamIds.size()) {
                            if (forwardSuccessCount == selectedTeamIds.size()) {
                                ToastManager.showToast(hostActivity, "分享成功");
                            } else {
                                ToastManager.showToast(hostActivity, "您有" + (selectedTeamIds.size() - forwardSuccessCount) + "个群分享失败");
                            }
                            finish();
                        }
                    }

                    @Override
                    public void onFailed(int i) {
                        // This branch means at least one group failed, so the summary always
                        // reports the failure count, computed as the list size minus the
                        // successes.
                        forwardDoneCount++;
                        if (forwardDoneCount == selectedTeamIds.size()) {
                            ToastManager.showToast(hostActivity, "您有" + (selectedTeamIds.size() - forwardSuccessCount) + "个群分享失败");
                            finish();
                        }
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        forwardDoneCount++;
                        if (forwardDoneCount == selectedTeamIds.size()) {
                            ToastManager.showToast(hostActivity, "您有" + (selectedTeamIds.size() - forwardSuccessCount) + "个群分享失败");
                            finish();
                        }
                    }
                });
            }
        }
    }



    private void setupViews() {
        // Without the card message there is nothing to forward, so only a toast is shown and none
        // of the views below are wired.
        if (shareMessage == null) {
            ToastManager.showToast(hostActivity, "创建消息失败");
            return;
        }
        if (teams == null) {
            teams = new ArrayList<>();
        }
        shareBookLayout = findViewById(R.id.share_book_descript);
        shareCardLayout = findViewById(R.id.share_book_card);
        copyLinkLayout = findViewById(R.id.copy_link);
        backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        //获取分享信息
        ShareInfoBean.ShareInfoBeans shareInfoBeans = shareInfo.data;
        // Values captured once as finals for the click handlers; later changes to shareInfo do not
        // reach the two dialogs.
        final String bookName = shareInfoBeans.display_name;
        final String brief = shareInfoBeans.brief;
        final String cover = shareInfoBeans.cover;
        final String shareUrl = shareInfoBeans.share_url;
        final String author = shareInfoBeans.author;
        // The book and card entries open the same dialog with the same data and differ only in the
        // mode argument, 1 here and 0 for the card. The dialog is skipped while the activity is
        // finishing, but the click is reported either way.
        shareBookLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!hostActivity.isFinishing()) {
                    BookShareDialog shareDialog = new BookShareDialog(hostActivity, shareUrl, cover, bookName, brief, 1, author);
                    shareDialog.show();
                }
                DmpStatistics.reportClick("70014", "-1006", "", "");
            }
        });
        shareCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!hostActivity.isFinishing()) {
                    BookShareDialog shareDialog = new BookShareDialog(hostActivity, shareUrl, cover, bookName, brief, 0, author);
                    shareDialog.show();
                }
                DmpStatistics.reportClick("70014", "-1005", "", "");
            }
        });
        copyLinkLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Builds the copied text from brief: carriage returns are removed, newlines become
                // spaces and "<br><br>" is removed. Text longer than 50 characters is cut to 50
                // plus "...", so a 120-character brief becomes its first 50 characters and "...".
                // Nothing is copied when share_url is empty or brief is null, yet the click is
                // still reported.
                if (shareInfo != null && shareInfo.data != null) {
                    if (!TextUtils.isEmpty(shareInfo.data.share_url)) {
                        ClipboardManager clipboardManager = (ClipboardManager) hostActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                        String contentText = shareInfo.data.brief;
                        if (contentText != null) {
                            contentText = contentText.replaceAll("\r", "");
                            contentText = contentText.replaceAll("\n", " ");
                            contentText = contentText.replaceAll("<br><br>", "");
                            if (contentText.length() > 50) {
                                contentText = contentText.substring(0, 50) + "...";
                            }
                            // The result puts the title in 《》 on the first line, the shortened
                            // brief on the second, and the read label with the link on the third.
                            contentText = "《" + shareInfo.data.display_name + "》\n" + contentText + "\n" + "点击阅读:" + shareInfo.data.share_url;
                            clipboardManager.setText(contentText);
                            ToastManager.showToast(hostActivity.getApplicationContext(), "分享内容已经复制到剪贴板\n长按粘贴到输入框");
                        }
                    }
                }
                DmpStatistics.reportClick("70014", "-1011", "", "");
            }
        });
        teamList = (RecyclerView) findViewById(R.id.team_list);
        teamList.setNestedScrollingEnabled(false);
        teamList.setHasFixedSize(false);
        // Counter label passed to the adapter so row clicks can update its text and colour.
        final TextView countText = findViewById(R.id.share_counter);
        TextView shareToTeam = findViewById(R.id.btn_share_team);
        shareToTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm dialog appears whenever there are groups to choose from. Whether any
                // are selected is not checked here; that is left to the forward methods'
                // empty-selection toast.
                if (hostActivity != null && teams != null && teams.size() > 0) {
                    ShareToGroupConfirmDialog confirmDialog = new ShareToGroupConfirmDialog(hostActivity, selectedTeams, shareMessage);
                    confirmDialog.setOnsureClickListener(new ShareToGroupConfirmDialog.OnsureClickListener() {
                        @Override
                        public void onsureClick(IMMessage message) {
                            // Both sends run: first the stored card goes to every selected group,
                            // then the dialog's returned message when it is non-null. Each tracks
                            // its own counters and finishes the activity once its own batch has
                            // fully answered.
                            forwardToSelectedTeams();
                            if (message != null) {
                                sendForwardMessages(message);
                            }
                        }
                    });
                    confirmDialog.show();
                }
                try {
                    JSONObject data = new JSONObject();
                    // Reports the click with the selected ids joined by commas, whether or not the
                    // dialog was shown.
                    data.put("group_ids", joinTeamIds(selectedTeams));
                    DmpStatistics.reportClick("70008", "-1040", "", data.toString());
                } catch (Exception e) {

                }

            }
        });
        // The adapter gets this activity so row listeners can edit teams and the two selection
        // lists directly.
        BaseAdapter adapter = new TeamListAdapter(this,hostActivity, countText);
        teamList.setAdapter(adapter);
        // With vertical scrolling turned off in the layout manager and nested scrolling disabled
        // above, the RecyclerView does not scroll on its own.
        teamList.setLayoutManager(new LinearLayoutManager(hostActivity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Because teams was null-checked above, only emptiness decides between the list and the
        // empty state; the empty state also hides the shadow and reports a view event.
        if (teams != null && teams.size() > 0) {
            adapter.setData(teams);
            teamList.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            teamListLayout.setVisibility(View.VISIBLE);
            shadowImage.setVisibility(View.VISIBLE);
        } else {
            teamList.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            teamListLayout.setVisibility(View.GONE);
            shadowImage.setVisibility(View.GONE);
            DmpStatistics.reportView("70014", "-1010", "", "");
        }
    }

    /**
     * Builds the book card message first and only then requests the group list, so shareMessage
     * exists by the time setupViews checks it.
     */
    private void loadShareGroups() {
        BookShareAttachment bookShareAttachment = new BookShareAttachment();
        bookShareAttachment.setItemId(shareCompat.itemId);
        bookShareAttachment.setItemName(shareCompat.ItemName);
        bookShareAttachment.setItemType(shareCompat.ItemType);
        bookShareAttachment.setItemCover(shareCompat.ItemCover);
        bookShareAttachment.setItemAuthor(shareCompat.ItemAuthor);
        // initData always sets ItemType to "book", so on that path the chapter link with the book
        // and chapter ids is built; the other branch covers any other type.
        if (shareCompat.ItemType.contains("book")) {
            bookShareAttachment.setActionUrl("wlnovel://chapter?auth_token=&bookid=" + shareCompat.itemId + "&chapterid=" + shareCompat.read_chapter_id);
        } else {
            bookShareAttachment.setActionUrl("wlnovel://audiodetail?bookid=" + shareCompat.itemId + "&chapterid=" + shareCompat.read_chapter_id);
        }
        //分享文案
        String content = "分享了" + "《" + shareCompat.ItemName + "》";
        CustomMessageConfig config = new CustomMessageConfig();
        //保存历史记录
        config.enableHistory = true;
        //计入未读数
        config.enableUnreadCount = true;
        //禁止推送
        config.enablePush = false;
        // Created with the current account and a team session type; the per-group session ids are
        // applied later by createForwardMessage.
        shareMessage = MessageBuilder.createCustomMessage(NimUIKit.getAccount(), SessionTypeEnum.Team, content, bookShareAttachment, config);
        GroupListApi.getGroupList(appContext, "book_share", new RequestCallback2() {

            @Override
            public void onStart(Object result) {

            }

            @Override
            public void onSuccess(Object result) {
                GroupBean groupBean = (GroupBean) result;
                // A null body or list never reaches setupViews, so neither the list nor the empty
                // state is shown.
                if (groupBean != null && groupBean.data != null) {
                    for (int i = 0; i < groupBean.data.size(); i++) {
                        // Groups unknown to the local team provider are skipped. Each found group
                        // gets extension "none", the unselected mark that TeamBindCallbacks reads
                        // to leave the box unchecked.
                        Team team = NimUIKit.getTeamProvider().getTeamById(groupBean.data.get(i).nim_tid);
                        if (team != null) {
                            team.setExtension("none");
                            teams.add(team);
                        }
                    }
                    setupViews();
                }
            }

            @Override
            public void onFail(Object result) {
                // Falls back to a generic retry message when the error or its description is
                // missing.
                ErrorInfo errorInfo = (ErrorInfo) result;
                if (errorInfo != null && errorInfo.desc != null) {
                    ToastManager.showToast(appContext, errorInfo.desc);
                } else {
                    ToastManager.showToast(appContext, "获取群列表失败，请稍后重试");
                }
            }
        });
    }

    //把确认弹框返回的消息转发到选中的群
    private void sendForwardMessages(IMMessage message) {
        // Follows the same pattern as forwardToSelectedTeams, but forwards the message given by
        // the confirm dialog and counts into its own fields.
        shareSuccessCount = 0;
        shareDoneCount = 0;
        if (selectedTeamIds.size() <= 0) {
            ToastManager.showToast(hostActivity, "请选择您想要转发的群");
        } else {
            for (int i = 0; i < selectedTeamIds.size(); i++) {
                String sessionId = selectedTeamIds.get(i).toString();
                SessionTypeEnum sessionTypeEnum = SessionTypeEnum.Team;
                final IMMessage forwardMessage = MessageBuilder.createForwardMessage(message, sessionId, sessionTypeEnum);
                NIMClient.getService(MsgService.class).sendMessage(forwardMessage, false).setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        shareSuccessCount++;
                        shareDoneCount++;
                        if (shareCallback != null) {
                            shareCallback.onSusses(forwardMessage);
                        }
                        // The selection size is read again in each callback, so the finish check
                        // compares against the list as it stands when that answer arrives.
                        if (shareDoneCount == selectedTeamIds.size()) {
                            if (shareSuccessCount == selectedTeamIds.size()) {
                                ToastManager.showToast(hostActivity, "分享成功");
                            } else {
                                ToastManager.showToast(hostActivity, "您有" + (selectedTeamIds.size() - shareSuccessCount) + "个群分享失败");
                            }
                            finish();
                        }
                    }

                    @Override
                    public void onFailed(int i) {
                        shareDoneCount++;
                        if (shareDoneCount == selectedTeamIds.size()) {
                            ToastManager.showToast(hostActivity, "您有" + (selectedTeamIds.size() - shareSuccessCount) + "个群分享失败");
                            finish();
                        }
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        shareDoneCount++;
                        if (shareDoneCount == selectedTeamIds.size()) {
                            ToastManager.showToast(hostActivity, "您有" + (selectedTeamIds.size() - shareSuccessCount) + "个群分享失败");
                            finish();
                        }
                    }
                });
            }
        }
    }


    /**
     * Called with each forward message that sends successfully, by both send methods, whenever
     * shareCallback is set.
     */
    public interface ShareCallback {
        void onSusses(IMMessage message);
    }
}
