/*
 * Serializable holder of a single membership privilege flag, free_ride.
 */
package cn.lannenia.novel.netunit.bean;

import java.io.Serializable;

/**
 * 会员特权
 */
public class PrivilegeBean implements Serializable {
    public boolean free_ride;
}
