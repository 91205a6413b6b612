package cn.lannenia.novel.push;

import com.igexin.sdk.PushService;

/**
 * 个推推送服务, 由 PushManager.initialize 注册, 在 :pushservice 进程中运行
 */
public class DemoPushService extends PushService {
}
