package cn.lannenia.novel.basecomponent.util.ad.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 快马视频广告的返回数据：ads 的每一项在 inline 中带有文案、封面和素材。
 */
public class AdResponse implements Serializable {
    public List<Ad> ads;

    public static class Ad implements Serializable {
        public Inline inline;
    }

    public static class Inline implements Serializable {
        public String title;
        public String desc;
        public String cover;
        public String end_card_url;
        public List<Creative> creatives;
    }

    public static class Creative implements Serializable {
        /** 视频至少播放的秒数 */
        public int valid_time;
        /** 2 为下载类广告 */
        public int action_type;
        public Linear linear;
    }

    public static class Linear implements Serializable {
        public String click_btn_content;
        public Icon icon;
        /** 视频时长，秒 */
        public int duration;
        public List<MediaFile> media_files;
    }

    public static class Icon implements Serializable {
        public String url;
    }

    public static class MediaFile implements Serializable {
        public Media media;
    }

    public static class Media implements Serializable {
        public String url;
    }
}
