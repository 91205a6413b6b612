/*
 * Turns the splash-ad SDK's callbacks into a single Boolean result on an RxJava emitter, and logs
 * timing and statistics through the owning SplashActivity. The emitter gets true once a shown ad
 * is dismissed, or false when no ad arrives; each of these is followed by completion. onPresent
 * hides the activity's cover image and records the view, while clicks and failures are reported
 * through the activity's presenter. The listener reads startTime, presenter and coverImage from
 * the activity, so these must be set before the SDK calls back.
 */
package cn.lannenia.novel.module.main.ui;

import android.view.View;

import cn.etouch.logger.Logger;
import cn.lannenia.novel.splash.presenter.SplashPresenter;

import com.obvadex.b.main.ObvaDexAdNative;

import io.reactivex.ObservableEmitter;

class ObvaDexSplashListener implements ObvaDexAdNative.SplashListener{
    final SplashActivity activity;
    final ObservableEmitter<Boolean> callback;

    ObvaDexSplashListener(SplashActivity activity, ObservableEmitter<Boolean> callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void extendExtra(String flag) {
        // Elapsed time is measured from the activity's startTime, so the log shows how long after
        // that moment the SDK called back.
        Logger.log("DoNew Ads extendExtra " + flag + " " + (System.currentTimeMillis() - activity.startTime));
    }

    @Override
    public void onADDismissed() {
        Logger.log("DoNew Ads onADDismissed");
        // Dismissal and a missing ad both end with onNext(flag) then onComplete(). The flag is true here and
        // false in onNoAD.
        callback.onNext(true);
        callback.onComplete();
    }

    @Override
    public void onClicked() {
        Logger.log("DoNewAds onClicked");
        activity.presenter.statisticADViewClick("dn", false);
    }

    @Override
    public void onNoAD(String adMsg) {
        Logger.log("DoNew Ads no data");
        activity.presenter.statisticADRequestResult("dn", false);
        callback.onNext(false);
        callback.onComplete();
    }

    @Override
    public void onPresent() {
        Logger.log("DoNew Ads onPresent cast:" + (System.currentTimeMillis() - activity.startTime));
        // The cover image is made invisible only once the ad is actually on screen, so it stays in
        // place while the request is still pending.
        activity.coverImage.setVisibility(View.INVISIBLE);
        activity.presenter.statisticPageView(2);
        activity.presenter.statisticADRequestResult("dn", true);
        activity.presenter.statisticADViewClick("dn", true);
    }
}
