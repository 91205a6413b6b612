/*
 * ApiResult subtype holding a list of ChildBookcityBanner entries and a list of ChildSheets
 * sections.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

import java.util.List;

public class ChildBookcityBean extends ApiResult {
    public ChildBookcityBeans data;

    public class ChildBookcityBeans {
        public List<ChildBookcityBanner> banners;
        public List<ChildSheets> sheets;
    }
}
