/*
 * Base type for an action that receives the clicked View.
 */
package cn.lannenia.novel.basecomponent.manager.ad;

import android.view.View;

public abstract class ClickAction {

    public abstract void onClick(View sender);
}
