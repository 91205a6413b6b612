/*
 * Event object with no fields; only its type carries the signal.
 */
package cn.lannenia.novel.netunit.bean;

/**
 * 登录或修改偏好后通知推荐页刷新
 */
public class RefreshRecommentBean {

    public RefreshRecommentBean() {
    }
}
