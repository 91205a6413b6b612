/*
 * ApiResult subtype giving one floating window's icon, action URL and type.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

public class FloatWindowsBean extends ApiResult {
    public FloatWindowsBeans data;

    public class FloatWindowsBeans {
        public String icon;
        public String action_url;
        public String type;
    }
}
