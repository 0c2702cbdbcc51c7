package com.talletia.mspice.ui;

/**
 * 窗口大小更改监听器
 */
public interface SizeChangedListener {

  /**
   * On size changed.
   *
   * @param w New width
   * @param h New height
   */
  void onSizeChanged(int w, int h);

}
