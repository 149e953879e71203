/*
 * Calls TYRCTImageEncryptUploadManager.uploadImages through ReactHostStandIn and waits for its
 * progress events to JS. The first test uploads one readable image and one missing path. The
 * second uses an unknown device, where the image fails and nothing is stored. The third uploads
 * two files with the same name, which must both be stored as distinct entries. Results are read
 * back from the storage and photos tables of StandInStore.
 */
package com.tuya.imageuploader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.tuya.smart.standin.ReactHostStandIn;
import com.tuya.smart.standin.StandInStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EncryptImageUploadTest {

    /**
     * Polls up to 500 times, 10 ms apart, for about 5 seconds. Each round drains the main looper
     * so posted work runs, and the first event with complete true ends the wait.
     */
    private static ReadableMap awaitEnd(ReactHostStandIn host) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            // The scan holds the list's monitor, so code that adds under the same lock waits until
            // the scan ends.
            synchronized (host.getJsCalls()) {
                for (List<Object> call : host.getJsCalls()) {
                    // Each recorded call keeps its arguments at index 2. Within them, index 0
                    // holds the event name and index 1 the event map.
                    ReadableMap event = (ReadableMap) ((List<?>) call.get(2)).get(1);
                    if (event.getBoolean("complete")) {
                        return event;
                    }
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("the batch did not complete");
    }

    @Test
    public void batchUploadEncryptsStoresAndReportsEachImage() throws Exception {
        StandInStore.seed("{\"devices\":[{\"devId\":\"dev1\",\"name\":\"Cam\"}]}");
        File image = File.createTempFile("photo", ".jpg");
        byte[] plain = "jpeg bytes of a photo".getBytes("UTF-8");
        Files.write(image.toPath(), plain);
        // A path in the same directory that is never created, so one image of the batch has to
        // fail.
        String missing = new File(image.getParentFile(), "gone.jpg").getAbsolutePath();
        ReactHostStandIn host = new ReactHostStandIn(RuntimeEnvironment.getApplication(), new EncryptIamgeUploaderPackage());
        TYRCTImageEncryptUploadManager uploader =
                (TYRCTImageEncryptUploadManager) host.getModules().get("TYRCTImageEncryptUploadManager");

        uploader.uploadImages("b1", "dev1", JavaOnlyArray.of(image.getAbsolutePath(), missing));
        ReadableMap end = awaitEnd(host);

        // The first call made to JS is a batchUploadProgress event.
        assertEquals("batchUploadProgress", ((List<?>) host.getJsCalls().get(0).get(2)).get(0));
        assertEquals(1, end.getInt("uploaded"));
        assertEquals(1, end.getInt("failed"));
        assertFalse(end.getBoolean("canceled"));
        ReadableArray failed = end.getArray("failedImages");
        assertEquals(missing, failed.getMap(0).getString("imagePath"));
        assertEquals(image.getAbsolutePath(), end.getArray("uploadedImages").getMap(0).getString("imagePath"));
        JSONObject stored = StandInStore.get().table("storage").get(0);
        // The stored object is larger than the plain bytes and differs from them, so the content
        // was changed before storing. The 21 plain bytes here must give more than 21 stored.
        assertTrue(stored.getLongValue("size") > plain.length);
        assertNotEquals(new String(plain, "UTF-8"), new String(stored.getBytes("data"), "UTF-8"));
        // Only one photo row is linked to dev1, because the missing path added none.
        assertEquals(1, StandInStore.get().where("photos", "devId", "dev1").size());
    }

    @Test
    public void unknownDeviceGetsNoSignAndTheImageFails() throws Exception {
        // An empty device list, so the lookup for nodev finds nothing.
        StandInStore.seed("{\"devices\":[]}");
        File image = File.createTempFile("photo", ".png");
        ReactHostStandIn host = new ReactHostStandIn(RuntimeEnvironment.getApplication(), new EncryptIamgeUploaderPackage());
        ((TYRCTImageEncryptUploadManager) host.getModules().get("TYRCTImageEncryptUploadManager"))
                .uploadImages("b2", "nodev", JavaOnlyArray.of(image.getAbsolutePath()));
        ReadableMap end = awaitEnd(host);
        assertEquals(0, end.getInt("uploaded"));
        assertEquals(1, end.getInt("failed"));
        // The failing image leaves nothing in storage.
        assertTrue(StandInStore.get().table("storage").isEmpty());
    }

    @Test
    public void twoImagesWithTheSameNameAreBothUploaded() throws Exception {
        StandInStore.seed("{\"devices\":[{\"devId\":\"dev1\",\"name\":\"Cam\"}]}");
        // Separate temp directories let both files be named photo.jpg.
        File a = new File(Files.createTempDirectory("a").toFile(), "photo.jpg");
        File b = new File(Files.createTempDirectory("b").toFile(), "photo.jpg");
        Files.write(a.toPath(), "first photo".getBytes("UTF-8"));
        Files.write(b.toPath(), "second photo".getBytes("UTF-8"));
        ReactHostStandIn host = new ReactHostStandIn(RuntimeEnvironment.getApplication(), new EncryptIamgeUploaderPackage());
        ((TYRCTImageEncryptUploadManager) host.getModules().get("TYRCTImageEncryptUploadManager"))
                .uploadImages("b3", "dev1", JavaOnlyArray.of(a.getAbsolutePath(), b.getAbsolutePath()));
        assertEquals(2, awaitEnd(host).getInt("uploaded"));
        List<JSONObject> stored = StandInStore.get().table("storage");
        // ISO-8859-1 maps each byte to one char, so comparing the strings compares the stored
        // bytes exactly. Differing data shows the second file's content did not replace the
        // first's.
        assertNotEquals(new String(stored.get(0).getBytes("data"), "ISO-8859-1"), new String(stored.get(1).getBytes("data"), "ISO-8859-1"));
    }
}
