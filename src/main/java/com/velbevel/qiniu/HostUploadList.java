/*
 * Picker screen that allows up to ten images. A single pick is cropped to 9:9, and every image is
 * compressed within 1024 by 768 before upload.
 */
package com.velbevel.qiniu;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * <b>NOTE</b> : 图片裁剪<br/>
 * <br/>
 * <b>DESCRIBE</b> : 获取图片, 多张图片直接上传<br/>
 * <p>
 * 控制图片大小<br/>
 */
public class HostUploadList extends BaseActivity {

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    takePhoto(10);
  }

  @Override
  protected float[] providerRatio() {
    return new float[]{9, 9};
  }

  @Override
  protected int[] providerSize() {
    return new int[]{1024, 768};
  }
}
