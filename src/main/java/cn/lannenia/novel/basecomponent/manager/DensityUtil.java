package cn.lannenia.novel.basecomponent.manager;

/**
 * Another name for ToastManager's dp conversion.
 */
public class DensityUtil extends ToastManager {
}
