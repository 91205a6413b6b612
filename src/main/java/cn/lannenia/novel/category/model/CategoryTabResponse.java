/*
 * Holds the parsed category board response. The data holds a list of channels. Each channel has a
 * type, a name and modules, and each module groups titled category items, each with an id, name,
 * cover and action link.
 */
package cn.lannenia.novel.category.model;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

import java.util.ArrayList;
import java.util.List;

public class CategoryTabResponse extends ApiResult {
    public CategoryChannelList data;

    public static class CategoryModuleResponse {
        public String type;
        public CategoryModuleGroup data;
    }

    public static class CategoryModuleGroup {
        public String title;
        public List<CategoryItem> list;
    }

    public static class CategoryItem {
        public int cate_id;
        public String cate_name;
        public String cover;
        public String action_url;
    }

    public static class CategoryChannelList {
        public ArrayList<CategoryChannel> cate_channels;
        /**
         * Channel type to open first; CategoryTabPresenter compares it with each channel's
         * channel_type to pick the starting tab.
         */
        public String selected_type;
    }

    public static class CategoryChannel {

        public String channel_type;
        public String channel_name;
        public String selected_type;
        public List<CategoryModuleResponse> modules;

    }
}
