/*
 * Shows the agreement text, loaded from a bundled HTML asset into a WebView, with agree and
 * disagree buttons. Agreeing stores true under the agreement key, whose presence lets the splash
 * screen skip this screen later, and then opens the main activity. Disagreeing ends the process.
 */
package com.synemex.pumpCable.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.synemex.pumpCable.R;
import com.synemex.pumpCable.util.PumpCableHelper;

public class UserAgreementActivity extends SynemexActivity {

    /**
     * The screen name is set in the constructor because setScreenName only stores a field and
     * needs no context.
     */
    public UserAgreementActivity() {
        super();
        setScreenName("User Agreement Screen");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_agreement);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Button noButton = findViewById(R.id.disagreeButton);
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackEvent(PumpCableHelper.APP_EVENT, PumpCableHelper.APP_USER_AGREEMENT_DISAGREE_ACTION);
                // This ends the whole process rather than just this activity. No agreement key is
                // written, so the splash screen opens this screen again on the next launch.
                System.exit(0);
            }
        });

        Button yesButton = findViewById(R.id.agreeButton);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences prefs = getSharedPreferences(PumpCableHelper.PREFERENCES_NAME, MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean(PumpCableHelper.USER_AGREEMENT_KEY, true);
                editor.apply();
                trackEvent(PumpCableHelper.APP_EVENT, PumpCableHelper.APP_USER_AGREEMENT_AGREE_ACTION);
                Intent intent = new Intent(v.getContext(), MainActivity.class);
                // finish is not called here, so this screen stays in the task beneath the main
                // activity.
                startActivity(intent);
            }
        });

        WebView webview = findViewById(R.id.userAgreementWebView);
        webview.loadUrl("file:///android_asset/useragreement.html");
    }
}
