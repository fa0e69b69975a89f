package com.zenravik;

import android.app.Application;

import com.tencent.smtt.sdk.QbSdk;

import k2.OkDownload;

import s2.b_2;

/**
 * 应用
 */
public final class App extends Application {

    @Override
    public final void onCreate() {
        super.onCreate();

        QbSdk.initX5Environment(this, new PreInitListener());

        OkDownload.Builder builder = new OkDownload.Builder(this);
        builder.e = new b_2();

        OkDownload service = builder.a();

        if (OkDownload.i != null)
            throw new IllegalArgumentException("OkDownload must be null.");

        synchronized (OkDownload.class) {
            if (OkDownload.i != null)
                throw new IllegalArgumentException("OkDownload must be null.");

            OkDownload.i = service;
        }
    }

}
