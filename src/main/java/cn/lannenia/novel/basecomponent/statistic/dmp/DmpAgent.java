package cn.lannenia.novel.basecomponent.statistic.dmp;

/**
 * Another name for DmpStatistics, which hands the reports to StatisticTracker.
 */
public class DmpAgent extends DmpStatistics {
}
