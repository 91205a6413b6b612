/*
 * Static helpers that turn page, push and reading events into ADEventBean records and pass each to
 * the PeacockManager singleton through addAdEventUGC. Each method builds a bean from an event
 * type, the current time, cid and md as integers and a trailing 1, then sets pos, args and
 * sometimes c_m. The manager is fetched on every call with ApplicationManager.appContext and
 * Constants.screenDensity. String ids are parsed inside a try, so bad input prints a stack trace
 * and drops the event instead of throwing to the caller.
 */
package cn.lannenia.novel.basecomponent.statistic.dmp;

import android.content.Intent;
import android.text.TextUtils;

import cn.psea.sdk.ADEventBean;
import cn.psea.sdk.PeacockManager;
import cn.lannenia.novel.basecomponent.common.Constants;
import cn.lannenia.novel.basecomponent.common.Logger;
import cn.lannenia.novel.module.ApplicationManager;

import org.json.JSONObject;

public class PeacockEventReporter {

    public static void reportPageView(String md, String cid, String pos, String args) {
        // Unlike the simple reports below, a page view with an empty cid or md is skipped, not
        // defaulted.
        if (TextUtils.isEmpty(cid)) return;
        if (TextUtils.isEmpty(md)) return;
        Logger.debug("PV统计!!!! cid:" + cid + " title: md:" + md + " args:" + args);
        try {
            // Integer.valueOf throws NumberFormatException for text such as "abc", caught below,
            // so the page view is lost.
            int mCid = Integer.valueOf(cid);
            ADEventBean adEventBean = new ADEventBean("page_view", System.currentTimeMillis(), mCid, Integer.valueOf(md), 1);
            adEventBean.pos = pos;
            adEventBean.args = args;
            PeacockManager.getInstance(ApplicationManager.appContext, Constants.screenDensity)
                    .addAdEventUGC(ApplicationManager.appContext, adEventBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportSimpleView(String md, String cid, String pos, String args) {
        // Logged before any parsing, so a debug line appears even for an event that is then
        // dropped.
        Logger.debug("simple展示统计!!!!view cid:" + cid + " md:" + md + " pos:" + pos + " args:" + args);
        try {
            // An empty cid becomes "0", e.g. cid "" and md "12" send a view with cid 0 and md 12;
            // md gets no such default, so an empty md fails parsing and nothing is sent.
            if (TextUtils.isEmpty(cid)) {
                cid = "0";
            }
            ADEventBean adEventBean = new ADEventBean("view", System.currentTimeMillis(), Integer.valueOf(cid), Integer.valueOf(md), 1);
            adEventBean.pos = pos;
            adEventBean.args = args;
            PeacockManager.getInstance(ApplicationManager.appContext, Constants.screenDensity)
                    .addAdEventUGC(ApplicationManager.appContext, adEventBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as reportSimpleView, plus ext stored in the bean's c_m field.
     */
    public static void reportSimpleViewWithData(String md, String cid, String pos, String args, String ext) {
        Logger.debug("simple展示统计!!!!view cid:" + cid + " md:" + md + " pos:" + pos + " args:" + args + " c_m:" + ext);
        try {
            if (TextUtils.isEmpty(cid)) {
                cid = "0";
            }
            ADEventBean adEventBean = new ADEventBean("view", System.currentTimeMillis(), Integer.valueOf(cid), Integer.valueOf(md), 1);
            adEventBean.pos = pos;
            adEventBean.args = args;
            adEventBean.c_m = ext;
            PeacockManager.getInstance(ApplicationManager.appContext, Constants.screenDensity)
                    .addAdEventUGC(ApplicationManager.appContext, adEventBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Click counterpart of reportSimpleView, with the same "0" default for an empty cid.
     */
    public static void reportSimpleClick(String md, String cid, String pos, String args) {
        Logger.debug("simple点击统计!!!!click cid:" + cid + " md:" + md + " pos:" + pos + " args:" + args);
        try {
            if (TextUtils.isEmpty(cid)) {
                cid = "0";
            }
            ADEventBean adEventBean = new ADEventBean("click", System.currentTimeMillis(), Integer.valueOf(cid), Integer.valueOf(md), 1);
            adEventBean.pos = pos;
            adEventBean.args = args;
            PeacockManager.getInstance(ApplicationManager.appContext, Constants.screenDensity)
                    .addAdEventUGC(ApplicationManager.appContext, adEventBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Click counterpart of reportSimpleViewWithData, with ext stored in c_m.
     */
    public static void reportSimpleClickWithData(String md, String cid, String pos, String args, String ext) {
        Logger.debug("simple点击统计!!!!click cid:" + cid + " md:" + md + " pos:" + pos + " args:" + args + " c_m:" + ext);
        try {
            if (TextUtils.isEmpty(cid)) {
                cid = "0";
            }
            ADEventBean adEventBean = new ADEventBean("click", System.currentTimeMillis(), Integer.valueOf(cid), Integer.valueOf(md), 1);
            adEventBean.pos = pos;
            adEventBean.args = args;
            adEventBean.c_m = ext;
            PeacockManager.getInstance(ApplicationManager.appContext, Constants.screenDensity)
                    .addAdEventUGC(ApplicationManager.appContext, adEventBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The caller gives no md here; 70011 is fixed both in the log line and in the bean.
     */
    public static void reportSimpleClose(String cid, String pos, String args) {
        Logger.debug("simple点击close !!!!click cid:" + cid + " md:" + 70011 + " pos:" + pos + " args:" + args);
        try {
            if (TextUtils.isEmpty(cid)) {
                cid = "0";
            }
            ADEventBean adEventBean = new ADEventBean("close", System.currentTimeMillis(), Integer.valueOf(cid), 70011, 1);
            adEventBean.pos = pos;
            adEventBean.args = args;
            PeacockManager.getInstance(ApplicationManager.appContext, Constants.screenDensity)
                    .addAdEventUGC(ApplicationManager.appContext, adEventBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Push events carry no cid or md, so -1 is passed for both and the only payload is the args
     * string.
     */
    public static void reportPushAck(String arg) {
        Logger.debug("simple推送到达!!!! args:" + arg);
        try {
            ADEventBean adEventBean = new ADEventBean("push-message-ack", System.currentTimeMillis(), -1L, -1, 1);
            adEventBean.args = arg;
            PeacockManager.getInstance(ApplicationManager.appContext, Constants.screenDensity)
                    .addAdEventUGC(ApplicationManager.appContext, adEventBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same shape as reportPushAck with type "push-message-view".
     */
    public static void reportPushView(String arg) {
        Logger.debug("simple推送显示!!!! args:" + arg);
        try {
            ADEventBean adEventBean = new ADEventBean("push-message-view", System.currentTimeMillis(), -1L, -1, 1);
            adEventBean.args = arg;
            PeacockManager.getInstance(ApplicationManager.appContext, Constants.screenDensity)
                    .addAdEventUGC(ApplicationManager.appContext, adEventBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same shape as reportPushAck with type "push-message-click"; reportPushOpened builds its
     * args.
     */
    public static void reportPushClick(String arg) {
        Logger.debug("simple推送点击!!!! args:" + arg);
        try {
            ADEventBean adEventBean = new ADEventBean("push-message-click", System.currentTimeMillis(), -1L, -1, 1);
            adEventBean.args = arg;
            PeacockManager.getInstance(ApplicationManager.appContext, Constants.screenDensity)
                    .addAdEventUGC(ApplicationManager.appContext, adEventBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The IM plug-in's reading events. moduleId is sent as md and positionId as cid, both parsed
     * as integers like the events above; the book goes in args.
     */
    public static void logStart(String bookName, String bookId, String moduleId, String positionId) {
        logBookEvent("start", bookName, bookId, moduleId, positionId);
    }

    public static void logEnd(String bookName, String bookId, String moduleId, String positionId) {
        logBookEvent("end", bookName, bookId, moduleId, positionId);
    }

    public static void logView(String bookName, String bookId, String moduleId, String positionId) {
        logBookEvent("view", bookName, bookId, moduleId, positionId);
    }

    /**
     * The event type is whatever the caller passes; logEventExtra behaves identically.
     */
    public static void logEventDetail(String eventID, String bookName, String bookId, String moduleId, String positionId) {
        logBookEvent(eventID, bookName, bookId, moduleId, positionId);
    }

    public static void logEventExtra(String eventID, String bookName, String bookId, String moduleId, String positionId) {
        logBookEvent(eventID, bookName, bookId, moduleId, positionId);
    }

    /**
     * Shared body of the reading events: positionId becomes cid and moduleId becomes md, with no
     * empty check, so an empty or non-numeric id throws inside the try and the event is dropped.
     */
    private static void logBookEvent(String type, String bookName, String bookId, String moduleId, String positionId) {
        Logger.debug("dmp " + type + " md:" + moduleId + " cid:" + positionId + " book:" + bookId + " " + bookName);
        try {
            ADEventBean adEventBean = new ADEventBean(type, System.currentTimeMillis(), Integer.valueOf(positionId), Integer.valueOf(moduleId), 1);
            // Book details travel as JSON in args, e.g. {"book_id":"42","book_name":"Title"};
            // org.json removes a key whose value is null, so a null name is simply left out.
            JSONObject args = new JSONObject();
            args.put("book_id", bookId);
            args.put("book_name", bookName);
            adEventBean.args = args.toString();
            PeacockManager.getInstance(ApplicationManager.appContext, Constants.screenDensity)
                    .addAdEventUGC(ApplicationManager.appContext, adEventBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only intents flagged with the boolean extra isFromPush are reported; others are ignored.
     */
    public static void reportPushOpened(Intent intent) {
        if (intent.getBooleanExtra("isFromPush", false)) {
            // A missing pushMsgId falls back to -1, giving args {"msg_id":-1}.
            int pushMsg = intent.getIntExtra("pushMsgId", -1);
            // With pushMsgId 42 the format yields {"msg_id":42}, which is sent as a push click.
            String args = String.format("{\"msg_id\":%d}", pushMsg);
            PeacockEventReporter.reportPushClick(args);
        }
    }
}
