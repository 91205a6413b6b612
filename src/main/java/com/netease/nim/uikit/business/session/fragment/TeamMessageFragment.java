/*
 * Team chat screen that refuses to send when the current user is not a member, and shows a
 * reading-progress banner for the book or audio item tied to the team. setTeam reads itemId and
 * itemType from the team's server extension JSON and requests the recent record. The callback
 * stores the parsed RecentBean in bean and sets the banner text in tv_bookinfo. The rl_bookinfo
 * click listener reads bean, itemId and itemType to open the reader or audio player, so setTeam
 * needs rl_bookinfo to be non-null when called.
 */
package com.netease.nim.uikit.business.session.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;
import com.lannenia.novel.netpluginlibrary.NetCallback;
import com.lannenia.novel.netpluginlibrary.NetPluginManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 讨论组聊天界面（包括高级群和普通讨论组）
 */
public class TeamMessageFragment extends MessageFragment {

    private Team team;
    /**
     * Stays null until a successful response parses; while null, the click listener opens the item
     * from chapter "0".
     */
    RecentBean bean = null;
    /**
     * Empty unless the team extension JSON holds the key; if either field is empty no record
     * request is sent.
     */
    String itemId = "";
    String itemType = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public boolean isAllowSendMessage(final IMMessage message) {
        // Falls back to looking the team up by sessionId when setTeam has not run yet.
        if (team == null) {
            team = NimUIKit.getTeamProvider().getTeamById(sessionId);
        }

        boolean isAllow;

        // A failed lookup (null team) counts as not being a member, so sending is refused with a
        // toast.
        boolean isMyTeam = team != null && team.isMyTeam();

        if (!isMyTeam) {
            ToastHelper.showToast(getActivity(), R.string.team_send_message_not_allow);
            isAllow = false;
        } else {
            // Members still pass through the parent's checks, which give the final answer.
            isAllow = super.isAllowSendMessage(message);
        }

        return isAllow;
    }

    public void setTeam(Team team) {
        this.team = team;

        try {
            // A null extension becomes the text "null", which is not a JSON object, so parsing
            // throws and the catch below leaves itemId and itemType unchanged.
            JSONObject jsonObject = new JSONObject(team.getExtServer() + "");
            if (jsonObject.has("itemId")) {
                itemId = jsonObject.getString("itemId");
            }
            if (jsonObject.has("itemType")) {
                itemType = jsonObject.getString("itemType");
            }

            // Both values are needed because the request is keyed by type and id.
            if (!TextUtils.isEmpty(itemType) && !TextUtils.isEmpty(itemId)) {
                NetPluginManager.getInstance().getService().requestRecentRecord(itemType, itemId, new NetCallback() {
                    @Override
                    public void onStart(Object o) {
                    }

                    @Override
                    public void onSuccess(Object o) {
                        try {
                            if (o != null) {
                                // The response text is parsed into RecentBean; a null response
                                // leaves the banner text as it was.
                                bean = JSON.parseObject(o.toString(), new TypeReference<RecentBean>() {
                                });
                                if (bean != null&&bean.data != null) {
                                    // The server's item_type picks the wording. For example "book"
                                    // with chapter_order 12 says the user has read to chapter 12
                                    // and can tap to continue. An item_type other than "book" or
                                    // "audio" leaves the text untouched, and an empty one shows
                                    // the start-reading prompt.
                                    if (!TextUtils.isEmpty(bean.data.item_type)) {
                                        if ("book".equals(bean.data.item_type)) {
                                            tv_bookinfo.setText("您已阅读至第"+bean.data.chapter_order+"章节，点击继续阅读");
                                        } else if ("audio".equals(bean.data.item_type)) {
                                            tv_bookinfo.setText("您已听至第"+bean.data.chapter_order+"章节，点击继续听书");
                                        }
                                    }else{
                                        tv_bookinfo.setText("点击立即开始阅读");
                                    }
                                }else{
                                    tv_bookinfo.setText("点击立即开始阅读");
                                }



                            }
                        }catch (Exception e){
                            // Any parsing or view error falls back to the start-reading prompt.
                            tv_bookinfo.setText("点击立即开始阅读");
                        }
                    }

                    @Override
                    public void onFail(Object o) {
                        // A failed request shows the same start-reading prompt as a missing
                        // record.
                        tv_bookinfo.setText("点击立即开始阅读");
                    }

                    public void onTaskCancel() {
                    }
                }, getActivity().getApplicationContext());
            }

        } catch (JSONException e) {
            // JSON errors are only logged; the click listener below is still attached.
            e.printStackTrace();
        }
        // The listener is attached whether or not a request was sent, so taps work with only
        // itemId and itemType.
        rl_bookinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {if(bean!=null&&bean.data!=null) {
                if (!TextUtils.isEmpty(itemType)) {
                    if ("book".equals(itemType)) {
                        Intent intent = new Intent("cn.lannenia.novel.module.reader.ReadActivity");
                        intent.putExtra("bookid",bean.data.item_id);
                        intent.putExtra("chapterid",bean.data.chapter_id);
                        intent.putExtra("orderid",bean.data.chapter_order);
                        getActivity().startActivity(intent);

                    } else if ("audio".equals(itemType)) {
                        Intent intent = new Intent("cn.lannenia.novel.module.audio.AudioPlayActivity");
                        intent.putExtra("bookid",bean.data.item_id);
                        intent.putExtra("chapterid",bean.data.chapter_id);
                        getActivity().startActivity(intent);
                    }
                }else{
                    // A record but an empty itemType opens the reader at chapter "0" for itemId.
                    Intent intent = new Intent("cn.lannenia.novel.module.reader.ReadActivity");
                    intent.putExtra("bookid",itemId);
                    intent.putExtra("chapterid","0");
                    getActivity().startActivity(intent);
                }}else{
                // Without a record, the item opens from chapter "0"; an itemType other than "book"
                // or "audio" opens nothing, but the click is still reported below.
                if("book".equals(itemType)){
                            Intent intent = new Intent("cn.lannenia.novel.module.reader.ReadActivity");
                            intent.putExtra("bookid",itemId);
                            intent.putExtra("chapterid","0");
                            intent.putExtra("orderid","0");
                            getActivity().startActivity(intent);
                    }else if("audio".equals(itemType)){
                            Intent intent = new Intent("cn.lannenia.novel.module.audio.AudioPlayActivity");
                            intent.putExtra("bookid",itemId);
                            intent.putExtra("chapterid","0");
                            getActivity().startActivity(intent);
                        }


                }NetPluginManager.getInstance().getService().reportClick("70016", "-1010", "","");

            }
        });
    }
}
