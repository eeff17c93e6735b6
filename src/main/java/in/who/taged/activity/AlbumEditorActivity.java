/*
 * Shows one album's art, name, artist and year for editing and writes changes back to the media
 * database. start passes the album as a Parcelable extra, and onCreate reads it back and fills the
 * fields. Text watchers then set three changed flags, which updateAlbumTags consumes before
 * posting update events and, when enabled, running an AlbumTagTask. New album art comes from an
 * image pick whose result arrives in onActivityResult. Two static helpers let the listener classes
 * reach the private art-colour and web-search methods.
 */
package in.who.taged.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.graphics.Palette;
import android.support.v7.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import in.who.taged.AlbumTagTask;
import in.who.taged.R;
import in.who.taged.events.AlbumUpdateEvent;
import in.who.taged.events.TagUpdateEvent;
import in.who.taged.fragment.SongDialogFragment;
import in.who.taged.media.MediaDataUpdater;
import in.who.taged.media.MediaQueries;
import in.who.taged.media.model.Album;
import in.who.taged.ui.StatusBarColorHelper;
import in.who.taged.ui.ThemeUtils;
import in.who.taged.c.AppUtils;
import in.who.taged.c.ColorAnimator;
import in.who.taged.c.FileUtils;
import in.who.taged.c.MediaStoreUtils;
import in.who.taged.c.SdCardAccess;
import in.who.taged.c.VersionUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Activity to edit basic album information.
 */

public class AlbumEditorActivity extends AppCompatActivity {
    /**
     * Request code that onActivityResult matches to recognise the result of an image pick.
     */
    static final int REQUEST_PICK_IMAGE = 1111;

    // Movement constants
    private static final int SLIDE_IN = R.anim.slide_in_right;
    private static final int SLIDE_OUT = R.anim.slide_out_left;
    /**
     * Default shared preferences, loaded in onCreate before the theme is applied and read later
     * for the dynamic-colour and tag-editing switches.
     */
    private SharedPreferences preferences;

    @BindView(R.id.iv_album_art)
    ImageView ivAlbumArt;
    @BindView(R.id.tv_artist)
    TextView etArtist;
    @BindView(R.id.et_album)
    TextView etAlbum;
    @BindView(R.id.et_year)
    EditText etYear;
    @BindView(R.id.fab_done)
    FloatingActionButton fabDone;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindColor(android.R.color.transparent)
    int transparent;

    /**
     * Set once in onCreate from the intent extra; every handler compares against this album's
     * values or updates by its id.
     */
    Album album;

    /**
     * Each flag is true while its field differs from the album's stored value. updateAlbumTags
     * clears a flag before it tries that update, so after a failure a second tap skips the field
     * until it is edited again.
     */
    private boolean albumChanged = false;
    private boolean artistChanged = false;
    private boolean yearChanged = false;

    /**
     * Passed to every Picasso load of the art view; AlbumArtPaletteTarget is given this activity
     * when built.
     */
    Callback artTarget = new AlbumArtPaletteTarget(this);

    // Static entry points to the private helpers for the listener classes
    static void applySwatch(AlbumEditorActivity activity, Palette.Swatch swatch) {
        activity.applyDynamicColors(swatch);
    }

    static void openWebSearch(AlbumEditorActivity activity, String search) {
        activity.searchOnline(search);
    }

    /**
     * onCreate reads the album back under this same extra key, and onBackPressed plays the reverse
     * of these slide animations.
     */
    public static void start(Activity activity, Album album) {
        Intent intent = new Intent(activity, AlbumEditorActivity.class);
        intent.putExtra("in.who.taged.activity.ALBUM", album);
        activity.startActivity(intent);
        activity.overridePendingTransition(SLIDE_IN, SLIDE_OUT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Runs before setContentView so the chosen theme is in effect when the layout inflates.
        ThemeUtils.applyTheme(this, preferences);

        setContentView(R.layout.activity_album_editor);
        // Binds views and listeners through AlbumEditorActivity$$ViewBinder; from here on the text
        // watchers are live.
        ButterKnife.bind(this);

        StatusBarColorHelper.applyStatusBarColor(this, Color.BLACK);
        int darkPrimary = AppUtils.getThemeColor(this, R.attr.colorPrimaryDark);

        // On Lollipop and later the status bar colour is set again, to transparent for the dark
        // theme and otherwise to the theme's primary dark colour.
        if (VersionUtils.isLollipopOrLater()) {
            getWindow().setStatusBarColor(AppUtils.isDarkTheme(this) ? transparent : darkPrimary);
        }
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(AppUtils.isDarkTheme(this) ? "" : getString(R.string.app_name));
        }

        // Must come before populateFields, which reads every shown value from album.
        album = getIntent().getParcelableExtra("in.who.taged.activity.ALBUM");

        // Setting the texts here fires the watchers, but each text equals the album's own value,
        // so all three flags stay false.
        populateFields();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_album_editor, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The placeholder name "<unknown>" hides the delete action; the check runs each time the
        // menu is prepared.
        if (album.getName().equals("<unknown>")) {
            menu.findItem(R.id.action_delete).setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        switch (item.getItemId()) {
            case R.id.action_album_songs:
                // Opens a dialog for this album's songs, keyed by the album id.
                SongDialogFragment albumDialogFragment = SongDialogFragment.newInstance(album.getId());
                albumDialogFragment.show(getSupportFragmentManager(), SongDialogFragment.class.getName());
                break;
            case R.id.action_album_info:
                showInfo();
                break;
            case R.id.action_delete:
                confirmDelete();
                break;
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the image-pick request code with a returned Intent leads to updateAlbumArt.
        if (requestCode == REQUEST_PICK_IMAGE && data != null) {
            updateAlbumArt(data.getData());
        }
        // On Lollipop and later every result, whatever its request code, is also handed to
        // SdCardAccess.
        if (VersionUtils.isLollipopOrLater()) {
            SdCardAccess.onActivityResult(this, requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Plays the reverse of the slide animations used by start.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Copies the picked image into a new file and points the album's art at that copy. On success
     * it reloads the view, posts an update event and shows the done button; either way it shows a
     * message.
     */
    private void updateAlbumArt(Uri uri) {
        String originalPath = MediaStoreUtils.getPathFromUri(this, uri);
        // The copy is a dot-prefixed file under the media provider's data folder, named by the
        // current time in milliseconds plus the source file's extension, so repeated picks produce
        // distinct names.
        String coverPath = Environment.getExternalStorageDirectory()
                + "/Android/data/com.android.providers.media/."
                + System.currentTimeMillis()
                + FileUtils.getFileExtension(new File(originalPath).getName());

        boolean success;

        // Creates the target folder before the copy so that the directory of coverPath exists.
        File coverHolder = new File(coverPath).getParentFile();
        coverHolder.mkdirs();

        FileUtils.copyFile(originalPath, coverPath);
        // The result of this call alone decides which message is shown.
        success = MediaDataUpdater.updateAlbumArt(this, album.getId(), coverPath);

        if (success) {
            Picasso.with(this)
                    .load(new File(coverPath))
                    .placeholder(R.drawable.ph_album_dark)
                    .into(ivAlbumArt, artTarget);

            EventBus.getDefault().postSticky(new AlbumUpdateEvent(1, album.getId()));
            showDoneButton();

            AppUtils.showSnackbar(etAlbum, getString(R.string.update_album_art_success));
        } else {
            AppUtils.showSnackbar(etAlbum, getString(R.string.update_album_art_failed));
        }
    }

    @OnTextChanged(value = R.id.et_album, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onAlbumChanged(CharSequence s) {
        // Compares the whole text with the stored name, so editing back to the original clears the
        // flag; once shown, the done button stays visible.
        albumChanged = !s.toString().equals(album.getName());
        if (albumChanged) {
            showDoneButton();
        }
    }

    @OnTextChanged(value = R.id.tv_artist, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onArtistChanged(CharSequence s) {
        artistChanged = !s.toString().equals(album.getArtist());
        if (artistChanged) {
            showDoneButton();
        }
    }

    @OnTextChanged(value = R.id.et_year, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onYearChanged(CharSequence s) {
        // The year is compared as text, so "2001" against a stored 2001 counts as unchanged while
        // "02001" counts as changed.
        yearChanged = !s.toString().equals(String.valueOf(album.getYear()));
        if (yearChanged) {
            showDoneButton();
        }
    }

    @OnClick({R.id.iv_album_art})
    void showUpdateImageDialog(View view) {
        // Offers local storage, web search and removal of the art as the three list items.
        CharSequence[] items = {getString(R.string.local_storage), getString(R.string.web_search), getString(R.string.remove_album_art)};
        new MaterialDialog.Builder(this)
                .title(R.string.update_album_art_title)
                .items(items)
                .itemsCallback(new AlbumArtDialogListener(this))
                .show();
    }

    /**
     * Saves the changed fields to the MediaStore and, if ID3 editing is enabled, starts an {@link AlbumTagTask}.
     *
     * @param view view
     */
    @OnClick({R.id.fab_done})
    void updateAlbumTags(View view) {
        // On Lollipop and later, if SD card access has not been requested, nothing is saved and
        // the activity stays open, so the user must tap done again after the access dialog.
        if (VersionUtils.isLollipopOrLater() && !SdCardAccess.hasRequestedSdAccess(this)) {
            SdCardAccess.showSdCardDialog(this);
            return;
        }

        // True if at least one of the three updates succeeds; a failed update only shows a toast
        // and does not stop the others.
        boolean databaseChanged = false;
        // The values the media store holds after the updates below: each takes the edited value
        // once its update succeeds. AlbumTagTask writes these into the files.
        String savedArtist = album.getArtist();
        String savedName = album.getName();
        String savedYear = String.valueOf(album.getYear());

        if (artistChanged) {
            artistChanged = false;

            // Values are trimmed before saving, so " Live " is stored as "Live".
            String artist = etArtist.getEditableText().toString().trim();
            boolean success = MediaDataUpdater.updateAlbumArtist(this, album.getId(), artist);
            if (success) {
                databaseChanged = true;
                savedArtist = artist;
            } else {
                Toast.makeText(this, R.string.update_artist_failed, Toast.LENGTH_SHORT).show();
            }
        }
        if (albumChanged) {
            albumChanged = false;

            String name = etAlbum.getEditableText().toString().trim();
            boolean success = MediaDataUpdater.updateAlbumName(view.getContext(), album.getId(), name);
            if (success) {
                databaseChanged = true;
                savedName = name;
            } else {
                Toast.makeText(view.getContext(), R.string.update_album_failed, Toast.LENGTH_SHORT).show();
            }
        }
        if (yearChanged) {
            yearChanged = false;

            String year = etYear.getEditableText().toString().trim();
            // A rename above gives the songs the new name's album id: look the id up by the saved name.
            boolean success = MediaDataUpdater.updateAlbumYear(view.getContext(), MediaQueries.getAlbumIdByName(this, savedName), year);
            if (success) {
                databaseChanged = true;
                savedYear = year;
            } else {
                Toast.makeText(view.getContext(), R.string.update_year_failed, Toast.LENGTH_SHORT).show();
            }
        }

        // Notify changes only if database was actually updated
        if (databaseChanged) {
            EventBus.getDefault().postSticky(new AlbumUpdateEvent(2, album.getId()));
            EventBus.getDefault().postSticky(new TagUpdateEvent(1, 0));

            // Update tags
            if (FileUtils.isExternalStorageWritable() && preferences.getBoolean(getString(R.string.key_edit_id3), false)) {
                // Runs only when external storage is writable and the ID3 preference is on. The
                // task gets the saved name, artist and year, and holds this activity only
                // through a weak reference, so it does not by itself keep the finished activity in
                // memory.
                new AlbumTagTask(
                        savedName,
                        savedArtist,
                        savedYear, new WeakReference<>(this)).execute();
            }
        }
        // Reached whether or not any update succeeded, so the editor closes after every save
        // attempt that passes the SD card check.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private void searchOnline(String search) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.google_search_url) + search));
        // Checking for a handler first avoids the exception startActivity throws when no app can
        // open the URL; without a handler a snackbar is shown instead.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            Snackbar.make(etAlbum, getString(R.string.no_browser_found), Snackbar.LENGTH_SHORT).show();
        }
    }

    private void confirmDelete() {
        // The album name is formatted into the message, which is rendered as HTML;
        // AlbumDeleteDialogListener is given this activity.
        new MaterialDialog.Builder(this)
                .title(R.string.delete_album_title)
                .content(Html.fromHtml(String.format(getString(R.string.delete_album), album.getName())))
                .positiveText(R.string.delete)
                .negativeText(android.R.string.cancel)
                .onPositive(new AlbumDeleteDialogListener(this))
                .show();
    }

    private void showInfo() {
        new MaterialDialog.Builder(this)
                .title(R.string.info_title)
                .content(getResources().getString(R.string.album_info))
                .positiveText(android.R.string.ok)
                .show();
    }

    /**
     * Fills the three text fields from the album, then loads its art by album id with placeholders
     * matched to the theme and sends the result to artTarget.
     */
    private void populateFields() {
        etAlbum.setText(album.getName());
        etArtist.setText(album.getArtist());
        etYear.setText(String.valueOf(album.getYear()));

        Uri albumArtUri = AppUtils.getAlbumArtUri(album.getId());

        Picasso.with(this)
                .load(albumArtUri)
                .fit()
                .placeholder(ThemeUtils.isLightTheme() ? R.drawable.ph_album_light : R.drawable.ph_album_dark)
                .error(!ThemeUtils.isLightTheme() ? R.drawable.ph_album_dark : R.drawable.ph_album_light)
                .into(ivAlbumArt, artTarget);
    }

    final void showDoneButton() {
        // Acts only on an invisible button, so repeated calls from the watchers do nothing after
        // the first.
        if (fabDone.getVisibility() == View.INVISIBLE) {
            fabDone.show();
        }
    }

    /**
     * Colours the root background and the collapsing toolbar's scrim from the swatch, but only in
     * the dark theme with the dynamic-theme setting on; otherwise it does nothing.
     */
    private void applyDynamicColors(Palette.Swatch swatch) {
        applyDynamicColors(swatch.getRgb(), swatch.getRgb());
    }

    /**
     * After the art is removed, puts the theme's background colour and primary scrim colour back
     * where applyDynamicColors set the swatch's, under the same conditions.
     */
    void resetColors() {
        applyDynamicColors(AppUtils.getThemeColor(this, android.R.attr.colorBackground),
                AppUtils.getThemeColor(this, R.attr.colorPrimary));
    }

    private void applyDynamicColors(int background, int scrim) {
        if (AppUtils.isDarkTheme(this)) {
            boolean useDynamicColors = preferences.getBoolean(AppUtils.getString(this, R.string.key_dynamic_theme), false);
            if (useDynamicColors) {
                CoordinatorLayout root = ButterKnife.findById(this, R.id.coordinator_layout);
                CollapsingToolbarLayout collapsingToolbarLayout = ButterKnife.findById(this, R.id.collapsing_toolbar);

                ColorAnimator.animateBackground(background, root);

                collapsingToolbarLayout.setContentScrimColor(scrim);
            }
        }
    }
}
