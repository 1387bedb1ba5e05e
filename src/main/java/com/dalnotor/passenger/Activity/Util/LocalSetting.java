/*
 * Wraps one private SharedPreferences file, chosen by name, with typed put and get methods. Each
 * put writes through one shared editor and commits synchronously. Each get returns 0f, "", 0 or
 * false when the key is missing, so a stored zero or empty value can't be told apart from an
 * absent key.
 */
package com.dalnotor.passenger.Activity.Util;

import android.content.Context;
import android.content.SharedPreferences;

public class LocalSetting {
    private SharedPreferences Local;
    private SharedPreferences.Editor LocalEditor;

    public LocalSetting(Context context, String LocalName) {
        Local = context.getSharedPreferences(LocalName,
                Context.MODE_PRIVATE);
        LocalEditor = Local.edit();
    }

    public void PutFloat(String Name, float Data) {
        LocalEditor.putFloat(Name, Data);
        LocalEditor.commit();
    }

    public float GetFloat(String Name) {
        return Local.getFloat(Name,
                0f);
    }

    public void PutString(String Name, String Data) {
        LocalEditor.putString(Name, Data);
        LocalEditor.commit();
    }

    public String GetString(String Name) {
        return Local.getString(Name, "");
    }

    public void PutInt(String Name, int Data) {
        LocalEditor.putInt(Name, Data);
        LocalEditor.commit();
    }

    public int GetInt(String Name) {
        return Local.getInt(Name, 0);
    }

    public void PutBoolean(String Name, boolean Data) {
        LocalEditor.putBoolean(Name, Data);
        LocalEditor.commit();
    }

    public boolean GetBoolean(String Name) {
        return Local.getBoolean(Name, false);
    }

    public void Clear()
    {
        // Commits through a new editor and removes every key in this file.
        Local.edit().clear().commit();
    }

}
