package cn.lannenia.novel.basecomponent.manager.ads;

import java.util.List;

/**
 * One in-house ad: its texts and images, and whether it has been shown or clicked. state is 0
 * when new, 1 once shown and 2 once clicked.
 */
public class AdData {

    public String adId;
    public String title;
    public String desc;
    public List<String> imageUrls;
    public int state;

    public long clickTime;
    public float downX;
    public float downY;
    public float upX;
    public float upY;

    public void onShow() {
        if (state == 0) {
            state = 1;
        }
    }

    public void reportExposure() {
        onShow();
    }

    /**
     * Keeps the time and the touch points of the click.
     */
    public void reportClick(long time, float downX, float downY, float upX, float upY) {
        this.clickTime = time;
        this.downX = downX;
        this.downY = downY;
        this.upX = upX;
        this.upY = upY;
    }

    public void record(long time, float downX, float downY, float upX, float upY) {
        reportClick(time, downX, downY, upX, upY);
    }

    /**
     * A valid ad counts as shown (1), an invalid one goes back to new (0).
     */
    public void update(boolean valid) {
        state = valid ? 1 : 0;
    }

    public void performClick(boolean fromUser) {
        state = 2;
    }
}
