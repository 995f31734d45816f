/*
 * Loads the page named by the "url" extra into a ProgressWebView with JavaScript turned on.
 */
package info.evdedor.jimaoshop.activities;

import android.os.Bundle;

import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.widgets.ProgressWebView;

/**
 * 打开 "url" 指定的网页。
 */
public class Web extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ProgressWebView wvWeb = (ProgressWebView) findViewById(R.id.wbWeb);
        // Set before loadUrl, so JavaScript is already on for the first page.
        wvWeb.getSettings().setJavaScriptEnabled(true);
        wvWeb.loadUrl(getIntent().getStringExtra("url"));
    }
}
