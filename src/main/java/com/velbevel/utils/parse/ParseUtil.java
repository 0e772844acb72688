/*
 * Converts between JSON text and Java objects, arrays and generic collections through one shared
 * Gson instance. The two-argument collection methods deserialize with a Type supplied by the
 * caller. The one-argument ones build their own TypeToken, in which T is an unbound type variable
 * rather than a concrete class.
 */
package com.velbevel.utils.parse;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ParseUtil {
	private static Gson mGson = new Gson();

	public static <T> T parseToObj(String json, Class<T> target) {
		return mGson.fromJson(json, target);
	}

	public static String toJson(Object obj) {
		return mGson.toJson(obj);
	}

	public static <T> T[] parseToArray(String json, Class<T[]> target) {
		return mGson.fromJson(json, target);
	}

	public static <T> List<T> parseToList(String json) {
		// T is not known at runtime here, so the token does not name an element class. Pass a full
		// Type to the two-argument overload when elements must be a specific class.
		Type type = new TypeToken<ArrayList<T>>() {}.getType();
		return parseToList(json, type);
	}

	public static <T> List<T> parseToList(String json, Type type) {
		return mGson.fromJson(json, type);
	}

	public static <T> Set<T> parseToSet(String json) {
		Type type = new TypeToken<HashSet<T>>() {}.getType();
		return parseToSet(json, type);
	}

	public static <T> Set<T> parseToSet(String json, Type type) {
		return mGson.fromJson(json, type);
	}

	public static <T> Map<String, T> parseToMap(String json) {
		Type type = new TypeToken<HashMap<String, T>>() {}.getType();
		return parseToMap(json, type);
	}

	public static <T> Map<String, T> parseToMap(String json, Type type) {
		return mGson.fromJson(json, type);
	}
}
