/*
 * Groups a firm and a pid with a normal AdsConfigBean and two separately keyed backup configs.
 */
package cn.lannenia.novel.netunit.bean;

public class AdvertBean {
    public String firm;
    public AdsConfigBean normal_config;
    public AdsConfigBean backup_config;
    public AdsConfigBean back_up_config;
    public String pid;
}
