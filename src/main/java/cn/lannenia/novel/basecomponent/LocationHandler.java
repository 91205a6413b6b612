package cn.lannenia.novel.basecomponent;

import android.os.Handler;
import android.os.Message;

class LocationHandler extends Handler {

    final LocationManager manager;

    LocationHandler(LocationManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        // Message 1 reports the stored fix to both callbacks. Fields are read when handled, so a
        // newer fix may have replaced them. resultListener gets city data, failureCallback address
        // data.
        switch (msg.what) {
            case 1:
                if (manager.resultListener != null) {
                    manager.resultListener.onLocationSuccess(manager.city, manager.cityCode,
                            manager.latitude, manager.longitude, manager.adCode);
                }
                if (manager.failureCallback != null) {
                    manager.failureCallback.onLocationSuccess(manager.address,
                            manager.fullLocation, manager.latitude, manager.longitude, manager.adCode);
                }
                break;
            default:
                break;
        }
    }
}
