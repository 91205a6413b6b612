/*
 * An ad interval plus main and backup source configs, either of which may be null.
 */
package cn.lannenia.novel.netunit.bean;

import androidx.annotation.Nullable;

public class ChapterAd {
    public int ad_interval;
    @Nullable
    public AdsSourceConfigBean ad_source_config;
    @Nullable
    public AdsSourceConfigBean backup_ad_source_config;
}
