/*
 * Loads a page passed in intent extras into a WebView wrapped in the app's title bar. onCreate
 * reads the URL first, builds the content view through TitleBarHelper, and only then binds views,
 * since binding needs the content in place. The back icon and the share button both go to onClick.
 */
package com.quamelia.zbb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beck.reader.R;
import com.quamelia.zbb.view.TitleBarHelper;

/**
 * Shows init_url under init_title. With a share_type extra, a button offers sharing the link.
 */
public class WebActivity extends BaseActivity {
    @Bind(R.id.web_view)
    WebView mWebView;

    @Bind(R.id.btn_share)
    Button mShareButton;

    /**
     * Kept from the extra so the share button sends the same link that was loaded; null when the
     * extra is missing.
     */
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        url = intent.getStringExtra("init_url");

        TitleBarHelper titleBarHelper = new TitleBarHelper(this, R.layout.activity_web);
        titleBarHelper.setTitle(intent.getStringExtra("init_title"));
        titleBarHelper.showBackAction();
        setContentView(titleBarHelper.getContentView());
        // Must follow setContentView: binding looks up web_view and btn_share in the activity's
        // content.
        ButterKnife.bind(this);

        mWebView.getSettings().setJavaScriptEnabled(true);
        // With a client set, tapped links load in this view instead of an outside browser.
        mWebView.setWebViewClient(new WebViewClient());
        // Any share_type other than the default -1 shows the button; its value is not used
        // otherwise.
        mShareButton.setVisibility(intent.getIntExtra("share_type", -1) != -1 ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @OnClick({R.id.titleBackIv, R.id.btn_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titleBackIv:
                finish();
                break;
            case R.id.btn_share:
                Intent send = new Intent(Intent.ACTION_SEND)
                        .setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, url);
                startActivity(Intent.createChooser(send, getString(R.string.share)));
                break;
        }
    }
}
