/*
 * Activity that shows the legal_conditions layout. It reads four texts from the launching intent's
 * extras, fills the message, accept button and two link views, and attaches the static listener.
 * The accept button gets that listener wrapped in AcceptListener, so the dialog closes after the
 * tap; the two links use it directly and leave the dialog open. setListener must be called before
 * the activity is created, because onCreate reads the listener only once.
 */
package com.calmetia.cabinboy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class LegalConditionsDialog extends Activity {
    public static final String TAG = LegalConditionsDialog.class.getSimpleName();
    
    private static LegalConditionsDialog instance;
    private static View.OnClickListener _listener;

    private static String _message;
    private static String _accept;
    private static String _tos;
    private static String _pp;
    
    public static LegalConditionsDialog getInstance() {
        return instance;
    }
    
    public static void setListener(View.OnClickListener listener) {
        _listener = listener;
    }
    
    public void pause() {
        finish();
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.legal_conditions);
        
        Intent intent = getIntent();
        // getExtras must not be null; the intent built by LegalConditions.show always carries all
        // four extras.
        _message = intent.getExtras().getString(LegalConditions.MESSAGE);
        _accept = intent.getExtras().getString(LegalConditions.ACCEPT);
        _tos = intent.getExtras().getString(LegalConditions.TOS);
        _pp = intent.getExtras().getString(LegalConditions.PP);
        
        // Records the most recently created dialog, so a later pause finishes this one.
        instance = this;

        TextView message = findViewById(R.id.message);
        message.setText(_message);
        
        Button acceptButton = findViewById(R.id.acceptButton);
        acceptButton.setText(_accept);
        acceptButton.setOnClickListener(new AcceptListener(this, _listener));
        
        TextView tos = findViewById(R.id.tos);
        tos.setText(_tos);
        tos.setOnClickListener(_listener);
        
        TextView pp = findViewById(R.id.pp);
        pp.setText(_pp);
        pp.setOnClickListener(_listener);
      
    }
}
