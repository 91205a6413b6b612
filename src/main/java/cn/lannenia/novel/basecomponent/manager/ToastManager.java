package cn.lannenia.novel.basecomponent.manager;

import cn.lannenia.novel.basecomponent.util.ToastUtils;

/**
 * The older screens' name for ToastUtils; every call is handed on to it.
 */
public class ToastManager extends ToastUtils {
}
