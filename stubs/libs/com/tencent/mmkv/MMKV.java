/*
 * Stand-in for com.tencent.mmkv.MMKV (Tencent's key-value store). The real artifact is served,
 * but its native library can't load on this machine. The members the app calls, each store kept
 * in SharedPreferences under its id, so a new instance of the same id reads what an earlier one
 * wrote. As in the real one, initialize(Context) must come first.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import java.util.Set;

public class MMKV {
    private static Context context;
    private final String id;

    private MMKV(String id) {
        this.id = id;
    }

    public static String initialize(Context c) {
        context = c.getApplicationContext();
        return context.getFilesDir() + "/mmkv";
    }

    public static MMKV mmkvWithID(String mmapID) {
        if (context == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        return new MMKV(mmapID);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("mmkv_" + id, Context.MODE_PRIVATE);
    }

    private SharedPreferences.Editor edit() {
        return prefs().edit();
    }

    public boolean encode(String key, boolean value) {
        return edit().putBoolean(key, value).commit();
    }

    public boolean encode(String key, int value) {
        return edit().putInt(key, value).commit();
    }

    public boolean encode(String key, long value) {
        return edit().putLong(key, value).commit();
    }

    public boolean encode(String key, float value) {
        return edit().putFloat(key, value).commit();
    }

    public boolean encode(String key, double value) {
        return edit().putLong(key, Double.doubleToRawLongBits(value)).commit();
    }

    public boolean encode(String key, String value) {
        return edit().putString(key, value).commit();
    }

    public boolean encode(String key, Set<String> value) {
        return edit().putStringSet(key, value).commit();
    }

    public boolean encode(String key, byte[] value) {
        return edit().putString(key, Base64.encodeToString(value, Base64.NO_WRAP)).commit();
    }

    /**
     * Stored as its parcelled bytes, as the real one does.
     */
    public boolean encode(String key, Parcelable value) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, value.describeContents());
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return encode(key, bytes);
    }

    /**
     * Here, as in SharedPreferences, reading a key as a type other than the one it was written
     * with can throw ClassCastException. MMKV stores no types and does not throw.
     */
    public boolean decodeBool(String key) {
        return prefs().getBoolean(key, false);
    }

    public int decodeInt(String key) {
        return prefs().getInt(key, 0);
    }

    public long decodeLong(String key) {
        return prefs().getLong(key, 0);
    }

    public float decodeFloat(String key) {
        return prefs().getFloat(key, 0);
    }

    public double decodeDouble(String key) {
        return Double.longBitsToDouble(prefs().getLong(key, 0));
    }

    public String decodeString(String key) {
        return prefs().getString(key, null);
    }

    /**
     * The set returned is the one SharedPreferences holds and must not be changed. MMKV builds a
     * new set on each call.
     */
    public Set<String> decodeStringSet(String key) {
        return prefs().getStringSet(key, null);
    }

    public byte[] decodeBytes(String key) {
        String value = prefs().getString(key, null);
        return value == null ? null : Base64.decode(value, Base64.NO_WRAP);
    }

    public boolean containsKey(String key) {
        return prefs().contains(key);
    }

    public void remove(String key) {
        edit().remove(key).commit();
    }

    public void clearAll() {
        edit().clear().commit();
    }
}
