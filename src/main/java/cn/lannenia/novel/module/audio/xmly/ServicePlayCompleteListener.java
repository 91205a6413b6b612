/*
 * Decides what happens when a track finishes, based on the SettingsStore timer type. Type 5 is
 * reset to 0 and a time-up catalogEvent is posted without advancing. Type 6 drops to 5, posts
 * time-up and plays the next chapter. Any other type just plays the next chapter. The service
 * subscribes to CatalogEvent, so each time-up post also makes it pause.
 */
package cn.lannenia.novel.module.audio.xmly;

import cn.lannenia.novel.module.reader.SettingsStore;

import de.greenrobot.event.EventBus;

class ServicePlayCompleteListener implements PlayCompleteListener {
    final XmlyPlayerService service;

    ServicePlayCompleteListener(XmlyPlayerService service) {
        this.service = service;
    }

    @Override
    public void onPlayComplete() {
        if (SettingsStore.getInstance(service.getApplicationContext()).getTimerType() == 5) {
            SettingsStore.getInstance(service.getApplicationContext()).setTimerType(0);
            service.catalogEvent.timeUp = true;
            service.catalogEvent.timerType = 5;
            EventBus.getDefault().post(service.catalogEvent);
        } else if (SettingsStore.getInstance(service.getApplicationContext()).getTimerType() == 6) {
            SettingsStore.getInstance(service.getApplicationContext()).setTimerType(5);
            service.catalogEvent.timeUp = true;
            service.catalogEvent.timerType = 6;
            EventBus.getDefault().post(service.catalogEvent);
            service.playNext();
        } else {
            service.playNext();
        }
    }
}
