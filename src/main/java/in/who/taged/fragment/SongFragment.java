/*
 * Shows the device's songs in a RecyclerView with a fast scroll bar, loaded through MediaQueries
 * by the chosen sort field and a minimum duration taken from preferences. Menu choices change
 * sortField and the scroll bar's indicator, then reload the list. While started, the fragment
 * receives sticky EventBus events. A setting event reloads the list or rebuilds the adapter for a
 * new list style; a tag update refreshes the affected row, first invalidating its album art when
 * needed. setupAdapter relies on prefs from onCreate.
 */
package in.who.taged.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.scrollbar.widget.AlphabetIndicator;
import com.scrollbar.widget.DateIndicator;
import com.scrollbar.widget.ScrollBar;
import com.scrollbar.widget.TextIndicator;
import com.squareup.picasso.Picasso;

import in.who.taged.R;
import in.who.taged.media.MediaQueries;
import in.who.taged.media.model.Song;
import in.who.taged.events.Event;
import in.who.taged.events.SettingEvent;
import in.who.taged.events.TagUpdateEvent;
import in.who.taged.ui.DividerDecoration;
import in.who.taged.ui.SongItemAnimator;
import in.who.taged.c.AppUtils;
import in.who.taged.c.MediaStoreUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

public class SongFragment extends Fragment {

    /**
     * These sort values are passed to MediaQueries and checked by the adapter's section logic;
     * date_added selects the recent-songs query instead.
     */
    public final String sortYear = "year";
    /**
     * Set after a tag update so the adapter's next bind loads album art past Picasso's memory
     * cache; the adapter clears it.
     */
    boolean forceReload = false;
    /**
     * Minimum duration as the string stored in preferences, "30000" by default; a SettingEvent
     * with value 1 replaces it with the event's key.
     */
    String songDuration;
    SongFragment$SongAdapter adapter;
    String sortField;
    @BindView(R.id.rv_songs) RecyclerView rv;
    @BindString(R.string.key_song_list) String keySongList;
    @BindString(R.string.def_song_list) String defaultSongListView;
    private final String sortTitle = "title";
    private final String sortArtist = "artist";
    private final String sortDateAdded = "date_added";
    private SharedPreferences prefs;
    private ScrollBar fastScroller;

    public SongFragment() {
        sortField = sortTitle;
    }

    public static SongFragment newInstance() {
        return new SongFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        songDuration = prefs.getString(AppUtils.getString(getActivity(), R.string.key_song_duration), "30000");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_song, container, false);
        // Binding must come before setupAdapter, which uses rv and the bound strings.
        ButterKnife.bind(this, view);
        setHasOptionsMenu(true);
        setupAdapter();
        setupRecyclerView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_song, menu);
        // The first full load happens here, when the menu is built, not in onCreateView.
        reloadSongs(true);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The chosen item is checked before the switch; any other item still reloads with
        // sortField unchanged.
        item.setChecked(true);
        switch (item.getItemId()) {
            // Title and artist use letter sections, year uses text, and date added uses dates,
            // matching the adapter's three section methods.
            case R.id.sort_song_title:
                sortField = sortTitle;
                fastScroller.setIndicator(new AlphabetIndicator(getContext()), true);
                break;
            case R.id.sort_artist:
                sortField = sortArtist;
                fastScroller.setIndicator(new AlphabetIndicator(getContext()), true);
                break;
            case R.id.sort_year:
                sortField = sortYear;
                fastScroller.setIndicator(new TextIndicator(getContext()), true);
                break;
            case R.id.sort_date_added:
                sortField = sortDateAdded;
                fastScroller.setIndicator(new DateIndicator(getContext()), true);
                break;

        }
        reloadSongs(true);
        return true;
    }

    private void setupRecyclerView(View view) {
        // The bar is built after setupAdapter has attached the adapter, and it starts with the
        // alphabet indicator to match the initial title sort.
        fastScroller = new ScrollBar(view.getContext(), rv, false);
        fastScroller.setBarThickness(AppUtils.dpToPx(4));
        fastScroller.setHandleColor(AppUtils.getThemeColor(getContext(), R.attr.colorAccent));
        fastScroller.setAutoHide(false);
        fastScroller.setIndicator(new AlphabetIndicator(view.getContext()), true);
    }

    private void setupAdapter() {
        adapter = new SongFragment$SongAdapter(this);
        adapter.setListStyle(prefs.getString(keySongList, defaultSongListView));
        rv.setAdapter(adapter);
        rv.setHasFixedSize(true);
        SongItemAnimator songItemAnimator = new SongItemAnimator();
        rv.setItemAnimator(songItemAnimator);
        if (prefs.getBoolean(getString(R.string.key_show_divider), false)) {
            rv.addItemDecoration(new DividerDecoration(getContext(), LinearLayoutManager.VERTICAL));
        }
    }

    private void reloadSongs(boolean hasChanged) {
        // The recent-songs query takes no sortField; every other value is passed along with the
        // minimum duration.
        if (sortDateAdded.equals(sortField)) {
            ArrayList<Song> songs = MediaQueries.getRecentSongs(getContext(), songDuration);
            adapter.setSongs(songs, hasChanged);
        } else {
            ArrayList<Song> songList = MediaQueries.getSongsMinDuration(getContext(), sortField, songDuration);
            adapter.setSongs(songList, hasChanged);
        }
    }

    void shareSong(Song song) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("audio/*");
        // The song is shared as a content URI resolved from its file path, with an audio MIME
        // type.
        intent.putExtra(Intent.EXTRA_STREAM, MediaStoreUtils.getMediaUriForPath(song.getPath(), getContext()));
        startActivity(intent);
    }

    /**
     * Sticky, so a setting or tag event posted while the fragment was stopped is delivered when
     * onStart registers it again; each handled event is then removed so it is not delivered twice.
     */
    @Subscribe(sticky = true)
    public void onEvent(Event event) {
        if (event != null) {
            if (event instanceof SettingEvent) {
                SettingEvent settingEvent = (SettingEvent) event;
                // Value 1 carries a new minimum duration in its key. Value 2 means the list style
                // changed, so a fresh adapter is attached to create rows in the new layout.
                if (1 == settingEvent.getValue()) {
                    songDuration = settingEvent.getKey();
                    reloadSongs(true);
                } else if (2 == settingEvent.getValue()) {
                    adapter = new SongFragment$SongAdapter(this);
                    rv.setAdapter(adapter);
                    // The style is set after setAdapter but before reloadSongs, whose notify makes
                    // rows get created.
                    adapter.setListStyle(prefs.getString(keySongList, defaultSongListView));
                    reloadSongs(true);
                }
                // Removes whichever SettingEvent is currently sticky, which is the latest one
                // posted of that class.
                SettingEvent stickyEvent = EventBus.getDefault().getStickyEvent(SettingEvent.class);
                if (stickyEvent != null) {
                    EventBus.getDefault().removeStickyEvent(stickyEvent);
                }
            } else if (event instanceof TagUpdateEvent) {
                handleTagEvent((TagUpdateEvent) event);
                TagUpdateEvent stickyEvent = EventBus.getDefault().getStickyEvent(TagUpdateEvent.class);
                if (stickyEvent != null) {
                    EventBus.getDefault().removeStickyEvent(stickyEvent);
                }
            }
        }


    }

    private void handleTagEvent(TagUpdateEvent event) {
        boolean refresh = false;
        // Statuses other than 0 and 1 do nothing.
        switch (event.getStatus()) {
            // Status 0 means album art changed: the cached image for the album URI is invalidated,
            // forceReload is set, and the list reloads without notifying.
            case 0:
                forceReload = true;
                Picasso.with(getContext()).invalidate(AppUtils.getAlbumArtUri(event.getAlbumId()));
                reloadSongs(false);
                try {
                    // A visible row is refreshed 200 ms later; if there is no holder or the lookup
                    // throws, the whole list is redrawn.
                    RecyclerView.ViewHolder holder = rv.findViewHolderForItemId(event.getSongId());
                    if (holder == null) {
                        reloadSongs(true);
                    } else {
                        new Handler().postDelayed(new SongItemRefresher(this, holder), 200);
                    }

                } catch (Exception e) {
                    reloadSongs(true);
                }
                break;
            // Status 1 means tags were saved: a song id of 0 redraws everything at once, while any
            // other id reloads quietly and marks the row for refresh.
            case 1:
                boolean itemChanged = false;
                if (event.getSongId() == 0) {
                    reloadSongs(true);
                } else {
                    reloadSongs(false);
                    itemChanged = true;
                }

                try {

                    // When no holder has this id, the list is redrawn again and only the success
                    // snackbar is shown.
                    RecyclerView.ViewHolder holder = rv.findViewHolderForItemId(event.getSongId());
                    if (holder == null) {
                        reloadSongs(true);
                    } else {
                        // only a visible item with a song id gets refreshed in place
                        refresh = itemChanged;
                    }

                    if (refresh) {
                        // Posting the row refresh 200 ms later is the one branch here that shows
                        // no success snackbar.
                        new Handler().postDelayed(new SongUpdateSuccessRefresher(this, holder), 200);
                    } else {
                        AppUtils.showSnackbar(rv, getString(R.string.update_tags_success));
                    }
                } catch (Exception e) {
                    reloadSongs(true);
                    Snackbar.make(rv, R.string.update_tags_success, Snackbar.LENGTH_SHORT).show();
                }

                break;
        }


    }


}
