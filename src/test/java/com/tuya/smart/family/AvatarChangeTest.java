/*
 * Follows a member avatar change on FamilyMemberActivity. Row 0 opens a dialog, choosing a local
 * picture starts CropActivity, its gallery request is answered with a PNG written to the cache
 * directory, and the crop result goes back to the member page. The upload waits for the storage
 * read permission. Once the permission is granted through onRequestPermissionsResult, a stored
 * object keyed under memberavatar/ and the member's headPic follow.
 */
package com.tuya.smart.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;

import com.tuya.smart.family.activity.FamilyMemberActivity;
import com.tuya.smart.family.presenter.ChangeAvatarPresenter;
import com.tuya.smart.multimedia.crop.CropActivity;
import com.tuya.smart.standin.StandInStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class AvatarChangeTest {
    @Before
    public void seed() {
        // Member 5 belongs to home 7 and starts without a headPic, so a headPic appearing marks
        // the finished upload.
        StandInStore.seed("{\"user\":{\"uid\":\"u1\"},\"homes\":[{\"homeId\":7,\"name\":\"Plant\",\"role\":2}],"
                + "\"members\":[{\"memberId\":5,\"homeId\":7,\"name\":\"Bo\",\"role\":0}]}");
    }

    @Test
    public void pickedPictureIsCroppedUploadedOnceStorageIsAllowedAndBecomesTheHeadPicture() throws Exception {
        FamilyMemberActivity page = MemberPages.memberPage(7, 5);
        MemberPages.row(page, 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.choose_from_local).performClick();
        // Built from the intent that the local-picture choice queued on the member page.
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // The source image is 80x60; the crop must return it 50 px wide, as asserted below.
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // CropActivity requests a picture when it starts, and that request is answered with
        // RESULT_OK and the file's URI.
        Intent gallery = shadowOf(crop).getNextStartedActivity();
        shadowOf(crop).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals(50, ((Bitmap) shadowOf(crop).getResultIntent().getParcelableExtra("data")).getWidth());
        MemberPages.giveBack(page, crop);
        ShadowLooper.idleMainLooper();
        // storage not yet allowed: the picture waits
        assertTrue(StandInStore.get().table("storage").isEmpty());

        // Grants the permission, then delivers the callback with ChangeAvatarPresenter's request
        // code, which lets the waiting upload go ahead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        page.onRequestPermissionsResult(ChangeAvatarPresenter.READ_EXTERNAL_CODE,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // The upload completes after the callback returns, so the test polls until headPic is set.
        MemberPages.await(() -> StandInStore.get().find("members", "memberId", 5).getString("headPic") != null);

        String cloudKey = StandInStore.get().table("storage").get(0).getString("cloudKey");
        assertTrue(cloudKey.startsWith("memberavatar/"));
        // headPic is the storage base address followed by the cloud key of the single stored
        // object.
        assertEquals("https://storage.standin.invalid/" + cloudKey, StandInStore.get().find("members", "memberId", 5).getString("headPic"));
    }
}
