package cn.lannenia.novel.basecomponent.manager;

import cn.lannenia.novel.basecomponent.util.InfoFileStore;

/**
 * The older screens' name for InfoFileStore.
 */
public class InfoFileManager extends InfoFileStore {
}
