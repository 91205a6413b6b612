/*
 * Gives an activity a presenter built by reflection in onCreate and cleared in onDestroy. The
 * subclass supplies the presenter class through checkLocateTime and the view type through
 * getViewClass. The activity passes itself as the constructor argument, so it must be an instance
 * of K. Any failure is logged and leaves presenter null, which onDestroy checks before calling
 * clear.
 */
package cn.lannenia.novel.common.mvp.ui;

import android.os.Bundle;

import java.lang.reflect.Constructor;

import cn.etouch.logger.Logger;
import cn.lannenia.novel.app.lifecycle.Clearable;
import cn.lannenia.novel.app.player.PlaybackListener;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;

public abstract class BaseActivity<T extends Clearable, K>
                    extends EFragmentActivity
                    implements PlaybackListener {

    public T presenter;

    /**
     * Supplies the class that initPresenter looks up a constructor on and casts to T.
     */
    protected abstract Class<T> checkLocateTime();

    protected abstract Class<K> getViewClass();


    // Builds the presenter through its constructor that takes the view type
    protected void initPresenter() {
        try {
            Constructor constructor = checkLocateTime()
                    .getConstructor(getViewClass());
            this.presenter = (T) constructor.newInstance(this);
        } catch (Exception e) {
            Logger.error("Init presenter throw an error : [" + e.getMessage() + "]");
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.clear();
        }
    }
}
