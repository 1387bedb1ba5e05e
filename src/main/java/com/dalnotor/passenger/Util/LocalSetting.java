/*
 * Wraps one private SharedPreferences file chosen by name. Each value is written with an immediate
 * synchronous commit, and each read uses a fixed default.
 */
package com.dalnotor.passenger.Util;

import android.content.Context;
import android.content.SharedPreferences;

public class LocalSetting {
    private SharedPreferences Local;
    /**
     * One editor is kept for the object's whole life; because every Put commits at once, no edits
     * stay pending between calls.
     */
    private SharedPreferences.Editor LocalEditor;

    public LocalSetting(Context context,String fileName)
    {
        Local = context.getSharedPreferences(fileName,Context.MODE_PRIVATE);
        LocalEditor = Local.edit();
    }

    public void PutFloat(String key, float value)
    {
        LocalEditor.putFloat(key,value);
        LocalEditor.commit();
    }

    public float GetFloat(String key)
    {
        // Missing keys read as 0, an empty string or false, so a stored default cannot be told
        // apart from an absent key.
        return Local.getFloat(key,0);
    }

    public void PutString(String key, String value)
    {
        LocalEditor.putString(key,value);
        LocalEditor.commit();
    }

    public String GetString(String key)
    {
        return Local.getString(key,"");
    }

    public void PutInt(String key, int value)
    {
        LocalEditor.putInt(key,value);
        LocalEditor.commit();
    }

    public int GetInt(String key)
    {
        return Local.getInt(key,0);
    }

    public void PutBoolean(String key, boolean b) {
        LocalEditor.putBoolean(key,b);
        LocalEditor.commit();
    }

    public boolean GetBoolean(String key) {
        return Local.getBoolean(key,false);
    }

    public void Clear() {
        // This removes every key in the file, including ones written by other code.
        Local.edit().clear().commit();
    }
}
