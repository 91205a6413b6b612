/*
 * Runnable that asks the held MyService to start MyService by an explicit Intent, printing any
 * exception instead of throwing it.
 */
package cn.lannenia.novel.basecomponent.manager;

import android.content.Intent;

class ServiceStarter implements Runnable {
    final MyService service;

    ServiceStarter(MyService service) {
        this.service = service;
    }

    @Override
    public void run() {
        try {
            service.startService(new Intent(service, MyService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
