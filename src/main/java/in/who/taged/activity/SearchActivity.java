/*
 * Runs a search screen that looks up songs by title and albums by name through MediaQueries as the
 * user types, and shows the matches in one RecyclerView. onCreate applies the theme, binds the
 * views, then connects the adapter to the list and registers the activity as the SearchView's
 * query listener. Each non-empty query then goes through searchSongs into the adapter and hides
 * the empty placeholder. start and onBackPressed use the same fade pair for entering and leaving.
 */
package in.who.taged.activity;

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
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import in.who.taged.R;
import in.who.taged.media.MediaQueries;
import in.who.taged.ui.StatusBarColorHelper;
import in.who.taged.ui.ThemeUtils;
import in.who.taged.c.AppUtils;

import java.util.ArrayList;

public class SearchActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    private SearchAdapter adapter;

    /**
     * Opens this screen from any activity. The transition override is called after startActivity
     * so that the fade applies to this launch.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SearchActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.searchview)
    SearchView searchView;

    @BindView(R.id.rv_songs)
    RecyclerView rv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is applied before setContentView so that the inflated views, and the
        // colorPrimaryDark lookup below, use the chosen theme's attributes.
        ThemeUtils.applyTheme(this, PreferenceManager.getDefaultSharedPreferences(SearchActivity.this));

        setContentView(R.layout.activity_search);
        // Binding must come after setContentView because the toolbar, search view, list and empty
        // view are found in the inflated layout. They stay null until this call.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        StatusBarColorHelper.applyStatusBarColor(this, AppUtils.getThemeColor(this, R.attr.colorPrimaryDark));

        adapter = new SearchAdapter(this);
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setHasFixedSize(true);
        // The listener is registered last, so adapter is already set before any query callback can
        // reach searchSongs.
        searchView.setOnQueryTextListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // The home item leaves through onBackPressed, so the toolbar arrow and the back key both
        // close the screen with the same fade. Other items get the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returns false without searching. Only onQueryTextChange runs a search.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // An empty query is skipped, so clearing the text leaves the last results and the
        // placeholder as they were. The method returns true in both cases.
        if (!query.equals(""))
            searchSongs(query);
        return true;
    }

    private void searchSongs(String query) {
        // Songs and albums are queried separately and passed to the adapter in that order. The raw
        // ArrayLists hold whatever MediaQueries returns.
        ArrayList songs = MediaQueries.searchSongsByTitle(this, query);
        adapter.setSongs(songs);

        ArrayList albums = MediaQueries.searchAlbumsByName(this, query);
        adapter.setAlbums(albums);

        // Runs after every non-empty query, whatever the number of matches.
        hideEmptyView();
    }

    @BindView(R.id.empty_view)
    ImageView emptyView;

    private void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }
}
