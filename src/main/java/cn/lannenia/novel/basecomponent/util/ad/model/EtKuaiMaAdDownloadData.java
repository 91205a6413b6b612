package cn.lannenia.novel.basecomponent.util.ad.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 快马广告下载类广告的下载信息：包名及下载、安装各阶段要上报的监测链接。
 */
public class EtKuaiMaAdDownloadData implements Serializable {
    public String package_name;
    public ArrayList<String> download_start_track_urls;
    public ArrayList<String> download_success_track_urls;
    public ArrayList<String> install_start_track_urls;
    public ArrayList<String> install_success_track_urls;
}
