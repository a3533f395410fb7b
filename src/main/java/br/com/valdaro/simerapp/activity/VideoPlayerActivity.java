package br.com.valdaro.simerapp.activity;

import android.os.Bundle;
import android.webkit.WebView;

import br.com.valdaro.simerapp.R;

/**
 * Plays one video: the Vimeo player page of the "player_link" extra, in a WebView.
 */
public class VideoPlayerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);

        WebView webView = (WebView) findViewById(R.id.web_view);
        // The player page runs on JavaScript.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getIntent().getStringExtra("player_link"));
    }
}
