package com.velbevel.qiniu;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * <b>NOTE</b> : 头像裁剪<br/>
 * <br/>
 * <b>DESCRIBE</b> : 单张图片裁剪头像<br/>
 * <p>
 * Ratio: x = 9 : y = 9<br/>
 * Size: 500 x 500<br/>
 */
public class HostUploadHead extends BaseActivity {

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Only one image can be picked, so it always goes through cropping before upload.
    takePhoto(1);
  }

  @Override
  protected float[] providerRatio() {
    // A square crop, with the output at most 500x500.
    return new float[]{9, 9};
  }

  @Override
  protected int[] providerSize() {
    return new int[]{500, 500};
  }
}
