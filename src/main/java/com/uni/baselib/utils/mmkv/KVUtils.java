/*
 * Wraps one MMKV store behind a lazily created singleton, with typed encode overloads and getters
 * that return a fixed default when a key is absent. The first getInstance call fixes the MMKV id,
 * and later calls return the same instance whatever id they pass. The singleton is created without
 * synchronisation.
 */
package com.uni.baselib.utils.mmkv;

import android.os.Parcelable;

import com.tencent.mmkv.MMKV;

import java.util.Set;

public class KVUtils {

    MMKV mmkv;

    private static KVUtils kvUtils;
    /**
     * Static handoff so the private constructor can read the id assigned just before it runs.
     */
    static String mmkvId;

    private KVUtils() {
        mmkv = MMKV.mmkvWithID(mmkvId);
    }

    /**
     * getInstance("a") followed by getInstance("b") returns the store opened with id "a" both
     * times.
     */
    public static KVUtils getInstance(String id) {
        if (kvUtils == null) {
            mmkvId = id;
            kvUtils = new KVUtils();

        }
        return kvUtils;
    }

    public void clear() {
        // Removes every key in this MMKV store, not only those written through this class.
        mmkv.clearAll();
    }


    public void encode(String key, boolean value) {
        mmkv.encode(key, value);
    }

    public void encode(String key, float value) {
        mmkv.encode(key, value);
    }

    public void encode(String key, int value) {
        mmkv.encode(key, value);
    }


    public void encode(String key, double value) {
        mmkv.encode(key, value);
    }

    public void encode(String key, long value) {
        mmkv.encode(key, value);
    }


    public void encode(String key, String value) {
        mmkv.encode(key, value);
    }

    public void encode(String key, Set value) {
        mmkv.encode(key, value);
    }

    public void encode(String key, byte[] bytes) {
        mmkv.encode(key, bytes);
    }

    public void encode(String key, Parcelable obj) {
        mmkv.encode(key, obj);
    }

    public byte[] get(String key) {
        if (mmkv.containsKey(key))
            return mmkv.decodeBytes(key);
        // A missing key gives an empty array rather than null.
        return new byte[0];
    }

    public boolean getBoolean(String key) {
        if (mmkv.containsKey(key))
            return mmkv.decodeBool(key);
        return false;
    }

    public double getDouble(String key) {
        if (mmkv.containsKey(key))
            return mmkv.decodeDouble(key);
        return 0.0;
    }

    public float getFloat(String key) {
        if (mmkv.containsKey(key))
            return mmkv.decodeFloat(key);
        // Unlike the other numeric getters, a missing key yields -1 rather than 0.
        return -1f;
    }

    public int getInt(String key) {
        if (mmkv.containsKey(key))
            return mmkv.decodeInt(key);
        return 0;
    }

    public long getLong(String key) {
        if (mmkv.containsKey(key))
            return mmkv.decodeLong(key);
        return 0L;

    }

    public Object getObject(String key) {
        if (mmkv.containsKey(key))
            return mmkv.decodeStringSet(key);
        return null;
    }

    public String getString(String key) {
        if (mmkv.containsKey(key))
            return mmkv.decodeString(key);
        // A missing key gives an empty string, so absence looks the same as a stored empty string.
        return "";
    }


    public void remove(String key) {
        mmkv.remove(key);
    }


}
