/*
 * Singleton click listener for the legal-conditions dialog. show launches LegalConditionsDialog
 * with the message, accept, terms and privacy texts, and onClick routes taps on those views to
 * native methods by view id. setActivity must be called before show, because both the intent's
 * target class and startActivity use the static activity. pause finishes the dialog and resume
 * launches the same intent again.
 */
package com.calmetia.cabinboy;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

public class LegalConditions implements View.OnClickListener {
    public static final String TAG = LegalConditions.class.getSimpleName();
    private static LegalConditions instance;
    
    public static final String MESSAGE = "message";
    public static final String ACCEPT = "acceptText";
    public static final String TOS = "termsOfUseText";
    public static final String PP = "privacyPolicyText";
    
    private static Intent legalIntent;
    private static Activity activity;
    
    private LegalConditions () {}
    
    public static LegalConditions getInstance() {
        
        if (instance == null)
            instance = new LegalConditions();
        
        return instance;
    }
    
    public void setActivity(Activity activity) {
        LegalConditions.activity = activity;
    }
    
    public static void show(String msg, String accept, String tos, String pp) {
        
        // The intent is built only on the first call, so any later show keeps the first texts and
        // only relaunches the dialog.
        if (legalIntent == null) {
            
            legalIntent = new Intent();
            legalIntent.putExtra(MESSAGE, msg);
            legalIntent.putExtra(ACCEPT, accept);
            legalIntent.putExtra(TOS, tos);
            legalIntent.putExtra(PP, pp);
            
            legalIntent.setClass(activity, LegalConditionsDialog.class);

        }
        
        resume();
    }
    
    public static void pause() {
        // The dialog's getInstance stays null until a dialog has run onCreate.
        LegalConditionsDialog.getInstance().pause();
    }
    
    public static void resume() {
        // The listener is set before the launch because the dialog's onCreate reads it once, when
        // it wires its views.
        LegalConditionsDialog.setListener(LegalConditions.getInstance());
        activity.startActivity(legalIntent);
    }

	@Override
	public void onClick(View v) {
        	
		// These ids match the three views the dialog attaches this listener to; any other view is
		// only logged.
		switch (v.getId()) {
			case R.id.tos:
				termsOfUseTapped();
				break;
			
			case R.id.pp:
				privacyPolicyTapped();
				break;
				
			case R.id.acceptButton:
				acceptButtonTapped();
				break;
			
			default:
				Log.e(TAG, "NO KNOWN BUTTON WAS PRESSED");
				break;
		}

	}

	/**
	 * These three methods are implemented in native code, which must be loaded before any tap
	 * arrives.
	 */
	public native static void acceptButtonTapped();
	public native static void privacyPolicyTapped();
	public native static void termsOfUseTapped();

}
