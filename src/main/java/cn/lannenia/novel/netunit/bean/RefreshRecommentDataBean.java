/*
 * Declares no fields or methods, so an instance carries nothing but its type.
 */
package cn.lannenia.novel.netunit.bean;

public class RefreshRecommentDataBean {

}
