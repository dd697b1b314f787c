/*
 * Passes the activity's create, pause and resume to the DSManager that getInstance returns for
 * this activity, each after the framework's own handling through super.
 */
package com.tallalia.bhqq;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DSManager.getInstance(this).onCreate();
    }

    @Override
    protected void onPause() {
        super.onPause();
        DSManager.getInstance(this).onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        DSManager.getInstance(this).onResume();
    }
}
