package cn.lannenia.novel.netunit.bean;

/**
 * 红包看视频信息
 */

public class RedpacketVideoInfo {
    /**
     * Plain holder with no logic; every field stays null until assigned.
     */
    public String type; // 视频广告类型
    public String pid; // 视频广告位id
    public String firm; // 视频广告商
    public String desc; // 顶部标题
    public AdsConfigBean normal_config; // 第一优先级广告id的配置信息
    public AdsConfigBean backup_config; // 第二优先级广告id的配置信息
    public String reward_type; // 视频广告奖励类型
    public String reward_desc; // 奖励类型的描述
    public String sub_desc; // 底部文字
    public String reward_sub_desc;
}
