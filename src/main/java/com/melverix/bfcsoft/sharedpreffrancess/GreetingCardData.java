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
        // Mode 0 is private to this app. The editor is made once and reused by both setters.
        this.sharedPrefs = context.getSharedPreferences("greetingCardData", 0);
        this.prefsEditor = this.sharedPrefs.edit();
    }

    public void setDoNotShowFlag(boolean flag) {
        this.prefsEditor.putBoolean("doNotShow", flag);
        // commit writes to disk synchronously, blocking the calling thread.
        this.prefsEditor.commit();
    }

    public boolean getDoNotShowFlag() {
        boolean doNotShowFlag = this.sharedPrefs.getBoolean("doNotShow", false);
        return doNotShowFlag;
    }

    public void setGreetingcardJson(String greetingCardJson) {
        this.prefsEditor.putString("categoriesJson", greetingCardJson);
        this.prefsEditor.commit();
    }

    public String getGreetingcardJsonString() {
        // An empty string comes back when nothing has been saved yet.
        String greetingCardJsonString = this.sharedPrefs.getString("categoriesJson", "");
        return greetingCardJsonString;
    }
}
