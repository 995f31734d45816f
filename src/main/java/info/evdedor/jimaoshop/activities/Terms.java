/*
 * Shows the terms of use; tapping agree records the agreement through appContext.agreeTerms, opens
 * the shop home and closes this screen.
 */
package info.evdedor.jimaoshop.activities;

import android.os.Bundle;
import android.view.View;

import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.utilities.UIHelper;

/**
 * 使用条款：同意后记下并进入首页。
 */
public class Terms extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);
        findViewById(R.id.btnAgree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agree();
            }
        });
    }

    public void agree() {
        appContext.agreeTerms();
        // The home starter opens the shop's home screen.
        UIHelper.showMyShopHome(this);
        // Finishing here means Back from the home screen does not return to the terms.
        finish();
    }
}
