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

import com.squareup.picasso.Picasso;

import in.who.taged.R;
import in.who.taged.media.MediaQueries;
import in.who.taged.data.model.Song;
import in.who.taged.event.Event;
import in.who.taged.event.SettingEvent;
import in.who.taged.event.TagUpdateEvent;
import in.who.taged.ui.DividerDecoration;
import in.who.taged.ui.SongItemAnimator;
import in.who.taged.c.AppUtils;
import in.who.taged.c.MediaStoreUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

public class SongFragment extends Fragment {

    public final String sortYear = "year";
    boolean forceReload = false;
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
    private com.a.a.z fastScroller;

    public SongFragment() {
        sortField = sortTitle;
    }

    public static SongFragment newInstance() {
        return new SongFragment();
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(k());
        songDuration = prefs.getString(AppUtils.getResourceString(k(), R.string.key_song_duration), "30000");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_song, container, false);
        ButterKnife.bind(this, view);
        c(true);
        setupAdapter();
        setupRecyclerView(view);
        return view;
    }

    @Override
    public void d() {
        super.d();
        EventBus.getDefault().a(this);
    }

    @Override
    public void e() {
        EventBus.getDefault().b(this);
        super.e();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_song, menu);
        reloadSongs(true);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean a(MenuItem item) {
        item.setChecked(true);
        switch (item.getItemId()) {
            case R.id.sort_song_title:
                sortField = sortTitle;
                fastScroller.a(new com.a.a.a(j()), true);
                break;
            case R.id.sort_artist:
                sortField = sortArtist;
                fastScroller.a(new com.a.a.a(j()), true);
                break;
            case R.id.sort_year:
                sortField = sortYear;
                fastScroller.a(new com.a.a.e(j()), true);
                break;
            case R.id.sort_date_added:
                sortField = sortDateAdded;
                fastScroller.a(new com.a.a.f(j()), true);
                break;

        }
        reloadSongs(true);
        return true;
    }

    private void setupRecyclerView(View view) {
        fastScroller = new com.a.a.z(view.getContext(), rv, false);
        fastScroller.b(AppUtils.dpToPx(4));
        fastScroller.a(AppUtils.getAttrColor(j(), R.attr.colorAccent));
        fastScroller.a(Boolean.valueOf(false));
        fastScroller.a(new com.a.a.a(view.getContext()), true);
    }

    private void setupAdapter() {
        adapter = new SongFragment$SongAdapter(this);
        adapter.setListStyle(prefs.getString(keySongList, defaultSongListView));
        rv.setAdapter(adapter);
        rv.setHasFixedSize(true);
        SongItemAnimator songItemAnimator = new SongItemAnimator();
        rv.setItemAnimator(songItemAnimator);
        if (prefs.getBoolean(a(R.string.key_show_divider), false)) {
            rv.a(new DividerDecoration(j(), LinearLayoutManager.VERTICAL));
        }
    }

    private void reloadSongs(boolean hasChanged) {
        if (sortDateAdded.equals(sortField)) {
            ArrayList<Song> songs = MediaQueries.getRecentSongs(j(), songDuration);
            adapter.setSongs(songs, hasChanged);
        } else {
            ArrayList<Song> songList = MediaQueries.getSongsMinDuration(j(), sortField, songDuration);
            adapter.setSongs(songList, hasChanged);
        }
    }

    private void shareSong(Song song) {
        Intent intent1 = new Intent();
        intent1.setAction(Intent.ACTION_SEND);
        intent1.setType("audio/*");
        intent1.putExtra(Intent.EXTRA_STREAM, MediaStoreUtils.getMediaUriForPath(song.getPath(), j()));
        a(intent1);
    }

    @Subscribe(sticky = true)
    public void onEvent(Event event) {
        if (event != null) {
            if (event instanceof SettingEvent) {
                SettingEvent settingEvent = (SettingEvent) event;
                if (1 == settingEvent.getValue()) {
                    songDuration = settingEvent.getKey();
                    reloadSongs(true);
                } else if (2 == settingEvent.getValue()) {
                    adapter = new SongFragment$SongAdapter(this);
                    rv.setAdapter(adapter);
                    adapter.setListStyle(prefs.getString(keySongList, defaultSongListView));
                    reloadSongs(true);
                }
                SettingEvent stickyEvent = EventBus.getDefault().a(SettingEvent.class);
                if (stickyEvent != null) {
                    EventBus.getDefault().e(stickyEvent);
                }
            } else if (event instanceof TagUpdateEvent) {
                handleTagEvent((TagUpdateEvent) event);
                TagUpdateEvent stickyEvent = EventBus.getDefault().a(TagUpdateEvent.class);
                if (stickyEvent != null) {
                    EventBus.getDefault().e(stickyEvent);
                }
            }
        }


    }

    private void handleTagEvent(TagUpdateEvent event) {
        boolean refresh = false;
        switch (event.getStatus()) {
            case 0:
                forceReload = true;
                Picasso.with(j()).invalidate(AppUtils.getAlbumArtUri(event.getAlbumId()));
                reloadSongs(false);
                try {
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
            case 1:
                boolean itemChanged = false;
                if (event.getSongId() == 0) {
                    reloadSongs(true);
                } else {
                    reloadSongs(false);
                    itemChanged = true;
                }

                try {

                    RecyclerView.ViewHolder holder = rv.findViewHolderForItemId(event.getSongId());
                    if (holder == null) {
                        reloadSongs(true);
                    } else {
                        // only a visible item with a song id gets refreshed in place
                        refresh = itemChanged;
                    }

                    if (refresh) {
                        new Handler().postDelayed(new SongUpdateSuccessRefresher(this, holder), 200);
                    } else {
                        AppUtils.showSnackbar(rv, a(R.string.update_tags_success));
                    }
                } catch (Exception e) {
                    reloadSongs(true);
                    Snackbar.make(rv, R.string.update_tags_success, Snackbar.LENGTH_SHORT).a();
                }

                break;
        }


    }


}
