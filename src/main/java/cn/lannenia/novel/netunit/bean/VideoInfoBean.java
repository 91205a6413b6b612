/*
 * Serializable holder for a video's file path and cover.
 */
package cn.lannenia.novel.netunit.bean;

import java.io.Serializable;

public class VideoInfoBean implements Serializable {
    public String file_path;
    public String cover;
}
