/*
 * Single-field holder carrying an integer type code; no behavior.
 */
package cn.lannenia.novel.netunit.eventbean;

public class EventTypeBean {
   public int type ;
}
