/*
 * Hosts SettingsFragment under a themed toolbar. start launches the screen with
 * FLAG_ACTIVITY_NO_HISTORY and a slide-in. onCreate applies the theme, binds the toolbar and adds
 * the fragment once. Leaving goes through onBackPressed, which starts MainActivity with
 * FLAG_ACTIVITY_CLEAR_TOP and the reverse slide.
 */
package in.who.taged.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import in.who.taged.R;
import in.who.taged.ui.StatusBarColorHelper;
import in.who.taged.ui.ThemeUtils;
import in.who.taged.c.AppUtils;

public class SettingsActivity extends AppCompatActivity {

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SettingsActivity.class);
        // With NO_HISTORY the activity is not kept in the back stack once the user moves away from
        // it, so going to MainActivity leaves nothing to return to here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so that the inflated layout and the
        // colorPrimaryDark lookup use the selected theme.
        ThemeUtils.applyTheme(this, PreferenceManager.getDefaultSharedPreferences(SettingsActivity.this));

        setContentView(R.layout.activity_preferences);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        StatusBarColorHelper.applyStatusBarColor(this, AppUtils.getThemeColor(this, R.attr.colorPrimaryDark));

        // When the activity is recreated, the fragment manager restores the existing fragment.
        // Adding it only when there is no saved state avoids a second SettingsFragment in the
        // container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new SettingsFragment())
                    .commit();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item goes through onBackPressed, while the return value still comes from the
        // superclass for every item.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // CLEAR_TOP brings an existing MainActivity to the front and drops the activities above it
        // in the task. The slide runs opposite to the one used in start.
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

}
