/*
 * Runnable that reports a fixed group of page-view and simple-view events for page 70012, then
 * adds events that depend on the activity's currentTab at the moment it runs.
 */
package cn.lannenia.novel;

import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;

class StatisticsReportTask implements Runnable {

    final MainActivity activity;

    StatisticsReportTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Every report call here passes empty strings for its last two arguments.
        PeacockEventReporter.reportPageView("70012", "-1", "", "");
        PeacockEventReporter.reportSimpleView("70012", "-101", "", "");
        PeacockEventReporter.reportSimpleView("70012", "-102", "", "");
        PeacockEventReporter.reportSimpleView("70012", "-103", "", "");
        PeacockEventReporter.reportSimpleView("70012", "-104", "", "");

        // Only tabs 0, 1 and 2 add events, so any other value reports just the 70012 group. For
        // example, currentTab 1 adds one page view and two simple views for 70011.
        if(activity.currentTab==0){
            PeacockEventReporter.reportPageView("70004", "-1", "", "");
        }else if(activity.currentTab==1){
            PeacockEventReporter.reportPageView("70011", "-1", "", "");
            PeacockEventReporter.reportSimpleView("70011", "-1001", "", "");
            PeacockEventReporter.reportSimpleView("70011", "-1002", "", "");
        }else if(activity.currentTab==2){
            PeacockEventReporter.reportPageView("70005", "-1", "", "");
            PeacockEventReporter.reportSimpleView("70005", "-1001", "", "");
            PeacockEventReporter.reportSimpleView("70005", "-1002", "", "");
            PeacockEventReporter.reportSimpleView("70005", "-1003", "", "");
            PeacockEventReporter.reportSimpleView("70005", "-1004", "", "");
            PeacockEventReporter.reportSimpleView("70005", "-1005", "", "");
            PeacockEventReporter.reportSimpleView("70005", "-1007", "", "");
            PeacockEventReporter.reportSimpleView("70005", "-1008", "", "");
        }
    }
}
