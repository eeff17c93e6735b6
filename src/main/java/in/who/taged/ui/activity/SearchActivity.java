/*
 * Shows a song search screen. Each non-empty query string goes to MediaLibrary.search, and the
 * returned list replaces the items of one SearchResultsAdapter shown in a vertical RecyclerView.
 * onCreate applies the theme before inflating the layout, and binds the views before wiring the
 * toolbar, list and listener. The activity registers itself as the SearchView listener, so
 * b(String) drives searchSongs. Opening and leaving the screen both use a fade transition.
 */
package in.who.taged.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.a.u;
import android.support.v7.preference.ab;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.gh;
import android.view.MenuItem;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.who.taged.R;
import in.who.taged.data.MediaLibrary;
import in.who.taged.util.AppUtils;
import in.who.taged.util.StatusBarTinter;
import in.who.taged.util.ThemeUtils;

import java.util.ArrayList;

public class SearchActivity extends u implements gh
{
	@Bind(R.id.toolbar)
	Toolbar     toolbar;
	@Bind(R.id.searchview)
	SearchView  searchView;
	@Bind(R.id.rv_songs)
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
		ThemeUtils.applyTheme(this, ab.a(this));
		setContentView(R.layout.activity_search);
		// The @Bind fields stay null until this call, and every step below uses them.
		ButterKnife.bind(this);

		a(toolbar);
		android.support.v7.a.a actionBar = g();
		if (actionBar != null) actionBar.a(true);

		StatusBarTinter.setStatusBarColor(this, AppUtils.resolveAttribute(this, R.attr.colorPrimaryDark));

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
	public boolean a(String s)
	{
		return false;
	}

	@Override
	public boolean b(String s)
	{
		// Empty text is ignored, so clearing the field leaves the previous results shown; s must
		// not be null, or equals throws.
		if (!s.equals(""))searchSongs(s);
		return true;
	}

	private void searchSongs(String query)
	{
		ArrayList items = MediaLibrary.search(this, query);
		adapter.setItems(items);
	}

}
