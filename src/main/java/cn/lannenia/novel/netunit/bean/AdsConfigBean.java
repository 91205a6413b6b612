/*
 * Serializable ad settings: source, app id, placement id, an int display code and an API string.
 */
package cn.lannenia.novel.netunit.bean;

import java.io.Serializable;

public class AdsConfigBean implements Serializable {
    public String ad_source;
    public String ad_app_id;
    public String ad_pid;
    public int ad_display;
    public String ad_api;
    /**
     * Static, so neither Java serialization nor Gson writes it out with an instance.
     */
    public static final int DISPLAY_MIDDLE_VIDEO = 1;
}
