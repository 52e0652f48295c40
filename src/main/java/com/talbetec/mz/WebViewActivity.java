/*
 * Opens the URL passed in the "codaUrl" intent extra in a WebView with JavaScript enabled.
 * onCreate hands the URL to openCodaWebView, which sets up the view and loads the page. Two button
 * handlers leave for MainActivity: btn1Click first steps back through the page history, btn1Click2
 * leaves at once.
 */
package com.talbetec.mz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewActivity extends Activity {

    private WebView webView;
    private Context context = null;
    private String JSpayId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v("EgretNative", "WebViewActivity onCreate");
        setContentView(R.layout.otherwebview);
        Intent intent = getIntent();
        String codaUrl = intent.getStringExtra("codaUrl");
        Log.v("EgretNative", codaUrl);
        openCodaWebView(codaUrl);
    }

    public void openCodaWebView(String pTargetUrl) {
        // The layout is set again here, so web_view is found in a freshly inflated view even when
        // this method is called outside onCreate.
        setContentView(R.layout.otherwebview);
        webView = findViewById(R.id.web_view);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(pTargetUrl);

}
    /**
     * Steps back one page while the WebView has history; only at the first page does it start
     * MainActivity, and this activity is not finished either way.
     */
    public void btn1Click(View target){
        if (webView.canGoBack()){
            webView.goBack();
        }else {
            try {
                Intent intent = new Intent(WebViewActivity.this, MainActivity.class);
                startActivity(intent);
            } catch (Exception e) {
                Log.e("EgretNative", "btn1Click Error:");
                e.printStackTrace();
            }
        }
        Log.v("EgretNative", "btn1Click");
    }
    /**
     * Starts MainActivity regardless of page history, without finishing this activity.
     */
    public void btn1Click2(View target){
        try {
            Intent intent = new Intent(WebViewActivity.this, MainActivity.class);
            startActivity(intent);
        } catch (Exception e) {
            Log.e("EgretNative", "btn1Click Error:");
            e.printStackTrace();
        }

    }
    @Override
    protected void onResume() {
        super.onResume();

    }



}
