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
        // newer fix may have replaced them. cityCallback gets city data, addressCallback address
        // data.
        switch (msg.what) {
            case 1:
                if (manager.cityCallback != null) {
                    manager.cityCallback.onLocated(manager.city, manager.cityCode,
                            manager.latitude, manager.longitude, manager.adCode);
                }
                if (manager.addressCallback != null) {
                    manager.addressCallback.onLocated(manager.address,
                            manager.fullLocation, manager.latitude, manager.longitude, manager.adCode);
                }
                break;
            default:
                break;
        }
    }
}
