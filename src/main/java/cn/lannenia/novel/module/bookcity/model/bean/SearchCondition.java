package cn.lannenia.novel.module.bookcity.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Describes a channel's name, field, key and default-selected flag, together with the filter
 * options it offers. channel_condition keeps separate lists of condition types for searching and
 * for ranking. Each condition type groups fields under a key, and each field has a key, a value
 * and a display name.
 */
public class SearchCondition implements Serializable {
    public String channel_name;
    public String channel_filed;
    public String channel_key;
    public boolean default_selected;

    public ChannelCondition channel_condition;

    public static class ChannelCondition implements Serializable {
        public List<ConditionType> search;
        public List<ConditionType> rank;
    }

    public static class ConditionType implements Serializable {
        public String condition_key;
        public List<ConditionField> condition_fields;
    }

    public static class ConditionField implements Serializable {
        public String field_key;
        public String field_value;
        public String field_name;
    }

}
