/*
 * Helpers over Gson that read one field of a JSON object or map JSON text to bean types. Each
 * parses the whole string with JsonParser; the field-taking overloads first extract the field as
 * JSON text with getNoteJsonString, then parse that text again. Empty text or an empty field name
 * gives null.
 */
package com.bridalia.common.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class JsonUtil {

	/**
	 * getAsString returns a string value without quotes; an absent field makes get return null, so
	 * getAsString then throws.
	 */
	public static String getNoteAsString(final String str, final String noteName) {
		String note = null;
		if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(noteName)) {
			JsonElement element = new JsonParser().parse(str);
			if (!element.isJsonNull()) {
				note = element.getAsJsonObject().get(noteName).getAsString();
			}
		}
		return note;
	}

	public static Boolean getNoteJsonBoolean(final String str, final String noteName) {
		Boolean bool = null;
		if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(noteName)) {
			JsonElement element = new JsonParser().parse(str);
			if (!element.isJsonNull()) {
				bool = element.getAsJsonObject().get(noteName).getAsBoolean();
			}
		}
		return bool;
	}

	/**
	 * Unlike getNoteAsString this checks has() and returns raw JSON: {"a":"x"} gives "\"x\"" with
	 * quotes, {"a":[1,2]} gives "[1,2]".
	 */
	public static String getNoteJsonString(final String str, final String noteName) {
		String note = null;
		if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(noteName)) {
			JsonElement element = new JsonParser().parse(str);
			if (!element.isJsonNull()) {
				if (element.getAsJsonObject().has(noteName)) {
					note = element.getAsJsonObject().get(noteName).toString();
				}

			}
		}
		return note;
	}

	public static <T> List<T> parserJsonToArrayBeans(String json, Class<T> clazz) {
		List<T> beans = null;
		if (!TextUtils.isEmpty(json)) {
			JsonElement array = new JsonParser().parse(json);
			if (!array.isJsonNull()) {
				// A non-array top level gives null, while "[]" gives an empty list.
				if (array.isJsonArray()) {
					JsonArray datalist = array.getAsJsonArray();
					beans = new ArrayList<T>();
					for (JsonElement object : datalist) {
						beans.add(new Gson().fromJson(object, clazz));
					}
				}
			}
		}
		return beans;
	}

	/**
	 * For {"data":[{...}]} and field "data", the array text is extracted and parsed; a missing
	 * field yields null, which the inner call returns as null.
	 */
	public static <T> List<T> parserJsonToArrayBeans(String json, String field, Class<T> clazz) {
		return parserJsonToArrayBeans(getNoteJsonString(json,field), clazz);
	}

	public static <T> T parserJsonToBean(String json, Class<T> clazz) {
		T bean = null;
		if (!TextUtils.isEmpty(json)) {
			JsonElement object = new JsonParser().parse(json);
			if (!object.isJsonNull()) {
				// A top level that is not an object gives null instead of throwing.
				if (object.isJsonObject()) {
					bean = new Gson().fromJson(object, clazz);
				}
			}
		}
		return bean;
	}

	public static <T> T parserJsonToBean(String json, String field, Class<T> clazz) {
		return parserJsonToBean(getNoteJsonString(json,field), clazz);
	}

	/**
	 * Null in gives null out rather than the JSON literal "null".
	 */
	public static String toJsonString(Object object) {
		if (object != null) {
			return new Gson().toJson(object);
		}
		return null;
	}
}
