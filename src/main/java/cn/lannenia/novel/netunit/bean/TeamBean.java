/*
 * Serializable group info: its id, icon and name, with an int member count.
 */
package cn.lannenia.novel.netunit.bean;

import java.io.Serializable;

/**
 * 书籍群组, mode为分享时带给服务端的方式(share/join_and_share), isFirst标记列表第一项
 */
public class TeamBean implements Serializable {
    public String team_id;
    public String group_icon;
    public String group_name;
    public int group_size;
    public String mode;
    public boolean isFirst;
}
