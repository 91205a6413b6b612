/*
 * Builds a URL query string one pair at a time: each value is URL-encoded as UTF-8, keys are
 * appended raw, and pairs are joined by &, so a=x y then b=1 gives a=x+y&b=1.
 */
package cn.lannenia.novel.api;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class QueryBuilder2 {
    int paramCount = 0;

    private StringBuffer queryBuffer = new StringBuffer();

    public void addParam(String key, String value) {
        if (paramCount != 0) {
            queryBuffer.append("&");
        }
        try {
            queryBuffer.append(key + "=" + URLEncoder.encode(value, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        paramCount++;
    }

    public String build() {
        return queryBuffer.toString();
    }
}
