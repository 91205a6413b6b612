/*
 * Custom IM message attachment, tagged "attach_group_inner_search", that carries search results
 * shared in a group. It holds a sender account, remark, match text, team id and a list of book
 * items. packData writes these five values under fixed JSON keys, and parseData reads them back
 * under the same keys. Items are converted through fastjson between a List of ItemBean and a JSON
 * array.
 */
package cn.lannenia.novel.module.message.customer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.List;

public class SeachBookAttachment extends CustomAttachment {

    /**
     * Key names form the JSON wire format and must match between packData and parseData; the
     * static getters expose them to other code.
     */
    private static final String KEY_ACCID = "fromAccid";
    private static final String KEY_REMARK = "remark";
    private static final String KEY_MATCH = "match";
    private static final String KEY_TEAM_ID = "teamId";
    private static final String KEY_ITEMS = "items";

    // from json
    private String match;
    private String remark;
    private String fromAccid;
    private String teamId;
    private List<ItemBean> items;


    /**
     * Passes this attachment's type tag to the base class.
     */
    public SeachBookAttachment() {
        super("attach_group_inner_search");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_ACCID, fromAccid);
        data.put(KEY_REMARK, remark);
        data.put(KEY_MATCH, match);
        data.put(KEY_TEAM_ID, teamId);
        // Serializing items to a string and parsing it back as a JSONArray turns each ItemBean
        // into a plain JSON object under its getter-derived property names.
        data.put(KEY_ITEMS, JSON.parseArray(JSON.toJSONString(items)));
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        fromAccid = data.getString(KEY_ACCID);
        remark = data.getString(KEY_REMARK);
        match = data.getString(KEY_MATCH);
        teamId = data.getString(KEY_TEAM_ID);
        // Expects an "items" array in the payload: getJSONArray returns null for a missing key,
        // and the chained toJSONString call would then throw.
        items = JSON.parseArray(data.getJSONArray(KEY_ITEMS).toJSONString(), SeachBookAttachment.ItemBean.class);

    }

    public String getFromAccid() {
        return fromAccid;
    }

    public List<ItemBean> getItems() {
        return items;
    }

    public String getMatch() {
        return match;
    }

    public String getRemark() {
        return remark;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setFromAccid(String fromAccid) {
        this.fromAccid = fromAccid;
    }

    public void setItems(List<ItemBean> items) {
        this.items = items;
    }

    public void setMatch(String match) {
        this.match = match;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public static String getKeyAccid() {
        return KEY_ACCID;
    }

    public static String getKeyItems() {
        return KEY_ITEMS;
    }

    public static String getKeyMatch() {
        return KEY_MATCH;
    }

    public static String getKeyRemark() {
        return KEY_REMARK;
    }

    public static String getKeyTeamId() {
        return KEY_TEAM_ID;
    }

    /**
     * fastjson maps JSON fields to this bean through its getter and setter names (itemId,
     * itemName, cover, actionUrl, itemType, itemAuthor), so renaming one changes the JSON it reads
     * and writes.
     */
    public static class ItemBean implements Serializable {
        private String itemId;
        private String itemName;
        private String cover;
        private String actionUrl;
        private String itemType;
        private String itemAuthor;

        public String getActionUrl() {
            return actionUrl;
        }

        public String getCover() {
            return cover;
        }

        public String getItemAuthor() {
            return itemAuthor;
        }

        public String getItemId() {
            return itemId;
        }

        public String getItemName() {
            return itemName;
        }

        public String getItemType() {
            return itemType;
        }

        public void setActionUrl(String actionUrl) {
            this.actionUrl = actionUrl;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setItemAuthor(String itemAuthor) {
            this.itemAuthor = itemAuthor;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public void setItemType(String itemType) {
            this.itemType = itemType;
        }
    }
}
