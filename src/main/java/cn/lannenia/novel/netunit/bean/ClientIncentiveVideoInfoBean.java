/*
 * Holds an on/off switch, normal and backup AdsConfigBean configs, has and left counts, and type,
 * firm and reward details.
 */
package cn.lannenia.novel.netunit.bean;

/**
 * 激励视频配置
 */
public class ClientIncentiveVideoInfoBean {

    public int on_off;
    public String type;
    public String incentive_button;
    public AdsConfigBean normal_config;
    public AdsConfigBean backup_config;
    public int has_count;
    public int left_count;
    public String firm;
    public int has_incentive;
    public String reward_type;
}
