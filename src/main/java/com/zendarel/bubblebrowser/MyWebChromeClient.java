/*
 * Feeds page-load progress from a WebView into the activity's horizontal progress bar, which it
 * looks up again on every update.
 */
package com.zendarel.bubblebrowser;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class MyWebChromeClient extends WebChromeClient {
	private ProgressBar pb;
	Animation animation;
	private Activity activity;

	public MyWebChromeClient(Activity activity) {
		this.activity = activity;
	}
	@Override
    public void onProgressChanged(WebView view, int newProgress) {
    	pb = (ProgressBar) activity.findViewById(R.id.pb_horizontal);
    	pb.setMax(100);
    	// Each update shows the bar if it was gone, sets the value on a 0 to 100 scale, plays the
    	// animation resource and then marks the bar invisible.
    	if(newProgress<=100){
    		if (pb.getVisibility() == View.GONE) 
                pb.setVisibility(View.VISIBLE); 
    		pb.setProgress(newProgress);
    		animation = AnimationUtils.loadAnimation(activity, R.anim.animation);
    		pb.startAnimation(animation);
    		pb.setVisibility(View.INVISIBLE);
    	}
         super.onProgressChanged(view, newProgress);
    }
}
