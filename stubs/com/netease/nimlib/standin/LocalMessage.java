// Part of the NIM SDK stand-in: a message made on this device, sent from the logged-in account.
package com.netease.nimlib.standin;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;
import java.util.UUID;

public class LocalMessage implements IMMessage {
    private final String uuid = UUID.randomUUID().toString();
    private final String sessionId;
    private final SessionTypeEnum sessionType;
    private final String fromAccount;
    private final String content;
    private final MsgAttachment attachment;
    private final CustomMessageConfig config;
    private final long time = System.currentTimeMillis();
    private Map<String, Object> localExtension;

    public LocalMessage(String sessionId, SessionTypeEnum sessionType, String content,
                        MsgAttachment attachment, CustomMessageConfig config) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.fromAccount = LocalStore.get().getAccount();
        this.content = content;
        this.attachment = attachment;
        this.config = config;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public String getFromAccount() {
        return fromAccount;
    }

    /**
     * Nicknames come from the IM server's user info, which is not reached: the account stands in.
     */
    @Override
    public String getFromNick() {
        return fromAccount;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public MsgAttachment getAttachment() {
        return attachment;
    }

    /**
     * Always Out, as every message here is made on this device; the SDK gives In for messages
     * received from other accounts.
     */
    @Override
    public MsgDirectionEnum getDirect() {
        return MsgDirectionEnum.Out;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public Map<String, Object> getLocalExtension() {
        return localExtension;
    }

    @Override
    public void setLocalExtension(Map<String, Object> localExtension) {
        this.localExtension = localExtension;
    }
}
