package cn.lannenia.novel.netunit.bean;

public class RedPacketDetailBean {
    public int amount;// 金额
    public String desc;// 红包描述
    public String status;// 红包状态
    public String source;// 红包来源
    public long uid;// 用户ID
    public String avatar;// 用户头像
    public String nick;// 用户昵称
    public String reward_kind;// 奖励类型
    /**
     * id and group_id are Integer and can be null, and unboxing a null into int throws
     * NullPointerException.
     */
    public Integer id;// 红包id
    public int total_amount;// 红包总额
    public int total_copy;// 红包总个数
    public int left_copy;// 剩余红包个数
    public String title;// 红包标题
    public String reward_desc;// 奖励描述
    public Integer group_id;
}
