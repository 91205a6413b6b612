// Part of the NIM SDK stand-in: the in-memory store behind NIMClient's services. It logs in
// locally, keeps the messages sent in this run by session, and the teams: those the IM server
// holds for the signed-in account (teams.json beside this class, read at login) and any other the
// app opens or sends to. Before login a team query answers with an exception (the share screens
// log in on it and ask again). Callbacks come on the main thread, as the SDK's do.
package com.netease.nimlib.standin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LocalStore implements AuthService, MsgService, TeamService {
    private static final LocalStore INSTANCE = new LocalStore();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, List<IMMessage>> messages = new LinkedHashMap<>();
    private final Map<String, LocalTeam> teams = new LinkedHashMap<>();
    private final List<Runnable> observers = new ArrayList<>();
    private Context context;
    private StatusCode status = StatusCode.UNLOGIN;
    private String account;
    private MsgAttachmentParser attachmentParser;

    public static LocalStore get() {
        return INSTANCE;
    }

    public synchronized void init(Context context, LoginInfo loginInfo) {
        this.context = context.getApplicationContext();
        if (loginInfo != null && loginInfo.getAccount() != null) {
            account = loginInfo.getAccount();
            status = StatusCode.LOGINED;
            loadTeams();
        }
    }

    public Context getContext() {
        return context;
    }

    public synchronized StatusCode getStatus() {
        return status;
    }

    public synchronized String getAccount() {
        return account;
    }

    public synchronized void setAccount(String account) {
        this.account = account;
    }

    @Override
    public synchronized AbortableFuture<LoginInfo> login(LoginInfo info) {
        account = info.getAccount();
        status = StatusCode.LOGINED;
        loadTeams();
        return new LocalFuture<>(info);
    }

    /**
     * The signed-in account's teams, as the IM server holds them (teams.json).
     */
    private void loadTeams() {
        try (InputStream in = LocalStore.class.getResourceAsStream("teams.json")) {
            JSONArray list = new JSONObject(new String(in.readAllBytes(), "UTF-8")).getJSONArray("teams");
            for (int i = 0; i < list.length(); i++) {
                JSONObject team = list.getJSONObject(i);
                if (!teams.containsKey(team.getString("tid"))) {
                    teams.put(team.getString("tid"), new LocalTeam(team.getString("tid"), team.getString("name")));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("teams.json", e);
        }
    }

    @Override
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        synchronized (this) {
            List<IMMessage> list = messages.remove(message.getSessionId());
            if (list == null) {
                list = new ArrayList<>();
            }
            if (!list.contains(message)) {
                list.add(message);
            }
            // the session moves to the end, so the last one used is last
            messages.put(message.getSessionId(), list);
            if (message.getSessionType() == SessionTypeEnum.Team) {
                team(message.getSessionId());
            }
        }
        notifyObservers();
        return new LocalFuture<>(null);
    }

    @Override
    public void updateIMMessage(IMMessage message) {
        notifyObservers();
    }

    @Override
    public synchronized void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        attachmentParser = parser;
    }

    @Override
    public synchronized InvocationFuture<List<Team>> queryTeamList() {
        if (status != StatusCode.LOGINED) {
            return new LocalFuture<>(null, new IllegalStateException("not logged in"));
        }
        return new LocalFuture<List<Team>>(new ArrayList<Team>(teams.values()));
    }

    @Override
    public synchronized InvocationFuture<List<TeamMember>> queryMemberList(String teamId) {
        List<TeamMember> members = new ArrayList<>();
        if (teams.containsKey(teamId) && account != null) {
            members.add(new LocalTeamMember(teamId, account));
        }
        return new LocalFuture<>(members);
    }

    /**
     * The team with this id, added to the store if it is not there yet.
     */
    public synchronized Team team(String teamId) {
        LocalTeam team = teams.get(teamId);
        if (team == null) {
            team = new LocalTeam(teamId, null);
            teams.put(teamId, team);
        }
        return team;
    }

    public synchronized Team getTeamById(String teamId) {
        return teams.get(teamId);
    }

    public synchronized List<IMMessage> getMessages(String sessionId) {
        List<IMMessage> list = messages.get(sessionId);
        return list == null ? new ArrayList<IMMessage>() : new ArrayList<>(list);
    }

    /**
     * The last message of each session, the most recent session first.
     */
    public synchronized List<IMMessage> getRecentMessages() {
        List<IMMessage> recent = new ArrayList<>();
        for (List<IMMessage> list : messages.values()) {
            if (!list.isEmpty()) {
                recent.add(list.get(list.size() - 1));
            }
        }
        Collections.reverse(recent);
        return recent;
    }

    public synchronized void addObserver(Runnable observer) {
        observers.add(observer);
    }

    public synchronized void removeObserver(Runnable observer) {
        observers.remove(observer);
    }

    private void notifyObservers() {
        final List<Runnable> copy;
        synchronized (this) {
            copy = new ArrayList<>(observers);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (Runnable observer : copy) {
                    observer.run();
                }
            }
        });
    }

    /**
     * A call that has already succeeded with its result; the callback gets it on the main thread.
     */
    class LocalFuture<T> implements AbortableFuture<T> {
        private final T result;
        private final Throwable exception;

        LocalFuture(T result) {
            this(result, null);
        }

        LocalFuture(T result, Throwable exception) {
            this.result = result;
            this.exception = exception;
        }

        @Override
        public void setCallback(final RequestCallback<T> callback) {
            if (callback == null) {
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (exception != null) {
                        callback.onException(exception);
                    } else {
                        callback.onSuccess(result);
                    }
                }
            });
        }

        @Override
        public boolean abort() {
            return false;
        }
    }
}
