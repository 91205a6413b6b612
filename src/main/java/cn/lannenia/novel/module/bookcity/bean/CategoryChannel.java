/*
 * Describes a channel and the conditions it offers. ChannelCondition splits them into search and
 * rank groups, each ConditionType names a condition key, and each ConditionField gives the key,
 * display name and value of one choice.
 */
package cn.lannenia.novel.module.bookcity.bean;

import java.io.Serializable;
import java.util.List;

public class CategoryChannel implements Serializable{

    public String channel_key;

    public String channel_name;

    public String channel_filed;

    public ChannelCondition channel_condition;

    public static class ChannelCondition implements Serializable{

        public List<ConditionType> search;

        public List<ConditionType> rank;

    }

    public static class ConditionType implements Serializable {

        public String condition_key;

        public List<ConditionField> condition_fields;

    }

    public static class ConditionField implements Serializable {

        public String field_key;

        public String field_name;

        public String field_value;

    }

}
