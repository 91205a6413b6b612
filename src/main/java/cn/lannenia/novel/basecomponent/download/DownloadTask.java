/*
 * Plain data holder for one download job with no methods: other code reads and writes its fields
 * directly, and every field starts with a fixed default.
 */
package cn.lannenia.novel.basecomponent.download;

import android.app.Notification;

import java.util.ArrayList;

import cn.lannenia.novel.basecomponent.util.ad.model.EtKuaiMaAdDownloadData;

/**
 * 应用下载实体类
 */
public class DownloadTask {
    public int type = 0; // 任务类型
    /**
     * Package-private, like totalSize, downloadedSize and notification, so only classes in this
     * package can read or set it; the default is 3.
     */
    int id = 3;// 任务ID

    public String name = "";// 任务真实名称
    public String url = "";// 任务下载地址

    public boolean unzip = false;// 是否需要解压

    public String password = "";//解压密码

    public long appId = 0;// 应用ID
    public String first = "";
    /**
     * Both URL lists start empty rather than null, so a fresh task can be added to or iterated at
     * once.
     */
    public ArrayList<String> trackUrls = new ArrayList<String>();//任务下载开始曝光
    public ArrayList<String> clickUrls = new ArrayList<String>();//任务下载开始点击
    public String adTrackId = "";//广告跟踪ID

    /**
     * Starts at 1, not 0, so dividing by it before the real size is known cannot divide by zero.
     */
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

    public String downloadUrl = "";// 下载地址，也是队列中任务的标识
    public int isDownloading = 0;// 0 可下载，404 下载失败
    public int doorflag = 0;// 1 普通下载，2 广告下载，3 广告下载或安装
    public long apkid = 0;
    public String ad_rtp = "";
    public String flag = "";
    public boolean isZipIsNeedExtend = false;// 下载完是否解压
    public String extendDir = "";// 解压目录
    public String skinRootDir = "";
    /**
     * Same defaults as totalSize and downloadedSize, 1 and 0.
     */
    public int totalBytes = 1;
    public int downloadedBytes = 0;
    public int progress = 0;
    public boolean isShowWaitDown = false;// 是否已显示等待下载
    public boolean isSilentDownApp = false;// 为true时下载完不提示安装
    public String apkMd5 = "";
    public boolean isNeedCheckMd5 = false;
    public int versionCode = 0;
    public String versionName = "";
    /**
     * Left null by default, as is notification; every other reference field starts as an empty
     * string or list.
     */
    public EtKuaiMaAdDownloadData etKuaiMaAdDownloadData;
    public ArrayList<String> callbackStart = new ArrayList<String>();
    public ArrayList<String> callbackFinish = new ArrayList<String>();
    public ArrayList<String> callbackInstallStart = new ArrayList<String>();
    public ArrayList<String> callbackInstall = new ArrayList<String>();

}
