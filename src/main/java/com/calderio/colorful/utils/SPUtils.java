package com.calderio.colorful.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.calderio.colorful.MyApp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地存储: one SharedPreferences file of the application. Lists are kept as JSON strings (Gson),
 * so beans come back with the fields they were saved with.
 */
public class SPUtils {
    private static final String SP_NAME = "colorful_sp";
    private static SPUtils sInstance;
    private final Gson mGson = new Gson();

    private SPUtils() {
    }

    /**
     * Looked up on each use (Android caches it), so it is always the current application's file.
     */
    private SharedPreferences sp() {
        return MyApp.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SPUtils getInstance() {
        if (sInstance == null) {
            sInstance = new SPUtils();
        }
        return sInstance;
    }

    public void put(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public void put(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    /**
     * Saves the list as JSON; read it back with getDataList (beans) or getList (integers).
     */
    public void put(String key, List<?> list) {
        sp().edit().putString(key, mGson.toJson(list)).apply();
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    /**
     * The saved list of beans of the class, an empty list when none was saved.
     */
    public <T> List<T> getDataList(String key, Class<T> clazz) {
        return fromJson(key, TypeToken.getParameterized(List.class, clazz).getType());
    }

    /**
     * The saved list of integers, an empty list when none was saved.
     */
    public List<Integer> getList(String key) {
        return fromJson(key, new TypeToken<List<Integer>>() {
        }.getType());
    }

    private <T> List<T> fromJson(String key, Type type) {
        String json = sp().getString(key, null);
        if (json == null) {
            return new ArrayList<>();
        }
        return mGson.fromJson(json, type);
    }
}
