/*
 * Shows a notice page in an ArchiveWebView, with the title and URL taken from the launching
 * intent's "notice_title" and "notice_url" extras. The menu icon closes the screen, and finish
 * adds a slide-out exit animation.
 */
package com.selrelix.zenneto.archive.presentation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrelix.zenneto.R;

import com.selrelix.zenneto.web.ArchiveWebView;

public class ArchiveNoticeAt extends Activity{

	public ArchiveWebView webView;

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0, R.anim.slide_right_to_left_end);	
	}	
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Intent intent = getIntent();
        String url = intent.getStringExtra("notice_url");
        String title = intent.getStringExtra("notice_title");
        
        // Must be called before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.archive_notice_at);
        
        webView = (ArchiveWebView)this.findViewById(R.id.web_notice_webview);
        // The URL is loaded before the client is set, so the client is not in place when this
        // first load starts.
        webView.loadUrl(url);
        
        webView.setWebViewClient(new NoticeWebViewClient());
        
        TextView web_notice_title = (TextView)findViewById(R.id.web_notice_title);
        
        web_notice_title.setText(title);
        
        ImageView web_notice_navi_menu = (ImageView)findViewById(R.id.web_notice_navi_menu);
        web_notice_navi_menu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
        
    }
    
	public class NoticeWebViewClient extends WebViewClient {

		/**
		 * Loads the given URL into the same view and returns true when called.
		 */
		public boolean shouldOverrideUrlLoading(ArchiveWebView view, String url) {
			view.loadUrl(url);
			return true;
		}

	}    
    
}
