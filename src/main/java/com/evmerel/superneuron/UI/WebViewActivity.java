package com.evmerel.superneuron.UI;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evmerel.superneuron.R;

/**
 * Shows the web page of the extra "link" inside the app, under the title of the extra "header".
 */
public class WebViewActivity extends AppCompatActivity {

    LinearLayout back_lo;
    TextView header_tv;
    WebView web_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        back_lo = findViewById(R.id.back_lo);
        header_tv = findViewById(R.id.header_tv);
        web_view = findViewById(R.id.web_view);

        back_lo.setOnClickListener(view -> onBackPressed());
        header_tv.setText(getIntent().getStringExtra("header"));
        // Links followed on the page open here too, not in a browser.
        web_view.setWebViewClient(new WebViewClient());
        web_view.getSettings().setJavaScriptEnabled(true);
        web_view.loadUrl(getIntent().getStringExtra("link"));
    }
}
