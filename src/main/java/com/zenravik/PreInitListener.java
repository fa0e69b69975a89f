/*
 * X5 core start-up callback that ignores both its core and view completion events, whether or not
 * they succeed.
 */
package com.zenravik;

import com.tencent.smtt.sdk.QbSdk;

/**
 * 预备初始侦听器
 */
public final class PreInitListener implements QbSdk.PreInitCallback {

    @Override
    public final void onCoreInitFinished() {
    }

    @Override
    public final void onViewInitFinished(boolean isSuccess) {
    }

}
