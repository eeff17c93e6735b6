/*
 * Hosts the settings screen. It applies the theme, sets up the toolbar and places a
 * SettingsFragment in R.id.fragment_container. The static pendingReturnToMain flag is read once in
 * onCreate and cleared, so it affects only the next instance. When it was set, back navigation
 * starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP instead of finishing normally. start uses
 * FLAG_ACTIVITY_NO_HISTORY, so the screen is not kept in the back stack once left.
 */
package in.who.taged.ui.activity;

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
import in.who.taged.activity.MainActivity;
import in.who.taged.activity.SettingsFragment;
import in.who.taged.c.AppUtils;
import in.who.taged.ui.StatusBarColorHelper;
import in.who.taged.ui.ThemeUtils;

public class SettingsActivity extends AppCompatActivity
{
	@BindView(R.id.toolbar)
	Toolbar toolbar;

	private boolean returnToMain = false;
	static boolean pendingReturnToMain = false;

	public static void start(Activity activity)
	{
		Intent i = new Intent(activity, SettingsActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		activity.startActivity(i);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ThemeUtils.applyTheme(this, PreferenceManager.getDefaultSharedPreferences(this));
		setContentView(R.layout.activity_preferences);
		ButterKnife.bind(this);
		if (pendingReturnToMain) {
			returnToMain = true;
			pendingReturnToMain = false;
		}

		setSupportActionBar(toolbar);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true);

		StatusBarColorHelper.applyStatusBarColor(this, AppUtils.getThemeColor(this, R.attr.colorPrimaryDark));

		// Only on first creation: after recreation the fragment manager restores the existing
		// fragment, and adding another would stack a duplicate.
		if (savedInstanceState == null)
			getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new SettingsFragment()).commit();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case android.R.id.home:
				onBackPressed();
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed()
	{
		if (returnToMain) {
			// Cleared so a later back press takes the normal path.
			returnToMain = false;
			Intent i = new Intent(this, MainActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
		} else
			super.onBackPressed();
	}
}
