package cn.lannenia.novel.basecomponent.bean;

/**
 * apiResult.
 */
public class ApiResult extends JsonBean {

    /**
     * status.
     */
    public int status = 0;

    /**
     * intro.
     */
    public String desc = "";

    /**
     * alert.
     */
    public String alert = "";

    /**
     * isEqualCache.
     */
    public transient boolean isEqualCache = false;
}
