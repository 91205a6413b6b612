/*
 * ApiResult subtype describing category channels as a tree: each CategoryChannel owns a
 * ChannelCondition, which splits its ConditionType groups into search and rank lists, and each
 * group lists its ConditionField choices. All four nested types are static and Serializable, so
 * the whole tree serializes together, and ClassifyBookBean reuses ConditionType.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CategoryTabBean extends ApiResult {
    public ArrayList<CategoryChannel> data;

    public static class CategoryChannel implements Serializable{
        public String channel_name;
        public String channel_filed;
        public String channel_key;
        public ChannelCondition channel_condition;
    }

    public static class ChannelCondition implements Serializable{
        public List<ConditionType> search;
        public List<ConditionType> rank;
    }

    public static class ConditionType implements Serializable{
        public List<ConditionField> condition_fields;
        public String condition_name;
        public String condition_key;
    }

    public static class ConditionField implements Serializable{
        public String field_value;
        public String field_name;
        public String field_key;
        /**
         * Marks the field that starts selected; false unless set.
         */
        public boolean default_selected;
    }
}
