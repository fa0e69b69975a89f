/*
 * Hosts the app's single web view. It makes the window draw edge to edge behind a transparent
 * status bar, configures the X5 WebView and passes the system bar heights to the page through the
 * user agent string. It then exposes a JavaScript bridge, loads the portal page and asks for
 * storage and media permissions when storage access is missing. The back key walks the web history
 * before leaving the activity.
 */
package com.zenravik;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import app.jsbridge.ActivitySetup;
import app.jsbridge.WebAppInterface;

import com.syqkp.navweb.R;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

import androidx.core.view.ViewCompat;

import java.util.Arrays;
import java.util.WeakHashMap;

/**
 * 主要的活动
 */
public final class MainActivity extends AppCompatActivity {
    /**
     * Set once in onCreate; onBackPressed throws if it is still null.
     */
    public WebView webView;
    /**
     * Requested together as one batch; a null or empty entry makes onCreate throw before any
     * request is made.
     */
    public final String[] permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_IMAGES,
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Window window = getWindow();
        // setStatusBarColor only takes effect when the window draws system bar backgrounds and
        // translucent status is off, so both flags are set this way first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // Lets content lay out under the status bar while keeping the insets stable as bars show
        // or hide.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        ViewGroup viewGroup = window.findViewById(android.R.id.content);
        // Before setContentView the content frame may have no child yet, hence the null check.
        View childAt = viewGroup.getChildAt(0);
        if (childAt != null) {
            childAt.setFitsSystemWindows(false);
            ViewCompat.requestApplyInsets(childAt);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Created only for its side effects on this activity; the instance is not kept.
        new ActivitySetup(this);
        View view = findViewById(R.id.webview);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.webview)");
        this.webView = (WebView) view;
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);

        float navigationBarHeight = 0.0f;
        float statusBarHeight = 0.0f;
        // System dimensions are looked up by name; an id of 0 means the resource is absent and
        // that height stays 0.
        int statusBarId = getResources().getIdentifier(
                "status_bar_height", "dimen", "android");
        if (statusBarId > 0) {
            int statusBarPixels = getResources().getDimensionPixelSize(statusBarId);
            // Converted with DensityUtils.pxToDp so that the value sent to the page is not in raw
            // pixels.
            statusBarHeight = DensityUtils.pxToDp(statusBarPixels);
        }
        int navigationBarId = getResources().getIdentifier(
                "navigation_bar_height", "dimen", "android");
        if (navigationBarId > 0) {
            int navigationBarPixels = getResources().getDimensionPixelSize(navigationBarId);
            navigationBarHeight = DensityUtils.pxToDp(navigationBarPixels);
        }

        WebView webView = this.webView;
        if (webView != null) {
            // Replaces the whole default user agent rather than adding to it; the floats print
            // with a decimal part, such as 24.0.
            webView.getSettings().setUserAgentString(
                    "SAFE_PADDING_TOP(" + statusBarHeight + ") SAFE_PADDING_BOTTOM(" + navigationBarHeight + ") " + "PACKAGE_NAME(" + getPackageName() + ") VERSION_NAME(1.0.0) VERSION_CODE(1)");
            Log.i("MainActivity", "ua: " + this.webView.getSettings().getUserAgentString());

            // Page scripts reach this bridge as the global AndroidInterface.
            webView.addJavascriptInterface(new WebAppInterface(this, webView), "AndroidInterface");
            webView.loadUrl("https://www.portal.example");
            // The request runs only when read or write external storage is not granted for this
            // process.
            if (checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, android.os.Process.myPid(),
                    android.os.Process.myUid()) != PackageManager.PERMISSION_GRANTED
                    || checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, android.os.Process.myPid(),
                    android.os.Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                String[] requested = this.permissions;
                for (String permission : requested) {
                    // A single empty entry aborts onCreate with an exception instead of making a
                    // partial request.
                    if (TextUtils.isEmpty(permission)) {
                        throw new IllegalArgumentException("Permission request for permissions "
                                + Arrays.toString(requested) + " must not contain null or empty values");
                    }
                }
                // Request code 0 identifies this request when its result is delivered to the
                // activity.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(requested, 0);
                } else {
                    androidx.core.app.ActivityCompat.requestPermissions(this, requested, 0);
                }
            }
            return;
        }
        // Reached only when webView is null; it throws a NullPointerException.
        Intrinsics.throwNpe();
        throw null;

    }

    @Override
    public final void onBackPressed() {
        WebView webView = this.webView;
        if (webView != null) {
            // Back first steps through the page history; only when there is none does the activity
            // handle it in the default way.
            if (webView.canGoBack()) {
                WebView webView2 = this.webView;
                if (webView2 != null) {
                    webView2.goBack();
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            } else {
                super.onBackPressed();
            }
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }
}
