package com.bravano.vvportal.receiver;

import android.app.IntentService;
import android.content.Intent;

import com.bravano.vvportal.BaseApplication;

/** Told when a push notification is swiped away: the messages it grouped are forgotten. */
public class NotificationIntentService extends IntentService {

    public NotificationIntentService() {
        super("NotificationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null && "com.bravano.vvportal.notification.del".equals(intent.getAction())) {
            BaseApplication.instance.titleList.clear();
            BaseApplication.instance.timeList.clear();
        }
    }
}
