/*
 * Adds a few more report names, each a static pass-through to a method that reaches this class
 * from StatisticTracker through DmpStatistics. Because it extends DmpStatistics, every name
 * defined there can also be called on this class.
 */
package cn.lannenia.novel.basecomponent.statistic.dmp;

/**
 * Another set of names for the same reports; see DmpStatistics.
 */
public class DmpStatistic extends DmpStatistics {

    public static void pageView(String md, String cid, String pos, String args) {
        trackPageView(md, cid, pos, args);
    }

    public static void exposure(String md, String cid, String pos, String args) {
        trackView(md, cid, pos, args);
    }

    public static void logExposure(String md, String cid, String pos, String args) {
        trackView(md, cid, pos, args);
    }

    public static void trackViewEvent(String md, String cid, String pos, String args) {
        trackView(md, cid, pos, args);
    }

    public static void click(String md, String cid, String pos, String args) {
        trackClick(md, cid, pos, args);
    }

    public static void trackClickEvent(String md, String cid, String pos, String args) {
        trackClick(md, cid, pos, args);
    }

    /**
     * onEvent records a click; it is not a separate kind of event.
     */
    public static void onEvent(String md, String cid, String pos, String args) {
        trackClick(md, cid, pos, args);
    }

    /**
     * Overloads DmpStatistics' four-argument exposureEvent, and the added contentModel switches
     * the report from trackView to trackViewWithModel.
     */
    public static void exposureEvent(String md, String cid, String pos, String args, String contentModel) {
        trackViewWithModel(md, cid, pos, args, contentModel);
    }

    public static void reportItemShow(String md, String cid, String pos, String args, String contentModel) {
        trackViewWithModel(md, cid, pos, args, contentModel);
    }
}
