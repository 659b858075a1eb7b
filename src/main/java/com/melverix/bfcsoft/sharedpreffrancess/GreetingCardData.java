/*
 * Wraps one private preferences file that holds two values: a do-not-show boolean and a categories
 * JSON string. Each setter writes and commits at once through the shared editor, so the value is
 * stored before the setter returns.
 */
package com.melverix.bfcsoft.sharedpreffrancess;

import android.content.Context;
import android.content.SharedPreferences;

public class GreetingCardData {
    private SharedPreferences.Editor prefsEditor;
    private SharedPreferences sharedPrefs;
    public final String SHARED_PREF_FILE = "greetingCardData";
    public final String KEY_DO_NOT_SHOW = "doNotShow";
    public final String KEY_CATEGORIES_JSON = "categoriesJson";

    public GreetingCardData(Context context) {
        // The file is private to this app. The editor is made once and reused by both setters.
        this.sharedPrefs = context.getSharedPreferences(SHARED_PREF_FILE, Context.MODE_PRIVATE);
        this.prefsEditor = this.sharedPrefs.edit();
    }

    public void setDoNotShowFlag(boolean flag) {
        this.prefsEditor.putBoolean(KEY_DO_NOT_SHOW, flag);
        // commit writes synchronously and blocks the calling thread until the file is saved.
        this.prefsEditor.commit();
    }

    public boolean getDoNotShowFlag() {
        // Gives false when the flag was never saved.
        return this.sharedPrefs.getBoolean(KEY_DO_NOT_SHOW, false);
    }

    public void setGreetingcardJson(String greetingCardJson) {
        this.prefsEditor.putString(KEY_CATEGORIES_JSON, greetingCardJson);
        this.prefsEditor.commit();
    }

    public String getGreetingcardJsonString() {
        // Gives an empty string, not null, when no JSON was saved.
        return this.sharedPrefs.getString(KEY_CATEGORIES_JSON, "");
    }
}
