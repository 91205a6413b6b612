package cn.lannenia.novel.basecomponent.download;

import android.app.Notification;

import java.util.ArrayList;

/**
 * 应用下载实体类
 */
public class DownloadTask {
    public int type = 0; // 任务类型
    int id = 3;// 任务ID

    public String name = "";// 任务真实名称
    public String url = "";// 任务下载地址

    public boolean unzip = false;// 是否需要解压

    public String password = "";//解压密码

    public long appId = 0;// 应用ID
    public String first = "";
    public ArrayList<String> trackUrls = new ArrayList<String>();//任务下载开始曝光
    public ArrayList<String> clickUrls = new ArrayList<String>();//任务下载开始点击
    public String adTrackId = "";//广告跟踪ID

    int totalSize = 1;//任务总大小
    int downloadedSize = 0;//已下载多少
    public int state = 0;//任务状态

    public String packageName = "";//包名
    public String extra = "";

    Notification notification = null;
    public boolean notified = false;//是否已显示过等待下载的通知
    public boolean extraFlag = false;
    public String extraText = "";
    public boolean hideNotification = false;//为true时不显示通知
    public int extraNumber = 0;
    public String extraValue = "";

}
