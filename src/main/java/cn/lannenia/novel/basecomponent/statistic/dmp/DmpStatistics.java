/*
 * Every method is static and passes its arguments unchanged to an inherited StatisticTracker
 * method. Several names therefore give the very same report, and changing one target changes every
 * caller of that name. DmpStatistic and DmpAgent extend this class and reach these names too.
 */
package cn.lannenia.novel.basecomponent.statistic.dmp;

import org.json.JSONObject;

/**
 * The names the screens use for StatisticTracker's reports: page views go to trackPageView,
 * shows and exposures to trackView, clicks and other events to trackClick.
 */
public class DmpStatistics extends StatisticTracker {

    /**
     * From here down to trackStart, each name records a page view.
     */
    public static void reportPageView(String md, String cid, String pos, String args) {
        trackPageView(md, cid, pos, args);
    }

    public static void reportPage(String md, String cid, String pos, String args) {
        trackPageView(md, cid, pos, args);
    }

    public static void reportPageShow(String md, String cid, String pos, String args) {
        trackPageView(md, cid, pos, args);
    }

    public static void logPageView(String md, String cid, String pos, String args) {
        trackPageView(md, cid, pos, args);
    }

    public static void onPageEvent(String md, String cid, String pos, String args) {
        trackPageView(md, cid, pos, args);
    }

    public static void pageViewEvent(String md, String cid, String pos, String args) {
        trackPageView(md, cid, pos, args);
    }

    /**
     * Despite its general name, report records a page view, not a click.
     */
    public static void report(String md, String cid, String pos, String args) {
        trackPageView(md, cid, pos, args);
    }

    /**
     * trackStart records a page view, while reportStart further down records a click, so the two
     * cannot be swapped.
     */
    public static void trackStart(String md, String cid, String pos, String args) {
        trackPageView(md, cid, pos, args);
    }

    /**
     * From here down to exposureEvent, each name records a view through trackView.
     */
    public static void reportExposure(String md, String cid, String pos, String args) {
        trackView(md, cid, pos, args);
    }

    public static void reportView(String md, String cid, String pos, String args) {
        trackView(md, cid, pos, args);
    }

    public static void reportShow(String md, String cid, String pos, String args) {
        trackView(md, cid, pos, args);
    }

    public static void trackExposure(String md, String cid, String pos, String args) {
        trackView(md, cid, pos, args);
    }

    public static void logView(String md, String cid, String pos, String args) {
        trackView(md, cid, pos, args);
    }

    public static void onViewEvent(String md, String cid, String pos, String args) {
        trackView(md, cid, pos, args);
    }

    public static void eventView(String md, String cid, String pos, String args) {
        trackView(md, cid, pos, args);
    }

    /**
     * This four-argument exposureEvent records a plain view; DmpStatistic adds a five-argument
     * overload that takes contentModel and calls trackViewWithModel instead.
     */
    public static void exposureEvent(String md, String cid, String pos, String args) {
        trackView(md, cid, pos, args);
    }

    /**
     * From here down to reportStart, each name records a click, including general event names such
     * as reportEvent, logEvent and track.
     */
    public static void reportClick(String md, String cid, String pos, String args) {
        trackClick(md, cid, pos, args);
    }

    public static void logClick(String md, String cid, String pos, String args) {
        trackClick(md, cid, pos, args);
    }

    public static void onClickEvent(String md, String cid, String pos, String args) {
        trackClick(md, cid, pos, args);
    }

    public static void eventClick(String md, String cid, String pos, String args) {
        trackClick(md, cid, pos, args);
    }

    public static void clickEvent(String md, String cid, String pos, String args) {
        trackClick(md, cid, pos, args);
    }

    public static void reportEvent(String md, String cid, String pos, String args) {
        trackClick(md, cid, pos, args);
    }

    public static void logEvent(String md, String cid, String pos, String args) {
        trackClick(md, cid, pos, args);
    }

    public static void track(String md, String cid, String pos, String args) {
        trackClick(md, cid, pos, args);
    }

    public static void reportStart(String md, String cid, String pos, String args) {
        trackClick(md, cid, pos, args);
    }

    /**
     * contentModel is passed on as the fifth argument to trackClickWithModel.
     */
    public static void reportItemClick(String md, String cid, String pos, String args, String contentModel) {
        trackClickWithModel(md, cid, pos, args, contentModel);
    }

    /**
     * Hands startType to buildStartInfo and returns its JSONObject unchanged.
     */
    public static JSONObject buildEventArgs(String startType) {
        return buildStartInfo(startType);
    }
}
