/*
 * Builds a WebView at process start and discards it, which loads the WebView engine before any
 * activity needs one. It then posts a runnable on GlobalQueue's main queue that starts WebService.
 */
package com.garnelio.app;

import android.app.Application;
import android.content.Intent;
import android.content.MutableContextWrapper;
import android.webkit.WebView;

import com.queue.library.GlobalQueue;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        new WebView(new MutableContextWrapper(this));

        GlobalQueue.getMainQueue().postRunnableInIdleRunning(new Runnable() {
            @Override
            public void run() {
                //开启那个服务
                startService(new Intent(App.this, WebService.class));
            }
        });
    }
}
