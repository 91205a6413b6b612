/*
 * Battery level as an int; TimeBatteryReceiver posts -1 when the broadcast lacks a level.
 */
package cn.lannenia.novel.netunit.eventbean;

/**
 * 电量变化
 */
public class BatteryChangedEvent {
    public int level;
}
