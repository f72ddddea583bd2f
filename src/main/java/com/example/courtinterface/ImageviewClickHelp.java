/*
 * Callback that passes a clicked view along with a count and a page.
 */
package com.example.courtinterface;

import android.view.View;

public interface ImageviewClickHelp {
    public void onClick(View v, int count, int page);
}
