/*
 * Application start-up: it starts the X5 web core environment with a listener that ignores its
 * callbacks. It then installs an OkDownload instance built with default settings as the
 * process-wide singleton.
 */
package com.zenravik;

import android.app.Application;

import com.tencent.smtt.sdk.QbSdk;

import com.liulishuo.okdownload.OkDownload;

/**
 * 应用
 */
public final class App extends Application {

    @Override
    public final void onCreate() {
        super.onCreate();

        QbSdk.initX5Environment(this, new PreInitListener());

        OkDownload.Builder builder = new OkDownload.Builder(this);

        OkDownload service = builder.build();

        OkDownload.setSingletonInstance(service);
    }

}
