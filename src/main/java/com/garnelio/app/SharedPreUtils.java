/*
 * Stores and reads app preferences in one private SharedPreferences file, choosing the typed call
 * from the value's runtime type. putParam and getParam pick the editor method or getter from the
 * class simple name of the value or default. Every write goes through apply, which commits on a
 * background serial executor when called from the main thread.
 */
package com.garnelio.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Looper;
import android.text.TextUtils;

public class SharedPreUtils {
    private static String DEFAULT_FILE_NAME = "com.garnelio.app";

    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(DEFAULT_FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putParam(String key, Object value, Context context) {
        put(key, value, context);
    }


    public static Object getParam(String key, Object defaultObject, Context context) {
        return get(key, defaultObject, context);
    }


    public static String getString(String key, String defaultValue, Context context) {
        return getSharedPreferences(context).getString(key, defaultValue);
    }


    private static void put(String key, Object object, Context context) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        // Only String, Integer, Boolean, Float and Long are written. Other types, such as a
        // Double, add nothing, but the editor is still committed. A null value throws here.
        String simpleName = object.getClass().getSimpleName();
        if (TextUtils.equals(simpleName, String.class.getSimpleName())) {
            editor.putString(key, (String) object);
        } else if (TextUtils.equals(simpleName, Integer.class.getSimpleName())) {
            editor.putInt(key, (Integer) object);
        } else if (TextUtils.equals(simpleName, Boolean.class.getSimpleName())) {
            editor.putBoolean(key, (Boolean) object);
        } else if (TextUtils.equals(simpleName, Float.class.getSimpleName())) {
            editor.putFloat(key, (Float) object);
        } else if (TextUtils.equals(simpleName, Long.class.getSimpleName())) {
            editor.putLong(key, (Long) object);
        }
        apply(editor);
    }

    private static Object get(String key, Object defaultObject, Context context) {
        SharedPreferences sp = getSharedPreferences(context);
        // The default's type decides the getter, so getParam(key, true, ctx) returns a Boolean. A
        // null default throws, and an unsupported type returns null.
        String simpleName = defaultObject.getClass().getSimpleName();
        if (TextUtils.equals(simpleName, String.class.getSimpleName())) {
            return sp.getString(key, (String) defaultObject);
        } else if (TextUtils.equals(simpleName, Integer.class.getSimpleName())) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (TextUtils.equals(simpleName, Boolean.class.getSimpleName())) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (TextUtils.equals(simpleName, Float.class.getSimpleName())) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (TextUtils.equals(simpleName, Long.class.getSimpleName())) {
            return sp.getLong(key, (Long) defaultObject);
        }
        return null;
    }


    // 主线程中放到串行线程池里提交，避免阻塞
    public static void apply(SharedPreferences.Editor editor) {
        // On the main thread, commit runs on AsyncTask's serial executor, so disk writes do not
        // block the UI and keep their order. On any other thread it commits synchronously on the
        // caller's thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            AsyncTask.SERIAL_EXECUTOR.execute(() -> editor.commit());
        } else {
            editor.commit();
        }
    }


}
