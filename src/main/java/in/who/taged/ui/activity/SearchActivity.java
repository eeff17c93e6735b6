/*
 * Shows a song search screen. Each non-empty query string goes to MediaQueries.searchSongsByTitle, and the
 * returned list replaces the items of one SearchResultsAdapter shown in a vertical RecyclerView.
 * onCreate applies the theme before inflating the layout, and binds the views before wiring the
 * toolbar, list and listener. The activity registers itself as the SearchView listener, so
 * onQueryTextChange drives searchSongs. Opening and leaving the screen both use a fade transition.
 */
package in.who.taged.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.SearchView.OnQueryTextListener;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import in.who.taged.R;
import in.who.taged.media.MediaQueries;
import in.who.taged.c.AppUtils;
import in.who.taged.ui.StatusBarColorHelper;
import in.who.taged.ui.ThemeUtils;

import java.util.ArrayList;

public class SearchActivity extends AppCompatActivity implements OnQueryTextListener
{
	@BindView(R.id.toolbar)
	Toolbar     toolbar;
	@BindView(R.id.searchview)
	SearchView  searchView;
	@BindView(R.id.rv_songs)
	RecyclerView rv;

	/**
	 * Created once in onCreate and kept; each search swaps its items instead of building a new
	 * adapter.
	 */
	private SearchResultsAdapter adapter;

	public static void start(Activity activity)
	{
		activity.startActivity(new Intent(activity, SearchActivity.class));
		// The transition applies to the activity just started, so this call must follow
		// startActivity.
		activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The theme must be set before setContentView so the inflated views use its attributes.
		ThemeUtils.applyTheme(this, PreferenceManager.getDefaultSharedPreferences(this));
		setContentView(R.layout.activity_search);
		// The @Bind fields stay null until this call, and every step below uses them.
		ButterKnife.bind(this);

		setSupportActionBar(toolbar);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true);

		StatusBarColorHelper.applyStatusBarColor(this, AppUtils.getThemeColor(this, R.attr.colorPrimaryDark));

		adapter = new SearchResultsAdapter(this);
		rv.setAdapter(adapter);
		rv.setLayoutManager(new LinearLayoutManager(this));
		rv.setHasFixedSize(true);

		searchView.setOnQueryTextListener(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case android.R.id.home:
				// The home button goes through onBackPressed so it gets the same fade exit.
				onBackPressed();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	// Query text listener callbacks
	@Override
	public boolean onQueryTextSubmit(String s)
	{
		return false;
	}

	@Override
	public boolean onQueryTextChange(String s)
	{
		// Empty text is ignored, so clearing the field leaves the previous results shown; s must
		// not be null, or equals throws.
		if (!s.equals(""))searchSongs(s);
		return true;
	}

	private void searchSongs(String query)
	{
		ArrayList items = MediaQueries.searchSongsByTitle(this, query);
		adapter.setItems(items);
	}

}
