/*
 * Supplies the fragment class name and the Bundle built from the final URL for web forwards.
 */
package com.zalderix.hybrid.core;

import android.os.Bundle;

/**
 * 页面跳转接口
 */
public interface IHybridForwardInterface {
  /**
   * 获取目标Fragment的类名
   *
   * @return
   */
  String getFragmentName();

  Bundle getFragmentBundle(String data);
}
