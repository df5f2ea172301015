/*
 * Keeps one int under "count" in the app-private launch_counter preferences, which getCount reads
 * and setCount writes.
 */
package com.valsania.paki.shiva_cartoon.utils;

import android.content.Context;
import android.content.SharedPreferences;

//Counts the launches of the app, kept across launches
public class LaunchCounter {

    private SharedPreferences preferences;

    public LaunchCounter(Context context) {
        preferences = context.getSharedPreferences("launch_counter", Context.MODE_PRIVATE);
    }

    public int getCount() {
        // Returns 0 until setCount has been called.
        return preferences.getInt("count", 0);
    }

    public void setCount(int count) {
        // apply writes to disk in the background, while getCount in the same process sees the new
        // value at once.
        preferences.edit().putInt("count", count).apply();
    }
}
