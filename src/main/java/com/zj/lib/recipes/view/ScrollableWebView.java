/*
 * WebView that can grow to its full content height so an outer scrolling parent does the
 * scrolling; the isWebViewInsideScroll XML attribute picks the mode, default true.
 */
package com.zj.lib.recipes.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebView;

public class ScrollableWebView extends WebView {

	private boolean insideScroll = true;

	public ScrollableWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setWebViewInsideScroll(attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res-auto", "isWebViewInsideScroll", true));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (isInsideScroll()){
			// AT_MOST with a very large limit lets the view take its whole content height, which
			// is then written into the layout params.
			super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0x00ffffff, MeasureSpec.AT_MOST));
			ViewGroup.LayoutParams params = getLayoutParams();
			params.height = getMeasuredHeight();
			setLayoutParams(params);
		} else {
			super.onMeasure(widthMeasureSpec,heightMeasureSpec);
		}
	}
	
	public boolean isInsideScroll() {
		return insideScroll;
	}

	public void setWebViewInsideScroll(boolean insideScroll) {
		this.insideScroll = insideScroll;
	}

}
