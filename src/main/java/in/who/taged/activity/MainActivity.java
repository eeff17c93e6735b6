/*
 * Landing screen that hosts song and album tabs and opens search, settings, statistics and a
 * what's-new dialog from its menu. On Marshmallow and later, onCreate only requests storage
 * permissions through Dexter with permissionListener and does not build the tabs itself; earlier
 * versions build them right away. The statistics dialog reads a LibraryStats from MediaQueries and
 * converts its totals into hours and megabytes for display.
 */
package in.who.taged.activity;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import in.who.taged.R;
import in.who.taged.fragment.AlbumFragment;
import in.who.taged.fragment.SongFragment;
import in.who.taged.media.MediaQueries;
import in.who.taged.media.model.LibraryStats;
import in.who.taged.ui.StatusBarColorHelper;
import in.who.taged.ui.ThemeUtils;
import in.who.taged.c.AppUtils;
import in.who.taged.c.VersionUtils;

/**
 * Landing activity of the app.
 * Used to show songs and albums.
 */

public class MainActivity extends AppCompatActivity {

    /**
     * Assigned only in showWhatsNew, where it holds this activity's private preferences rather
     * than the default ones.
     */
    SharedPreferences preferences;

    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Built with this activity and passed to Dexter along with the permission request.
     */
    private MultiplePermissionsListener permissionListener = new MainPermissionListener(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before setContentView so the layout inflates with the chosen theme.
        ThemeUtils.applyTheme(this, PreferenceManager.getDefaultSharedPreferences(this));

        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        StatusBarColorHelper.applyStatusBarColor(this, AppUtils.getThemeColor(this, R.attr.colorPrimaryDark));

        // Below Marshmallow no runtime permission request is made, so the pager is set up directly
        if (VersionUtils.isMarshmallowOrLater()) {
            // Skips the request while Dexter reports one already in progress, so at most one runs
            // at a time.
            if (!Dexter.isRequestOngoing()) {
                Dexter.checkPermissions(permissionListener,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        } else {
            setupViewPager();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        switch (item.getItemId()) {
            case R.id.action_search:
                SearchActivity.start(this);
                break;
            case R.id.action_settings:
                SettingsActivity.start(this);
                break;
            case R.id.action_stats:
                showStats();
                break;
            case R.id.action_whats_new:
                showWhatsNew();
                break;
            default:
                ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    /**
     * Package-visible and final so it can be called from outside this class. Songs are added first
     * and albums second, which fixes the tab order.
     */
    final void setupViewPager() {
        MainPagerAdapter mainPagerAdapter = new MainPagerAdapter(this, getSupportFragmentManager());
        mainPagerAdapter.addFragment(SongFragment.newInstance(), getString(R.string.tab_song));
        mainPagerAdapter.addFragment(AlbumFragment.newInstance(), getString(R.string.tab_album));

        // setupWithViewPager takes its tab titles from the adapter, so the adapter must be set
        // first.
        viewPager.setAdapter(mainPagerAdapter);
        tabs.setupWithViewPager(viewPager);
    }

    /**
     * Inflates the stats layout into a dialog, finds its six text views, queries the library
     * statistics and fills each view with a formatted line rendered as HTML.
     */
    private void showStats() {
        View dialog = new MaterialDialog.Builder(this)
                .title(R.string.stats)
                .positiveText(android.R.string.ok)
                .customView(R.layout.dialog_stats, true)
                .show()
                .getCustomView();

        TextView tvStatsSongs = ButterKnife.findById(dialog, R.id.tv_stats_songs);
        TextView tvStatsAlbums = ButterKnife.findById(dialog, R.id.tv_stats_albums);
        TextView tvStatsArtists = ButterKnife.findById(dialog, R.id.tv_stats_artists);
        TextView tvStatsGenres = ButterKnife.findById(dialog, R.id.tv_stats_genres);
        TextView tvStatsDuration = ButterKnife.findById(dialog, R.id.tv_stats_duration);
        TextView tvStatsSize = ButterKnife.findById(dialog, R.id.tv_stats_size);

        // Queried anew on the calling thread each time the dialog opens.
        LibraryStats stats = MediaQueries.getLibraryStats(this);

        String noOfSongs = String.format(getString(R.string.stats_songs), stats.getSongCount());
        String noOfAlbums = String.format(getString(R.string.stats_albums), stats.getAlbumCount());
        String noOfArtists = String.format(getString(R.string.stats_artists), stats.getArtistCount());
        String noOfGenres = String.format(getString(R.string.stats_genres), stats.getGenreCount());
        // Divides by 3,600,000 to turn milliseconds into hours: 9,000,000 ms gives 2.5. The int
        // product 1000*60*60 fits easily, and the double dividend keeps the fraction.
        String totalDuration = String.format(getString(R.string.stats_duration), stats.getTotalDuration() / (1000 * 60 * 60));
        // Divides by 1024 squared, which is 1,048,576, to turn bytes into mebibytes: 3,145,728
        // bytes gives 3.0.
        String totalSize = String.format(getString(R.string.stats_size), stats.getTotalSize() / (Math.pow(1024, 2)));

        // Each formatted string goes through Html.fromHtml, so markup in the resource strings is
        // rendered rather than shown as text.
        tvStatsSongs.setText(Html.fromHtml(noOfSongs));
        tvStatsAlbums.setText(Html.fromHtml(noOfAlbums));
        tvStatsArtists.setText(Html.fromHtml(noOfArtists));
        tvStatsGenres.setText(Html.fromHtml(noOfGenres));
        tvStatsDuration.setText(Html.fromHtml(totalDuration));
        tvStatsSize.setText(Html.fromHtml(totalSize));
    }

    private void showWhatsNew() {
        View dialog = new MaterialDialog.Builder(this)
                .title(R.string.changelog_title)
                .customView(R.layout.whats_new, true)
                .show()
                .getCustomView();

        Button btnRate = ButterKnife.findById(dialog, R.id.btn_rate);
        TextView tvLikeApp = ButterKnife.findById(dialog, R.id.tv_like_app);

        // Activity-private preferences, separate from the default preferences used for the theme.
        preferences = getPreferences(Context.MODE_PRIVATE);
        // Once the HAS_RATE flag is true, both the rate button and its prompt are hidden; the
        // click listener is still attached to the hidden button.
        if (preferences.getBoolean("in.who.taged.activity.HAS_RATE", false)) {
            btnRate.setVisibility(View.GONE);
            tvLikeApp.setVisibility(View.GONE);
        }
        btnRate.setOnClickListener(new MainRateClickListener(this));
    }
}
