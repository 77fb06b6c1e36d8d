/*
 * Shows a document whose URL arrives in the launching intent inside a WebView, and lets the user
 * save the original file with the system DownloadManager. The page does not load the file
 * directly; it loads the embedded Google Docs viewer with the encoded file URL as a query
 * parameter. formUrl and formTitle are read once in initView and shared by the viewer and the
 * download path.
 */
package com.app.eyepatient.activity.DoctorProfile;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.app.eyepatient.R;
import com.app.eyepatient.activity.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DoctorFormDetailActivity extends BaseActivity implements View.OnClickListener {

    ImageView imageBack, imageViewDownload;
    private WebView webView;
    private String formUrl, formTitle;
    private ProgressBar progressBar;

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        try {
            // If the extras are missing, the exception is only printed and formUrl and formTitle
            // stay null.
            formUrl = getIntent().getExtras().getString("formUrl");
            formTitle = getIntent().getExtras().getString("formTitle");
        } catch (Exception e) {
            e.printStackTrace();
        }
        imageBack = findViewById(R.id.imageBack);
        imageBack.setOnClickListener(this);
        imageViewDownload = findViewById(R.id.imageViewDownload);
        imageViewDownload.setOnClickListener(this);
        progressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.webView);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebChromeClient(new MyWebChromeClient());
        webView.setWebViewClient(new webClient());
        webView.getSettings().setJavaScriptEnabled(true);
        // Uri.encode escapes the file URL so that its own ?, & and / characters stay inside the
        // url parameter and are not read as parts of the viewer's query string.
        webView.loadUrl("https://drive.google.com/viewerng/viewer?embedded=true&url=" + Uri.encode(formUrl));
    }

    /**
     * Hides the progress bar whenever a page finishes loading, and loads clicked links in this
     * same WebView.
     */
    public class webClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    /**
     * Progress updates are ignored. The bar is hidden only by webClient.onPageFinished.
     */
    public class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageBack:
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                break;
            case R.id.imageViewDownload:
                downloadDocFile(formUrl);
                break;
        }

    }


    /**
     * Queues a download of the raw file URL, not the viewer page, over Wi-Fi or mobile data. A
     * notification stays visible while it runs and after it completes, and the file is saved in
     * the public Downloads directory.
     */
    private void downloadDocFile(String fileStr) {
        Uri uri = Uri.parse(fileStr);
        DownloadManager mgr = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        String prefix = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // The name is the form title, an underscore, a yyyyMMdd_HHmmss timestamp, then the URL's
        // text from its last dot. For example, title "Consent" and a URL ending "/form.pdf" give
        // "Consent_<timestamp>.pdf". Only the last path segment is searched, so the query string is
        // ignored and the suffix is empty when that segment has no dot.
        String lastSegment = uri.getLastPathSegment() == null ? "" : uri.getLastPathSegment();
        String title = formTitle + "_" + prefix + (lastSegment.contains(".") ? lastSegment.substring(lastSegment.lastIndexOf(".")) : "");
        request.setTitle(title);
        request.setDescription("Android Data download using DownloadManager.");
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        //Dir to save
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, title);
        request.setMimeType("*/*");
        mgr.enqueue(request);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_form_detail);
        initView();
    }
}
