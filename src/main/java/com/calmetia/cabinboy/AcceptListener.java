/*
 * Wraps another click listener so that the wrapped listener always runs first and the given
 * activity is finished after it.
 */
package com.calmetia.cabinboy;

import android.app.Activity;
import android.view.View;

class AcceptListener implements View.OnClickListener {
    
    private View.OnClickListener otherListener;
    private Activity activity;
    
    public AcceptListener(Activity activity, View.OnClickListener listener) {
        this.activity = activity;
        otherListener = listener;
    }

    @Override
    public void onClick(View view) {
        // A null wrapped listener throws here, before finish is reached.
        otherListener.onClick(view);
        activity.finish();
    }

}
