/*
 * Holds the data of a group red-packet chat message and converts it to and from the JSON carried
 * by that message. The constructor passes the type "group_red_packet" to CustomAttachment,
 * parseData reads each field by key, and packData writes the same keys back. RedPacketAction fills
 * it through the setters before sending.
 */
package cn.lannenia.novel.module.message.customer;

import com.alibaba.fastjson.JSONObject;

/**
 * 群 红包
 */

public class RedPacketAttachment extends CustomAttachment {

    /**
     * The same key constants are used by parseData and packData, so renaming one changes both the
     * sending and the reading side.
     */
    private static final String KEY_ID = "itemId";
    private static final String KEY_CONTENT = "itemName";
    private static final String KEY_REWARDKIND = "rewardKind";

    private static final String KEY_REPACKETYPE = "repacketype";

    private static final String KEY_SOURCE = "source";
    private static final String KEY_ACTIONURL = "actionUrl";
    private static final String KEY_TEAMID = "teamId"; //团id

    private String itemName; //红包标题
    private String itemId;
    private String rewardKind; //红包类型

    private String source;
    private String actionUrl;
    private String teamId;

    /**
     * Defaults to 0; RedPacketAction never sets it, so packed messages carry 0 unless a caller
     * uses the setter.
     */
    private int repacketype;


    public RedPacketAttachment() {
        super("group_red_packet");

    }

    @Override
    protected void parseData(JSONObject data) {
        itemName = data.getString(KEY_CONTENT);
        itemId = data.getString(KEY_ID);
        rewardKind = data.getString(KEY_REWARDKIND);
        source = data.getString(KEY_SOURCE);
        actionUrl = data.getString(KEY_ACTIONURL);
        teamId = data.getString(KEY_TEAMID);
        String type = data.getString(KEY_REPACKETYPE);
        // A missing key gives 0 and "3" gives 3; a value that is not an integer makes
        // Integer.parseInt throw NumberFormatException.
        repacketype = type == null ? 0 : Integer.parseInt(type);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_CONTENT, itemName);
        data.put(KEY_ID, itemId);
        data.put(KEY_REWARDKIND, rewardKind);
        data.put(KEY_SOURCE, source);
        data.put(KEY_ACTIONURL, actionUrl);
        data.put(KEY_TEAMID, teamId);
        // Written as a number; parseData reads it back with getString before parsing it.
        data.put(KEY_REPACKETYPE, repacketype);

        return data;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getRewardKind() {
        return rewardKind;
    }

    public void setRewardKind(String rewardKind) {
        this.rewardKind = rewardKind;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public int getRepacketype() {
        return repacketype;
    }

    public void setRepacketype(int repacketype) {
        this.repacketype = repacketype;
    }
}
