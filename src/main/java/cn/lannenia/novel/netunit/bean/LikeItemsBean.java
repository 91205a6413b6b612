/*
 * One channel's selectable preference categories, where checked marks whether this channel is the
 * one currently set.
 */
package cn.lannenia.novel.netunit.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 一个频道下可选的偏好分类
 */
public class LikeItemsBean implements Serializable {
    public String channel;
    public List<CategoriesBean> categories;
    public boolean checked;
}
