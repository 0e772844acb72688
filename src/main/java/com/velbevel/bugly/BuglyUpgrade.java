/*
 * Configures the Beta upgrade module and then starts Bugly, so the app gets automatic update
 * checks plus checks on request. init assigns all the Beta options first and calls Bugly.init
 * last. checkUpdate starts an immediate check once init has run.
 */
package com.velbevel.bugly;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;

import java.util.List;

public class BuglyUpgrade {

  /**
   * Bugly 升级 SDK 初始化
   *
   * @param app 应用上下文
   * @param drawable 应用 app_icon
   * @param appId Bugly 应用 ID
   * @param canUpdateActs 可用于显示更新提示的 Activity
   * @param debug 应用是否处于调试模式
   */
  public static void init(Context app, int drawable, String appId,
      List<Class<? extends Activity>> canUpdateActs, boolean debug) {
    // 8 * 1000 = 8000 is the delay before initialization.
    Beta.initDelay = 8 * 1000;
    Beta.autoInit = true;
    Beta.autoCheckUpgrade = true;
    // 10 * 60 * 1000 = 600000 is the interval between automatic checks.
    Beta.upgradeCheckPeriod = 10 * 60 * 1000;
    Beta.largeIconId = drawable;
    Beta.smallIconId = drawable;
    Beta.storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    Beta.autoDownloadOnWifi = true;
    Beta.enableHotfix = false;
    // A null or empty list leaves canShowUpgradeActs as it was.
    if (canUpdateActs != null && canUpdateActs.size() > 0) {
      Beta.canShowUpgradeActs.addAll(canUpdateActs);
    }
    Beta.showInterruptedStrategy = true;

    Beta.upgradeDialogLayoutId = R.layout.bugly_upgrade_dailog;
    Beta.tipsDialogLayoutId = R.layout.bugly_tip_dailog;
    Bugly.init(app, appId, debug);
  }

  public static void checkUpdate() {
    Beta.checkUpgrade();
  }
}
