/*
 * Static helpers that read the active network from ConnectivityManager and the data state from
 * TelephonyManager. They also offer two actions: a dialog that sends the user to the system
 * wireless settings, and a reflective call that switches mobile data on. Each query fetches the
 * system service afresh from the given Context and keeps no state. Each one treats a missing
 * active network as not connected, not mobile, not Wi-Fi, or a null type string.
 */
package com.velbevel.utils.net;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NetUtil {

    /**
     * getActiveNetworkInfo returns null when no network is active, so the null check turns that
     * case into false instead of throwing.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = conn.getActiveNetworkInfo();
        return net != null && net.isConnected();
    }

    public static final int NETWORK_SET_REQUEST_CODE = 100;

    /**
     * Builds and shows the dialog at once, so it needs a live Activity on the UI thread. The
     * negative button only dismisses.
     */
    public static void askUserToOpenNetwork(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("网络设置提示");
        builder.setMessage("网络连接没有打开，是否进行设置？");
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent;
                // From Honeycomb on, the public wireless-settings action is used. Older releases
                // get an explicit Intent aimed at the settings app's WirelessSettings screen.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                } else {
                    intent = new Intent();
                    ComponentName component = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setComponent(component);
                }
                activity.startActivity(intent);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    public static boolean isMobile(Context context) {
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = conn.getActiveNetworkInfo();
        return net != null && net.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static boolean isWifi(Context context) {
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = conn.getActiveNetworkInfo();
        return net != null && net.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Returns whatever extra info the active network reports, which may itself be null, or null
     * when nothing is active.
     */
    public static String connType(Context context) {
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = conn.getActiveNetworkInfo();
        if (net != null) {
            return net.getExtraInfo();
        } else {
            return null;
        }
    }

    /**
     * True only when the telephony data state is DATA_CONNECTED. States such as connecting or
     * suspended give false.
     */
    public static boolean isDataConnected(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return TelephonyManager.DATA_CONNECTED == manager.getDataState();
    }

    /**
     * Does nothing if mobile data is already connected. Otherwise it reads the
     * ConnectivityManager's mService field and invokes setMobileDataEnabled(true) on it. Any
     * reflection failure is only printed, so the caller gets no signal that data stayed off.
     */
    public static void setMobileDataEnabled(Context context) {
        if (!NetUtil.isDataConnected(context)) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            try {
                // Reach the hidden connectivity service through reflection
                Field connectivityManagerField = manager.getClass().getDeclaredField("mService");
                connectivityManagerField.setAccessible(true);
                Object service = connectivityManagerField.get(manager);
                Method method = service.getClass().getDeclaredMethod("setMobileDataEnabled", boolean.class);
                method.setAccessible(true);
                method.invoke(service, true);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }
}
