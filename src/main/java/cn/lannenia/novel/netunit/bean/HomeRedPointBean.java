/*
 * Red-dot flags for the home screen: one for the message center and one for the version check,
 * each a RedPoint with a show flag.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

/**
 * 首页红点
 */
public class HomeRedPointBean extends ApiResult {
    public HomeRedPointBeans data;

    public static class HomeRedPointBeans {
        public RedPoint msg_center;
        public RedPoint version_check;
    }

    public static class RedPoint {
        public boolean show;
    }
}
