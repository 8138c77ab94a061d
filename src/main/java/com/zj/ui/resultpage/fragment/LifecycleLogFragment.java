/*
 * Sends onCreate, onResume, onPause and onDestroy to Analytics as "<tag>-<callback>" events, each
 * after the superclass call.
 */
package com.zj.ui.resultpage.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zj.ui.resultpage.analytics.Analytics;

// Logs the lifecycle callbacks of the support Fragment under the page's tag.
public abstract class LifecycleLogFragment extends Fragment {


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Analytics.getInstance().trackEvent(getLogTag() + "-onCreate");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Analytics.getInstance().trackEvent(getLogTag() + "-onDestroy");
	}

	@Override
	public void onResume() {
		super.onResume();
		Analytics.getInstance().trackEvent(getLogTag() + "-onResume");
	}

	@Override
	public void onPause() {
		super.onPause();
		Analytics.getInstance().trackEvent(getLogTag() + "-onPause");
	}

	/**
	 * Read from onCreate on, before any view exists, so it must not depend on views.
	 */
	protected abstract String getLogTag();


}
