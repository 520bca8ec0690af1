package com.garnelio.app;

import android.app.Service;
import android.content.Intent;
import android.content.MutableContextWrapper;
import android.os.IBinder;
import android.webkit.WebView;

/**
 * Runs in its own ":web" process and loads the WebView engine there, as App does in the main one.
 */
public class WebService extends Service {
    @Override
    public void onCreate() {
        super.onCreate();
        new WebView(new MutableContextWrapper(this));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
