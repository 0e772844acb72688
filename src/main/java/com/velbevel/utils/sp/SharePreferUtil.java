/*
 * Static access to a single SharedPreferences file chosen by init. init must run before any other
 * method, because sp and mContext stay null until then. Writes go through put or remove, each of
 * which opens its own editor and commits it asynchronously with apply. Reads forward to the stored
 * preferences. The ByRes variants take their default from an app resource resolved through the
 * application context kept by init. Calling init again switches every later call to the new file.
 */
package com.velbevel.utils.sp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SharePreferUtil {
	public static final String FILE_NAME = "app_default_profile_data";
	private static SharedPreferences sp;
	private static Context mContext;

	public static void init(Context ctx, String fileName) {
		init(ctx, fileName, Context.MODE_PRIVATE);
	}

	/**
	 * @param ctx
	 * @param fileName sp存放的文件名，一个存放数据的集合
	 * @param mode 存放读取的访问权限，例如私有，公有
	 */
	public static void init(Context ctx, String fileName, int mode) {
		mContext = ctx.getApplicationContext();
		// A null or empty name falls back to FILE_NAME.
		fileName = TextUtils.isEmpty(fileName) ? FILE_NAME : fileName;
		sp = ctx.getSharedPreferences(fileName, mode);
	}

	public static SharedPreferences getPreferences() {
		return sp;
	}

	@SuppressLint("CommitPrefEdits")
	public static SharedPreferences.Editor put(String key, Object value) {
		SharedPreferences.Editor edit = sp.edit();
		if (value instanceof String) {
			edit.putString(key, (String) value);
		} else if (value instanceof Set) {
			edit.putStringSet(key, (Set<String>) value);
		} else if (value instanceof Integer) {
			edit.putInt(key, (Integer) value);
		} else if (value instanceof Long) {
			edit.putLong(key, (Long) value);
		} else if (value instanceof Float) {
			edit.putFloat(key, (Float) value);
		} else if (value instanceof Boolean) {
			edit.putBoolean(key, (Boolean) value);
		}
		edit.apply();
		return edit;
	}

	public static String getString(String key, String defValue) {
		return sp.getString(key, defValue);
	}

	public static String getStringByRes(String key, int defResId) {
		// The resource default is resolved on every call, even when the key exists, so an invalid
		// defResId throws Resources.NotFoundException regardless.
		return sp.getString(key, mContext.getResources().getString(defResId));
	}

	public static Set<String> getStringSet(String key, Set<String> defValue) {
		return sp.getStringSet(key, defValue);
	}

	public static Set<String> getStringSetByRes(String key, int defResId) {
		return sp.getStringSet(key, new HashSet<String>(Arrays.asList(mContext
				.getResources().getStringArray(defResId))));
	}

	public static int getInt(String key, int defValue) {
		return sp.getInt(key, defValue);
	}

	public static int getIntByRes(String key, int defResId) {
		return sp.getInt(key, mContext.getResources().getInteger(defResId));
	}

	public static long getLong(String key, long defValue) {
		return sp.getLong(key, defValue);
	}

	public static long getLongByRes(String key, int defResId) {
		// Long and float defaults come from an integer resource widened to the target type. For
		// example, an integer resource of 30 gives 30L here and 30.0f in getFloatByRes.
		return sp.getLong(key, mContext.getResources().getInteger(defResId));
	}

	public static float getFloat(String key, float defValue) {
		return sp.getFloat(key, defValue);
	}

	public static float getFloatByRes(String key, int defResId) {
		return sp.getFloat(key, mContext.getResources().getInteger(defResId));
	}

	public static boolean getBoolean(String key, boolean defValue) {
		return sp.getBoolean(key, defValue);
	}

	public static boolean getBooleanByRes(String key, int defResId) {
		return sp.getBoolean(key, mContext.getResources().getBoolean(defResId));
	}

	public static Map<String, ?> getAll() {
		return sp.getAll();
	}

	/**
	 * Like put, the removal is applied asynchronously before the editor is returned.
	 */
	public static SharedPreferences.Editor remove(String key) {
		SharedPreferences.Editor edit = sp.edit();
		edit.remove(key).apply();
		return edit;
	}

	public static boolean containsKey(String key) {
		return sp.contains(key);
	}
}
