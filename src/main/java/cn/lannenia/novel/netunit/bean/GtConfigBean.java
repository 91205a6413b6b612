/*
 * Push alias, alias type and tag list, wrapped in data.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

import java.util.List;

/**
 * 个推别名和标签配置
 */
public class GtConfigBean extends ApiResult {
    public GtConfigBeans data;

    public static class GtConfigBeans {
        public String alias;
        public String alias_type;
        public List<String> tags;
    }
}
