/*
 * Tests the photo picker against a content provider registered under the media authority, which
 * answers both album and photo queries. Album queries are told apart by the COUNT(*) column in
 * their projection. Photo queries return rows only when photos is on and the second selection
 * argument is bucket b2. The first test opens the gallery through its route and checks the album
 * list; the second drives GalleryLoader directly into a GalleryAdapter.
 */
package com.tuya.smart.gallery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.gallery.activity.GalleryActivity;
import com.tuya.smart.gallery.fragment.AlbumListFragment;
import com.tuya.smart.gallery.fragment.GalleryAdapter;
import com.tuya.smart.gallery.loader.GalleryLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /** The media store of the run: two albums (3 and 5 photos); photos only of album "b2". */
    public static class Media extends ContentProvider {
        /**
         * Static, so each test can set before loading whether photo queries return rows, whichever
         * provider instance answers.
         */
        static boolean photos;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The count column's presence selects the two fixed album rows, whatever the selection
            // and arguments.
            if (Arrays.asList(projection).contains("COUNT(*) AS count")) {
                MatrixCursor albums = new MatrixCursor(new String[]{"_id", "bucket_id", "bucket_display_name", "_data", "orientation", "count"});
                // Counts 3 and 5 add up to the 8 shown on the all-photos entry.
                albums.addRow(new Object[]{1, "b1", "Camera", "/sdcard/a.jpg", 90, 3});
                albums.addRow(new Object[]{2, "b2", "Lamps", "/sdcard/b.jpg", 0, 5});
                return albums;
            }
            // Photo cursors use the caller's projection, and MatrixCursor.addRow throws if a row's
            // eight values don't match its column count.
            MatrixCursor images = new MatrixCursor(projection);
            // args[1] is taken as the bucket id. With fewer than two arguments, or any other
            // bucket, the cursor stays empty.
            if (photos && args.length > 1 && "b2".equals(args[1])) {
                for (int i = 0; i < 5; i++) {
                    // Five rows, with ids 10 to 14 and paths p0.jpg to p4.jpg.
                    images.addRow(new Object[]{10 + i, 100, 100, "image/jpeg", 10, "/sdcard/p" + i + ".jpg", 0, 0});
                }
            }
            return images;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void media() {
        // Registers the provider under the media authority before each test, so the loaders'
        // queries reach it.
        Robolectric.setupContentProvider(Media.class, "media");
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls up to 100 rounds of a 20 ms sleep plus a looper idle, about two seconds. It
        // returns quietly on timeout, leaving the next assertion to report the failure.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void albumListPutsAllFirstWithTheSum() throws Exception {
        Media.photos = false;
        UrlRouter.execute(UrlRouter.makeBuilder(app, "gallery"));
        // The route starts the activity from the application, so the started intent is taken from
        // the application's shadow and built here.
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        activity.findViewById(R.id.gallery_album).performClick();
        ShadowLooper.idleMainLooper();
        // The album button's click shows the list in a fragment tagged album_list.
        AlbumListFragment albums = (AlbumListFragment) activity.getSupportFragmentManager().findFragmentByTag("album_list");
        RecyclerView list = albums.getView().findViewById(R.id.gallery_album_list);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // Measuring and laying out makes the RecyclerView create child views; without this,
        // getChildAt(0) would be null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(3, list.getAdapter().getItemCount());
        // Three items: the all-photos entry first, labelled with 3 + 5 = 8, then the two albums.
        assertEquals(app.getString(R.string.ty_gallery_all_img) + " (8)", ((TextView) list.getChildAt(0)).getText().toString());
    }

    @Test
    public void gridShowsOnlyTheChosenAlbum() throws Exception {
        Media.photos = true;
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GalleryAdapter adapter = new GalleryAdapter(4);
        // Loads bucket b2 into the adapter, which should end up with the five photo rows.
        GalleryLoader lamps = new GalleryLoader(host, LoaderManager.getInstance(host), "b2", null, adapter);
        lamps.load();
        waitFor(() -> adapter.getItemCount() == 5);
        assertEquals(5, adapter.getItemCount());
        // Destroys the first loader before another one starts on the same LoaderManager.
        lamps.onDestroy();
        GalleryAdapter all = new GalleryAdapter(4);
        new GalleryLoader(host, LoaderManager.getInstance(host), "b1", null, all).load();
        // A condition that is never true makes waitFor run its full two seconds, giving the b1
        // load time to deliver. b1 gets no photo rows, so the count stays 0.
        waitFor(() -> false);
        assertEquals(0, all.getItemCount());
    }
}
