/*
 * Lets the user pick up to ten of their teams in a full-screen popup and forwards a message to
 * each chosen team. createPop asks the team service for the user's teams asynchronously, and on
 * success iniPop builds the popup. In that popup, row clicks fill selectGroup with team IDs and
 * selectedteamList with the matching teams. The confirm button opens a confirmation dialog whose
 * callback runs doShare for the held message and doShareTxt for the message the dialog hands back.
 * Each send callback updates shared counters; once every selected group has answered, it shows a
 * summary toast and closes the popup, and each successful send is also passed to the registered
 * onSendListener.
 */
package com.netease.nim.uikit.business.session.module;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.team.adapter.BaseAdapter;
import com.netease.nim.uikit.business.team.adapter.BaseViewHolder;
import com.netease.nim.uikit.common.ui.dialog.ShareToGroupConfirmDialog;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.lannenia.novel.netpluginlibrary.StatManager;

import java.util.ArrayList;
import java.util.List;

public class ShareGroupPopMaker {
    List<Team> teamList;
    /**
     * Raw list of the IDs of the selected teams, filled only by row clicks and capped at 10; its
     * order is the order in which doShare and doShareTxt send.
     */
    List selectGroup = new ArrayList<>();
    /**
     * Assigned only at the end of iniPop, so it stays null until the team query succeeds; the
     * dismiss handler checks for that.
     */
    PopWindowMaker selecGroupPopWindow;
    /**
     * Application context, used only to inflate list rows; the popup, dialog and toasts use act
     * instead.
     */
    Context ctx;
    Activity act;
    IMMessage message;
    onSendListener onSendListener;
    /**
     * Kept in step with selectGroup on every row click, holding the Team objects instead of their
     * IDs.
     */
    List<Team> selectedteamList;
    /**
     * shareSuccessCount and shareDoneCount track successes and finished callbacks for doShare, and textSuccessCount and
     * textDoneCount do the same for doShareTxt. They are compared with selectGroup.size(), so they
     * assume one round of sends per instance.
     */
    int shareSuccessCount = 0;
    int shareDoneCount = 0;
    int textSuccessCount =0;
    int textDoneCount =0;
    private View parentView;
    /**
     * Called once for each successful forward, with the message that was actually built and sent
     * to that team.
     */
    public interface onSendListener{
        void onsend(IMMessage message);
    }

    /**
     * Builds nothing visible; the popup appears only after createPop is called.
     */
    public ShareGroupPopMaker(Activity act, IMMessage message, View parentView){
        this.act=act;
        ctx=act.getApplicationContext();
        this.parentView=parentView;
        this.message=message;
        selectedteamList= new ArrayList<>();
    }

    /**
     * Entry point; returns at once, and the popup shows later on the query callback, or never if
     * the query fails.
     */
    public void createPop(){
        initShareInfo();
    }

    /**
     * Must be set before the sends finish, since each success callback reads the field at that
     * moment.
     */
    public void setOnSendListener(onSendListener onSendListener){
        this.onSendListener=onSendListener;
    }

    private void initShareInfo() {
        // The query is asynchronous, so teamList is filled and iniPop runs only inside onSuccess.
        NIMClient.getService(TeamService.class).queryTeamList().setCallback(new RequestCallback<List<Team>>() {
                    @Override
                    public void onSuccess(List<Team> teams) {
                        teamList = teams;
                        iniPop();
                    }

                    // On failure or exception nothing is stored and no popup or message is shown.
                    @Override
                    public void onFailed(int i) {
                    }

                    @Override
                    public void onException(Throwable throwable) {

                    }
                });
    }

    /**
     * Does nothing when message is null, because there would be nothing to forward.
     */
    final void iniPop(){
        if (message!=null){
            // An empty list lets the adapter and the empty-state branch below work without null
            // checks.
            if (teamList==null){
                teamList = new ArrayList<>();
            }
            View view = LayoutInflater.from(act).inflate(R.layout.nim_pop_sharetogroup_selector,null,false);
            LinearLayout ll_have_group = (LinearLayout)view.findViewById(R.id.ll_have_group);
            LinearLayout ll_nodata = (LinearLayout)view.findViewById(R.id.ll_nodata);
            TextView tv_title = (TextView)view.findViewById(R.id.tv_title);
            tv_title.setText("请选择转发的群");
            RelativeLayout rl_group = (RelativeLayout) view.findViewById(R.id.rl_have_group);
            // With at least one team, the list area is shown and the empty-state layout is hidden;
            // otherwise the reverse.
            if (teamList!=null&&teamList.size()>0){
                ll_have_group.setVisibility(View.VISIBLE);
                rl_group.setVisibility(View.VISIBLE);
                ll_nodata.setVisibility(View.GONE);
            }else{
                ll_have_group.setVisibility(View.GONE);
                rl_group.setVisibility(View.GONE);
                ll_nodata.setVisibility(View.VISIBLE);
            }
            LinearLayout ll_dismiss = (LinearLayout)view.findViewById(R.id.ll_dismiss);
            ll_dismiss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selecGroupPopWindow!=null){
                        selecGroupPopWindow.dissmiss();
                    }
                }
            });
            RecyclerView recyclerView =(RecyclerView)view.findViewById(R.id.recycleview);
            final TextView tv_hint = (TextView) view.findViewById(R.id.tv_hint);
            TextView tv_sure =(TextView)view.findViewById(R.id.tv_sure);
            // This only checks that the user has teams, not that any are selected; an empty
            // selection is caught later in doShare and doShareTxt with a toast.
            tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (act!=null){
                        if (teamList!=null&&teamList.size()>0){
                            ShareToGroupConfirmDialog shareToGroupConfirmDialog =
                                new ShareToGroupConfirmDialog(act,teamList,message);
                            shareToGroupConfirmDialog.setOnsureClickListener(new ShareToGroupConfirmDialog.OnsureClickListener() {
                                @Override
                                public void onsureClick(IMMessage message) {
                                    // ShareGroupPopMaker.this.message names the held field,
                                    // because the callback parameter of the same name shadows it;
                                    // that parameter is forwarded separately below, and only when
                                    // non-null.
                                    doShare(ShareGroupPopMaker.this.message);
                                    if (message!=null){
                                        doShareTxt(message);
                                    }
                                }
                            });
                            shareToGroupConfirmDialog.show();
                        }
                    }
                }
            });
            BaseAdapter adapter = new BaseAdapter(act) {
                @Override
                public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                    // Row clicks are handled on fl_parent inside bind, so the holder's onItemClick
                    // is left empty.
                    BaseViewHolder holder =new BaseViewHolder(LayoutInflater.from(ctx).inflate(R.layout.nim_item_sharetogroup,parent,false),new BaseViewHolder.Callbacks() {
                       @Override
                       public void onItemClick(View view, int position) {

                       }

                       @Override
                        public void bind(final BaseViewHolder holder, Object model) {
                            if (model instanceof Team){
                                final Team team = (Team) model;
                                final CheckBox checkBox = (CheckBox) holder.getView(R.id.cb_selector);
                                HeadImageView headImageView =(HeadImageView)holder.getView(R.id.img_group_icon);
                                FrameLayout fl_parent = (FrameLayout) holder.getView(R.id.fl_parent);
                                holder.setText(R.id.tv_group_name,team.getName());
                                holder.setText(R.id.tv_group_info,team.getMemberCount()
                                        +"人在读书");
                                headImageView.loadAvatar(team.getIcon());
                                // the team's extension field marks whether it is selected in this list
                                if (!TextUtils.isEmpty(team.getExtension())&&team.getExtension().contains("selected")){
                                    checkBox.setChecked(true);
                                }else{
                                    checkBox.setChecked(false);
                                }
                                // The current checkbox state decides the action: a checked row is
                                // removed from both lists and marked "none", and an unchecked row
                                // is added and marked "selected".
                                fl_parent.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (checkBox.isChecked()){
                                            if (selectGroup.contains(team.getId())){
                                                selectGroup.remove(team.getId());
                                                if (selectedteamList.contains(team)){
                                                    selectedteamList.remove(team);
                                                }
                                                team.setExtension("none");
                                                // The hint shows the count after removal; for
                                                // example, going from 4 to 3 selected shows 已选择3/10.
                                                tv_hint.setText("最多选择10个群，已选择"+selectGroup.size()+"/10");
                                            }
                                        }else {
                                            // Adding stops at 10; with 10 already selected, a
                                            // click on an eleventh row changes nothing, and the
                                            // hint keeps showing 10/10.
                                            if (!selectGroup.contains(team.getId())&&selectGroup.size()<10){
                                                selectGroup.add(team.getId());
                                                if (!selectedteamList.contains(team)){
                                                    selectedteamList.add(team);
                                                }
                                                team.setExtension("selected");
                                                tv_hint.setText("最多选择10个群，已选择"+selectGroup.size()+"/10");
                                            }
                                        }
                                        // Rebinding every row lets bind set each checkbox again
                                        // from the team's extension value, which the click has
                                        // just changed.
                                        notifyDataSetChanged();
                                    }
                                });
                            }
                        }
                    });
                return holder;
                }
            };
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(act,LinearLayoutManager.VERTICAL,false));
            // The list holds the same Team objects that the click handler changes through
            // setExtension.
            adapter.setData(teamList);
            // A full-screen popup with the background dimmed to 0.7 alpha, shown as a drop-down
            // from parentView.
            selecGroupPopWindow = new PopWindowMaker.PopupWindowBuilder(act)
                    .setBgDarkAlpha(0.7f)
                    .setView(view).size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    .create();
            selecGroupPopWindow.showAsDropDown(parentView);
            StatManager.getInstance().getEventLogger().onViewEvent("70016", "-2", "", "");
        }
    }

    /**
     * Forwards the message once to each selected team as a team session, sending all of them
     * before any callback returns.
     */
    final void doShare(IMMessage message){
        if (selectGroup.size()<=0){
            showTost("请选择您想要转发的群");
        }else{
            for (int i =0;i<selectGroup.size();i++){
                // The stored ID is turned into a String and used as the team session ID.
                final IMMessage imMessage = MessageBuilder.createForwardMessage(message, selectGroup.get(i).toString(), SessionTypeEnum.Team);
                NIMClient.getService(MsgService.class).sendMessage(imMessage,false)
                        .setCallback(new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                shareSuccessCount=shareSuccessCount+1;
                                shareDoneCount =shareDoneCount+1;
                                if (onSendListener!=null){
                                    onSendListener.onsend(imMessage);
                                }
                                // The summary waits for the last callback; for example, with 3
                                // groups, 2 successes and 1 failure, the third callback to arrive
                                // shows 您有1个群分享失败 and closes the popup.
                                if (shareDoneCount==selectGroup.size()){
                                    if (shareSuccessCount==selectGroup.size()){
                                        showTost("分享成功");
                                    }else{
                                        showTost("您有"+(selectGroup.size()- shareSuccessCount)+"个群分享失败");
                                    }
                                    selecGroupPopWindow.dissmiss();
                                }
                            }

                            @Override
                            public void onFailed(int i) {
                                // Only successes raise shareSuccessCount, so the failed total is size minus
                                // shareSuccessCount.
                                shareDoneCount =shareDoneCount+1;
                                // When this failure is the last callback to arrive, the toast
                                // counts every failure so far, because shareSuccessCount holds
                                // only the successes.
                                if (shareDoneCount==selectGroup.size()){
                                    showTost("您有"+(selectGroup.size()- shareSuccessCount)+"个群分享失败");
                                }
                                // The popup is dismissed on each failure, whether or not other
                                // sends are still pending.
                                selecGroupPopWindow.dissmiss();
                            }

                            @Override
                            public void onException(Throwable throwable) {
                                // An exception is counted the same way as a failure: it raises
                                // shareDoneCount but not shareSuccessCount.
                                shareDoneCount =shareDoneCount+1;
                                if (shareDoneCount==selectGroup.size()){
                                    showTost("您有"+(selectGroup.size()- shareSuccessCount)+"个群分享失败");
                                }
                                selecGroupPopWindow.dissmiss();
                            }
                        });
            }
        }
    }

    /**
     * Same flow as doShare, but it keeps its own counters so that its callbacks and those of
     * doShare, which run at the same time, do not mix their totals.
     */
    final void doShareTxt(IMMessage textMessage){
        if (selectGroup.size()<=0){
            showTost("请选择您想要转发的群");
        }else{
            for (int i =0;i<selectGroup.size();i++){
                // This local message shadows the field, so the listener below receives the
                // forwarded copy made for this team.
                final IMMessage message = MessageBuilder.createForwardMessage(textMessage, selectGroup.get(i).toString(), SessionTypeEnum.Team);
                NIMClient.getService(MsgService.class).sendMessage(message,false)
                        .setCallback(new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                textSuccessCount=textSuccessCount+1;
                                textDoneCount =textDoneCount+1;
                                if (onSendListener!=null){
                                    onSendListener.onsend(message);
                                }
                                // The summary is shown once textDoneCount reaches the number of
                                // selected groups. For example, with 4 groups and 4 successes it
                                // reports full success.
                                if (textDoneCount==selectGroup.size()){
                                    if (textSuccessCount==selectGroup.size()){
                                        showTost("分享成功");
                                    }else{
                                        showTost("您有"+(selectGroup.size()- textSuccessCount)+"个群分享失败");
                                    }
                                    selecGroupPopWindow.dissmiss();
                                }
                            }

                            @Override
                            public void onFailed(int i) {
                                // Counts the failure without a success; when it is the last
                                // callback, the toast reports selectGroup.size() minus
                                // textSuccessCount failed groups.
                                textDoneCount =textDoneCount+1;
                                if (textDoneCount==selectGroup.size()){
                                    showTost("您有"+(selectGroup.size()- textSuccessCount)+"个群分享失败");
                                }
                                selecGroupPopWindow.dissmiss();
                            }

                            @Override
                            public void onException(Throwable throwable) {
                                // Handled like onFailed: the exception counts toward the total of
                                // finished sends but not toward successes.
                                textDoneCount =textDoneCount+1;
                                if (textDoneCount==selectGroup.size()){
                                    showTost("您有"+(selectGroup.size()- textSuccessCount)+"个群分享失败");
                                }
                                selecGroupPopWindow.dissmiss();
                            }
                        });
            }
        }
    }

    /**
     * Shows nothing for empty text or when act is null, so callbacks that arrive after act is
     * cleared do not try to show a toast.
     */
    void showTost(String text){
        if (!TextUtils.isEmpty(text)&&act!=null){
            Toast.makeText(act,text,Toast.LENGTH_SHORT).show();
        }
    }
}
