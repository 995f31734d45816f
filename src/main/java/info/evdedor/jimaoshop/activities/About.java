/*
 * Shows the about screen with the app's version name.
 */
package info.evdedor.jimaoshop.activities;

import android.os.Bundle;
import android.widget.TextView;

import info.evdedor.jimaoshop.R;

/**
 * 关于：应用名称与版本。
 */
public class About extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        TextView tvVersion = (TextView) findViewById(R.id.tvVersion);
        // The version name from AppContext.getPackageInfo fills the about_version resource string.
        tvVersion.setText(getString(R.string.about_version, appContext.getPackageInfo().versionName));
    }
}
