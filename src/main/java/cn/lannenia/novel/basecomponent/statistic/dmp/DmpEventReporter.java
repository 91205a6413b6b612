package cn.lannenia.novel.basecomponent.statistic.dmp;

/**
 * Another name for PeacockEventReporter, which sends the events.
 */
public class DmpEventReporter extends PeacockEventReporter {
}
