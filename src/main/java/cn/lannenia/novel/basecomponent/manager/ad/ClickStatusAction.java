/*
 * Click action bound to an AdData: each click passes isValid() to AdData.update, and ClickHandler
 * reads the data through getStatus to record touches.
 */
package cn.lannenia.novel.basecomponent.manager.ad;

import android.view.View;

import cn.lannenia.novel.basecomponent.manager.ads.AdData;

public class ClickStatusAction extends ClickAction {

    private AdData status;

    public ClickStatusAction(AdData status) {
        this.status = status;
    }

    public AdData getStatus() {
        return status;
    }

    public boolean isValid() {
        // State 2 gives true; state 1 and every other value give false.
        if (status.state == 1) {
            return false;
        }
        if (status.state == 2) {
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View sender) {
        status.update(isValid());
    }
}
