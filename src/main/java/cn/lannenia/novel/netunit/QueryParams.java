/*
 * Builds a query string by joining key=value pairs with &, URL-encoding each value as UTF-8 while
 * keys go in unchanged.
 */
package cn.lannenia.novel.netunit;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class QueryParams {

    /**
     * Zero only before the first pair, so no leading & is written. For example, a=1 then b="x y"
     * gives a=1&b=x+y.
     */
    int count = 0;
    private StringBuffer params = new StringBuffer();

    public void addParam(String key, String value) {
        if (count != 0) {
            params.append("&");
        }
        try {
            params.append(key + "=" + URLEncoder.encode(value, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        count++;
    }

    public String toQueryString() {
        return params.toString();
    }
}
