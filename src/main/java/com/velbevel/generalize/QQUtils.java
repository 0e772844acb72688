package com.velbevel.generalize;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * <b>NOTE</b> : 唤起qq<br/>
 * <br/>
 * <b>DESCRIBE</b> : 这里是唤起手机qq<br/>
 * <p>
 * 若要调起ipad，可以做判断，若系统不是这个无法做判断<br/>
 * <p>
 * mqqwpa://im/chat?chat_type=wpa&uin=62*******&version=1&src_type=web<br/>
 * 这里pcqq为wpa, ipad qq为preamt<br/>
 */
public class QQUtils {

  /**
   * 唤起Qq
   *
   * @param type 类型<br/> <ol> <li>发起聊天</li> <li>个人资料</li> <li>群资料</li> </ol>
   */
  public static void startQQ(Context context, int type, String qqNum) {
    String url = null;
    // Type 1 opens a chat, type 2 a personal card and type 3 a group card. qqNum becomes the uin
    // query value, and types 2 and 3 differ only in card_type.
    switch (type) {
      case 1:
        // 发起聊天
        url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqNum;
        break;
      case 2:
        // 个人资料页
        url =
            "mqqapi://card/show_pslcard?src_type=internal&version=1&uin="
                + qqNum
                + "&card_type=person&source=qrcode";
        break;
      case 3:
        // 群资料页
        url =
            "mqqapi://card/show_pslcard?src_type=internal&version=1&uin="
                + qqNum
                + "&card_type=group&source=qrcode";
        break;
      default:
        ;
    }
    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
  }
}
