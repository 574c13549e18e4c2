/*
 * Forwards every candidate point that the decoder reports to the viewfinder view, which keeps only
 * the most recent few.
 */
package com.system.o2o.express.twodismensional.view;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

//扫描结果
public final class O2OViewfinderResultPointCallback implements ResultPointCallback {

  private final O2OViewfinderView viewfinderView;

  public O2OViewfinderResultPointCallback(O2OViewfinderView viewfinderView) {
    this.viewfinderView = viewfinderView;
  }

  @Override
  public void foundPossibleResultPoint(ResultPoint point) {
    viewfinderView.addPossibleResultPoint(point);
  }

}
