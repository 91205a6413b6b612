package cn.lannenia.novel.basecomponent.common;

/**
 * The older screens' name for basecomponent.bean.AppConfig's screen values and folders.
 */
public class DeviceScreen extends cn.lannenia.novel.basecomponent.bean.AppConfig {
}
