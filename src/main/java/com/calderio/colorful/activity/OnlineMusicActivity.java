/*
 * Hosts a WebView that loads a page address taken from the launching intent, with floating buttons
 * for back, forward, home and close. Meanwhile, a bound AudioRecorderService reports microphone
 * amplitude. Each amplitude update is scaled to 0–100 and sent over Bluetooth to the selected
 * connected devices. The service is bound in onResume whenever none is held and gets this activity
 * as its listener on connection and on each resume. It loses the listener in onPause and is
 * unbound in onDestroy.
 */
package com.calderio.colorful.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.calderio.colorful.R;
import com.calderio.colorful.data.CommonControl;
import com.calderio.colorful.service.AudioRecorderService;
import com.calderio.colorful.utils.BluetoothUtil;
import com.calderio.colorful.views.floatingactionbutton.FloatingActionButton;

import java.util.Random;

public class OnlineMusicActivity extends AppCompatActivity implements View.OnClickListener, AudioRecorderService.MicStatusListener {

    private WebView webView;
    private FloatingActionButton floatingActionButtonBack, floatingActionButtonNext, floatingActionButtonHome, floatingActionButtonClose;
    /**
     * Start address, kept so the home button can reload it.
     */
    private String url;
    private AudioRecorderService recorderService;
    /**
     * True only between a successful bindService and the matching unbindService, which it guards.
     */
    private boolean isServiceBind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_web_view);
        floatingActionButtonBack = findViewById(R.id.id_fab_navigation_back);
        floatingActionButtonNext = findViewById(R.id.id_fab_navigation_next);
        floatingActionButtonHome = findViewById(R.id.id_fab_navigation_home);
        floatingActionButtonClose = findViewById(R.id.id_fab_navigation_close);
        floatingActionButtonBack.setOnClickListener(this);
        floatingActionButtonNext.setOnClickListener(this);
        floatingActionButtonHome.setOnClickListener(this);
        floatingActionButtonClose.setOnClickListener(this);
        webView = findViewById(R.id.id_wb_music_website);
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);
        WebSettings settings = webView.getSettings();
        //设置支持js
        settings.setJavaScriptEnabled(true);
        //设置默认支持window.open函数
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //开启DOM缓存，关闭的话H5自带的一些功能将无效
        settings.setDomStorageEnabled(true);
        //设置自适应屏幕
        settings.setLoadWithOverviewMode(true);
        //缓存模式如下：
        //LOAD_CACHE_ONLY: 不使用网络，只读取本地缓存数据
        //LOAD_DEFAULT: （默认）根据cache-control决定是否从网络上取数据。
        //LOAD_NO_CACHE: 不使用缓存，只从网络获取数据.
        //LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置支持缩放
        settings.setSupportZoom(false);
        //设置内置的缩放控件
        settings.setBuiltInZoomControls(false);
        settings.setAppCacheEnabled(true);
        // Reads the start address from the intent extra; the same value backs the home button.
        url = getIntent().getStringExtra("wl.extra.online.music.url");
        webView.loadUrl(url);

    }

    @Override
    protected void onDestroy() {
        // Unbinds the recorder before the WebView is torn down.
        startRecorder(false);
        webView.destroy();
        super.onDestroy();
    }

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap icon) {
            super.onPageStarted(view, url, icon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    };
    /**
     * Every override here defers to the default WebChromeClient behavior.
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.id_fab_navigation_back:
                if (webView.canGoBack()) {  // 如果WebView处于第一页面，则不处理
                    webView.goBack();
                }
                break;
            case R.id.id_fab_navigation_next:
                if (webView.canGoForward()) {
                    webView.goForward();
                }
                break;
            case R.id.id_fab_navigation_home:
                // Home reloads the address from the launching intent, not the page currently
                // shown.
                webView.loadUrl(url);
                break;
            case R.id.id_fab_navigation_close:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key walks back through WebView history first and leaves the activity only when
        // there is no earlier page.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        if (recorderService != null) {
            // Detaching the listener means this activity gets no amplitude updates, and so sends
            // nothing, while paused.
            recorderService.setMicStatusListener(null);
        }
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Binds only while no service is held, so resuming after a connection does not bind again;
        // a service already held gets back the listener that onPause detached.
        startRecorder(true);
        if (recorderService != null) {
            recorderService.setMicStatusListener(this);
        }
        webView.onResume();
        super.onResume();
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast relies on the service returning its RecorderServiceBinder from onBind.
            AudioRecorderService.RecorderServiceBinder binder = (AudioRecorderService.RecorderServiceBinder) service;
            recorderService = binder.getService();
            recorderService.setMicStatusListener(OnlineMusicActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the reference lets the next onResume bind again.
            recorderService = null;
        }
    };

    private void startRecorder(boolean start) {
        if (start) {
            if (recorderService == null) {
                // Implicit service action, limited to this app's package by setPackage.
                Intent intent = new Intent("wl.action.service.RecorderService");
                intent.setPackage(getPackageName());
                isServiceBind = bindService(intent, serviceConnection, BIND_AUTO_CREATE);
            }
        } else {
            if (isServiceBind) {
                unbindService(serviceConnection);
                isServiceBind = false;
            }
            // Cleared even when nothing was bound, so a later start binds afresh.
            recorderService = null;
        }
    }

    /**
     * Maps amplitude linearly so that 20 gives 0 and 83 gives 100, then clamps to 0–100. For
     * example, 51.5 gives (31.5*100)/63 = 50, and 90 gives 111, which is clamped to 100.
     */
    @Override
    public void onUpdateAmplitude(double amplitude) {
        // 转化成百分比
        int divValue = (int) (((amplitude - 20) * 100) / 63);
        // 大于100，显示100
        if (divValue > 100) {
            divValue = 100;
        }
        // 小于0，显示0
        if (divValue < 0) {
            divValue = 0;
        }
        Random random = new Random();
        // A new Random is made on every update, so modelId is a fresh, possibly negative int for
        // each send.
        int modelId = random.nextInt();
        // Sent to every address in CommonControl's selected connected list.
        BluetoothUtil.getInstance().sendMusicAmplitude(this, CommonControl.getInstance().getSelectConnectedAddressList(), modelId, divValue, true);
    }
}
