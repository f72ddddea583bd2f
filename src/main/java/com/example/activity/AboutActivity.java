/*
 * Shows a static screen: onCreate only inflates the activity_about layout, with no listeners or
 * state.
 */
package com.example.activity;

import android.app.Activity;
import android.os.Bundle;

import com.example.peoplecourt.R;

public class AboutActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }
}
