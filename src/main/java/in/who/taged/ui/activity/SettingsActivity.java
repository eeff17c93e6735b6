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
import android.support.v7.a.u;
import android.support.v7.preference.ab;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.who.taged.R;
import in.who.taged.util.AppUtils;
import in.who.taged.util.StatusBarTinter;
import in.who.taged.util.ThemeUtils;

public class SettingsActivity extends u
{
	@Bind(R.id.toolbar)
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
		ThemeUtils.applyTheme(this, ab.a(this));
		setContentView(R.layout.activity_preferences);
		ButterKnife.bind(this);
		if (pendingReturnToMain) {
			returnToMain = true;
			pendingReturnToMain = false;
		}

		a(toolbar);
		android.support.v7.a.a actionBar = g();
		if (actionBar != null) actionBar.a(true);

		StatusBarTinter.setStatusBarColor(this, AppUtils.resolveAttribute(this, R.attr.colorPrimaryDark));

		// Only on first creation: after recreation the fragment manager restores the existing
		// fragment, and adding another would stack a duplicate.
		if (savedInstanceState == null)
			f().a().a(R.id.fragment_container, new SettingsFragment()).a();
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
