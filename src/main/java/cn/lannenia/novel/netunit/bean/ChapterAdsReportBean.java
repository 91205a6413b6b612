/*
 * Counter record for one location and ad source, built either as a success report or as a single
 * pull.
 */
package cn.lannenia.novel.netunit.bean;

public class ChapterAdsReportBean {
    public String location;
    public int success_amount;
    public int pull_amount;
    public String ad_source;

    /**
     * Sets only the success count; (loc, src, 3) gives success_amount 3 and pull_amount 0.
     */
    public ChapterAdsReportBean(String location, String ad_source, int success_amount) {
        this.location = location;
        this.ad_source = ad_source;
        this.success_amount = success_amount;
    }

    public ChapterAdsReportBean(String location, String ad_source) {
        this.location = location;
        this.ad_source = ad_source;
        // Counts exactly one pull; success_amount stays 0.
        this.pull_amount = 1;
    }

    public ChapterAdsReportBean() {

    }
}
