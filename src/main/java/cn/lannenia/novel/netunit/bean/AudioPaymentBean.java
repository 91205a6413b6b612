/*
 * One serializable payment option: its labels, an unlock amount, a middle-video entry, primary and
 * backup ad configs, and a reward location.
 */
package cn.lannenia.novel.netunit.bean;

import java.io.Serializable;

public class AudioPaymentBean implements Serializable {
    public String type;
    public String button_desc;
    public String desc;
    public int unlock_amount;
    public String title_desc;
    public String main_desc;
    public VideoMiddleBean video_middle;
    public AdsConfigBean normal_config;
    public AdsConfigBean backup_config;
    public String reward_location;
}
