/*
 * Catches any msgType the parser does not recognise and keeps msgData as raw JSON text in content.
 */
package cn.lannenia.novel.module.message.customer;

import com.alibaba.fastjson.JSONObject;

public class DefaultCustomAttachment extends CustomAttachment {
    private String content;

    public DefaultCustomAttachment() {
        // Repacking sends msgType "default", not the type the message arrived with.
        super("default");
    }

    @Override
    protected void parseData(JSONObject data) {
        this.content = data.toJSONString();
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = null;
        try {
            data = JSONObject.parseObject(content);
        } catch (Exception e) {
        }
        return data;
    }

    public String getContent() {
        return content;
    }
}
