/*
 * One serializable home section: its config type and name, a corner link, a list of modules and a
 * selected flag.
 */
package cn.lannenia.novel.netunit.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BookHomeData implements Serializable {
    public String conf_type; // 分栏配置类型
    public String conf_name; // 分栏配置名称
    public String subscript_link; // 角标链接
    public ArrayList<BookHomeModules> modules = new ArrayList<>(); // 一个分栏有n个模块
    public boolean selected;
}
