/*
 * Shows the songs returned by MediaLibrary in a RecyclerView with a fast-scroll bar, lets the user
 * choose the sort order from the options menu, and reacts to settings and tag events posted on
 * EventBus. Preferences supply the row layout style and a duration value. All loading goes through
 * loadSongs, which picks a MediaLibrary call from sortKey. Its flag decides whether the adapter
 * redraws everything or the caller refreshes rows itself. The adapter reads sortKey, songDuration
 * and albumArtChanged from here, so changes to them affect the next bind.
 */
package in.who.taged.ui.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;

import com.scrollbar.widget.AlphabetIndicator;
import com.scrollbar.widget.DateIndicator;
import com.scrollbar.widget.ScrollBar;
import com.scrollbar.widget.TextIndicator;
import com.squareup.picasso.Picasso;

import in.who.taged.R;
import in.who.taged.SongItemAnimator;
import in.who.taged.data.MediaLibrary;
import in.who.taged.data.model.Song;
import in.who.taged.event.AppEvent;
import in.who.taged.event.SettingChangedEvent;
import in.who.taged.event.TagEvent;
import in.who.taged.util.AppUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SongFragment extends Fragment {
    @Bind(R.id.rv_songs)
    RecyclerView rv;
    @BindString(R.string.key_song_list)
    String keySongList;
    @BindString(R.string.default_song_list)
    String defaultSongList;

    SongFragment$SongAdapter adapter;
    /**
     * Set by an album-art tag event. It is cleared by the adapter after it binds one row with the
     * cache-skipping load.
     */
    boolean albumArtChanged = false;

    private SharedPreferences preferences;
    /**
     * Kept as the raw preference string and passed unchanged to every MediaLibrary.getSongs call.
     */
    String songDuration;

    public final String sortYear = "year";
    private final String sortTitle = "title";
    private final String sortArtist = "artist";
    /**
     * Starts as "title", which matches the alphabet indicator installed in onCreateView. The menu
     * handler keeps the key and the indicator in step.
     */
    String sortKey = sortTitle;
    private final String sortDateAdded = "date_added";

    private ScrollBar fastScroller;

    public SongFragment() {
    }

    public static SongFragment newInstance() {
        return new SongFragment();
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        preferences = PreferenceManager.getDefaultSharedPreferences(j());
        // Falls back to "30000" when the preference has never been stored.
        songDuration = preferences.getString(AppUtils.getString(j(), R.string.key_song_duration), "30000");
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_song, container, false);
        // Binding comes first because keySongList and defaultSongList are used two lines later and
        // are only filled here.
        ButterKnife.bind(this, v);
        c(true);
        adapter = new SongFragment$SongAdapter(this);
        // The style is set before the adapter is attached, so the first onCreateViewHolder sees
        // it.
        adapter.setLayoutStyle(preferences.getString(keySongList, defaultSongList));
        rv.setAdapter(adapter);
        rv.setHasFixedSize(true);
        rv.setItemAnimator(new SongItemAnimator());

        // The initial alphabet indicator reads initials through the adapter's getSectionInitial.
        fastScroller = new ScrollBar(v.getContext(), rv, false);
        fastScroller.setBarThickness(AppUtils.dpToPx(4));
        fastScroller.setHandleColor(AppUtils.getThemeColor(this.i(), R.attr.colorAccent));
        fastScroller.setAutoHide(false);
        fastScroller.setIndicator(new AlphabetIndicator(v.getContext()), true);

        return v;
    }

    @Override
    public void c() {
        super.c();
        // Pairs with d, which passes this fragment to the bus's b before calling super.
        EventBus.getDefault().a(this);
    }

    @Override
    public void d() {
        EventBus.getDefault().b(this);
        super.d();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_song, menu);
        // Songs are first loaded here rather than in onCreateView, so the list stays empty until
        // the options menu is created.
        loadSongs(true);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean a(MenuItem item) {
        item.setChecked(true);
        // Each sort choice installs the indicator whose section method fits it: alphabet for title
        // and artist, text for year and date for date added. An unknown item keeps the current key
        // but still reloads.
        switch (item.getItemId()) {
            case R.id.sort_song_title:
                sortKey = sortTitle;
                fastScroller.setIndicator(new AlphabetIndicator(i()), true);
                break;
            case R.id.sort_artist:
                sortKey = sortArtist;
                fastScroller.setIndicator(new AlphabetIndicator(i()), true);
                break;
            case R.id.sort_year:
                sortKey = sortYear;
                fastScroller.setIndicator(new TextIndicator(i()), true);
                break;
            case R.id.sort_date_added:
                sortKey = sortDateAdded;
                fastScroller.setIndicator(new DateIndicator(i()), true);
                break;
            default:
                break;
        }
        loadSongs(true);
        return true;
    }

    private void loadSongs(boolean refresh) {
        // Sorting by date added uses the overload without a sort key. Every other key is passed
        // through to MediaLibrary.
        if (sortDateAdded.equals(sortKey)) {
            ArrayList<Song> songs = MediaLibrary.getSongs(i(), songDuration);
            adapter.setSongs(songs, refresh);
        } else {
            ArrayList<Song> songs = MediaLibrary.getSongs(i(), sortKey, songDuration);
            adapter.setSongs(songs, refresh);
        }
    }

    private void shareSong(Song song) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("audio/*");
        share.putExtra(Intent.EXTRA_STREAM, Uri.parse(song.getPath()));
        startActivity(share);
    }

    // This method will be called when a EventBus event is posted
    @Subscribe(sticky = true)
    public void onEvent(AppEvent event) {
        // Because the subscription is sticky, an event posted before this fragment subscribed is
        // still delivered when it subscribes.
        if (event != null) {
            if (event instanceof SettingChangedEvent) {
                SettingChangedEvent event1 = (SettingChangedEvent) event;
                // Type 1 replaces the duration with the event's value and redraws. Type 2 builds
                // and attaches a fresh adapter so rows are inflated again in the newly stored
                // style.
                if (event1.getType() == 1) {
                    // Song duration setting changed
                    songDuration = event1.getValue();
                    loadSongs(true);
                } else if (event1.getType() == 2) {
                    // Song list style changed
                    adapter = new SongFragment$SongAdapter(this);
                    rv.setAdapter(adapter);
                    adapter.setLayoutStyle(preferences.getString(keySongList, defaultSongList));
                    loadSongs(true);
                }
                // Remove event  after handling
                SettingChangedEvent stickyEvent = EventBus.getDefault().a(SettingChangedEvent.class);
                // The same lookup-and-pass step runs whether or not the type was recognised.
                if (stickyEvent != null) {
                    EventBus.getDefault().e(stickyEvent);
                }
            } else if (event instanceof TagEvent) {
                handleTagEvent((TagEvent) event);
                TagEvent stickyEvent = EventBus.getDefault().a(TagEvent.class);
                // Handled like settings events: after handleTagEvent returns, the stored TagEvent
                // is looked up and passed to e when present.
                if (stickyEvent != null) {
                    EventBus.getDefault().e(stickyEvent);
                }
            }
        }
    }

    private void handleTagEvent(TagEvent event) {
        // Type 0 is album art and type 1 is other tags. Any other type is ignored, although
        // onEvent still processes the sticky event afterwards.
        switch (event.getType()) {
            case 0:
                Log.i("SongFragment", "AlbumArt event received");
                // Sets the flag before the silent reload, so the next row bound skips the image
                // cache. The delayed AlbumArtRefreshTask runs 200 ms later on this thread's
                // looper.
                albumArtChanged = true;
                Picasso.with(i()).b(AppUtils.toUri(event.getPath()));
                loadSongs(false);
                new Handler().postDelayed(new AlbumArtRefreshTask(this, event), 200);
                break;
            case 1:
                Log.i("SongFragment", "Song tag changed event received");
                boolean fullUpdate;
                // A song id of 0 forces a full redraw. Any other id reloads silently and tries to
                // refresh only that row.
                if (event.getSongId() == 0) {
                    loadSongs(true);
                    fullUpdate = true;
                } else {
                    loadSongs(false);
                    fullUpdate = false;
                }

                // Works because the adapter uses stable song ids. For id 42 on screen, the holder
                // is found and SongRefreshTask refreshes it after 200 ms. If row 42 is off screen,
                // the lookup returns null and the list is redrawn fully instead.
                RecyclerView.ViewHolder songHolder = rv.findViewHolderForItemId(event.getSongId());
                if (songHolder == null) {
                    loadSongs(true);
                    fullUpdate = true;
                }
                // The snackbar appears only after a full redraw. A single-row refresh shows no
                // message here.
                if (!fullUpdate) {
                    new Handler().postDelayed(new SongRefreshTask(this, songHolder), 200);
                } else {
                    AppUtils.showSnackbar(rv, "Tags updated");
                }
                break;
            default:
                break;
        }
    }
}
