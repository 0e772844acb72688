/*
 * A screen with no layout that checks, on creation, whether any package in the package_name array
 * is installed. If one is, it opens a chat through QQUtils.startQQ with a number from qq_service.
 * If none is, it opens a download page in the browser. It finishes in both cases.
 */
package com.velbevel.generalize;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.velbevel.utils.apk.ApkUtil;

import java.util.Random;

/**
 * <b>NOTE</b> : 为QQ推广宿主<br/>
 */
public class HostQQGeneralize extends FragmentActivity {

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    checkStart();
  }

  private void checkStart() {
    String[] names = getResources().getStringArray(R.array.package_name);
    boolean installed = false;
    for (String packageName : names) {
      if (ApkUtil.isAvailable(this, packageName)) {
        installed = true;
        break;
      }
    }
    if (installed) {
      Random rand = new Random();
      String[] service = getResources().getStringArray(R.array.qq_service);
      // nextInt(2) gives 0 or 1, so only the first two qq_service entries are used and the array
      // must hold at least two.
      QQUtils.startQQ(this, 1, service[rand.nextInt(2)]);
    } else {
      Intent intent = new Intent(Intent.ACTION_VIEW);
      Uri content_url = Uri.parse(
          "http://sj.qq.com/myapp/detail.htm?apkName=com.tencent.tim");
      intent.setData(content_url);
      startActivity(intent);
    }
    // Runs right after the other activity is started, on either branch.
    finish();
  }
}
