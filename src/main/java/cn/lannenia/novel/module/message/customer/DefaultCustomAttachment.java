package cn.lannenia.novel.module.message.customer;

import com.a.a.e;

public class DefaultCustomAttachment extends CustomAttachment {
    private String content;

    public DefaultCustomAttachment() {
        super("default");
    }

    @Override
    protected void parseData(e data) {
        this.content = data.a();
    }

    @Override
    protected e packData() {
        // If content can't be rebuilt, null is returned and the packed message carries only
        // msgType.
        e data = null;
        try {
            data = e.b(content);
        } catch (Exception e) {
        }
        return data;
    }

    public String getContent() {
        return content;
    }
}
