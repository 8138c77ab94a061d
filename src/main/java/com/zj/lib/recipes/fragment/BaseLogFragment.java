/*
 * Writes a debug log line on each create, resume, pause and destroy of a fragment, tagged with the
 * name each subclass returns from getScreenName.
 */
package com.zj.lib.recipes.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zj.lib.recipes.utils.DebugLogger;

public abstract class BaseLogFragment extends Fragment {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    DebugLogger.getInstance().log(getScreenName() + "-onCreate");
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    DebugLogger.getInstance().log(getScreenName() + "-onDestroy");
  }

  @Override
  public void onResume() {
    super.onResume();
    DebugLogger.getInstance().log(getScreenName() + "-onResume");
  }

  @Override
  public void onPause() {
    super.onPause();
    DebugLogger.getInstance().log(getScreenName() + "-onPause");
  }

  /**
   * Used as the prefix of every lifecycle log line, so a resume logs this name followed by
   * -onResume.
   */
  protected abstract String getScreenName();
}
