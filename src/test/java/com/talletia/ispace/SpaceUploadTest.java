package com.talletia.ispace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.talletia.ispace.ui.UploadActivity;
import com.talletia.ispace.ui.UploadPopWindowActivity;
import com.talletia.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.file.Files;

/**
 * "Upload" in the menu offers three sources, each uploading into the folder shown: the camera
 * (a picture and its preview), a picture folder of the device (select all), and a local file
 * picked through the folders from "/".
 */
@RunWith(RobolectricTestRunner.class)
public class SpaceUploadTest extends SpaceFlow {

    private Activity main;

    @Test
    public void uploadFromCameraPicturesAndFiles() throws Exception {
        org.robolectric.Robolectric.setupContentProvider(MediaStandIn.class, MediaStore.AUTHORITY);
        main = openCloudTab();
        screen = main;
        assertTrue(waitForText("docs"));

        Activity sources = openSources();
        driver.click(R.id.upload_camera_iv);
        Intent camera = Shadows.shadowOf(sources).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera writes the photo through the address it was given
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (java.io.OutputStream out = main.getContentResolver().openOutputStream(output)) {
            out.write(new byte[] {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        }
        File photo = new File(output.getLastPathSegment());
        Shadows.shadowOf(sources).receiveResult(camera, Activity.RESULT_OK, null);
        Activity preview = driver.followNextActivity(5000);
        assertEquals(UploadActivity.class, preview.getClass());
        driver.click(R.id.ok_btn);
        uploaded(sources, preview);
        assertEquals(7, new File(disk, photo.getName()).length());

        File trip = new File(android.os.Environment.getExternalStorageDirectory(), "DCIM/Trip");
        trip.mkdirs();
        Files.write(new File(trip, "sea.jpg").toPath(), "sea".getBytes("UTF-8"));
        Files.write(new File(trip, "hill.jpg").toPath(), "hill".getBytes("UTF-8"));
        sources = openSources();
        driver.click(R.id.upload_pic_iv);
        Activity folders = driver.followNextActivity(5000);
        assertTrue(waitForText("Trip"));
        tapItem("Trip");
        Activity pictures = driver.followNextActivity(5000);
        assertEquals(UploadActivity.class, pictures.getClass());
        assertTrue(driver.visibleTexts().contains("0/2"));
        driver.click(R.id.select_all_btn);
        driver.click(R.id.ok_btn);
        uploaded(folders, pictures);
        assertEquals("hill", new String(Files.readAllBytes(new File(disk, "hill.jpg").toPath()), "UTF-8"));
        assertTrue(new File(disk, "sea.jpg").exists());

        File local = Files.createTempDirectory("local").toFile();
        Files.write(new File(local, "report.txt").toPath(), "report".getBytes("UTF-8"));
        sources = openSources();
        driver.click(R.id.upload_file_iv);
        Activity home = driver.followNextActivity(5000);
        assertTrue(waitUntil(() -> { scrollTo("tmp"); return viewWithText("tmp") != null; }));
        tapItem("tmp");
        Activity files = driver.followNextActivity(5000);
        assertTrue(waitUntil(() -> { scrollTo(local.getName()); return viewWithText(local.getName()) != null; }));
        tapItem(local.getName());
        assertTrue(waitForText("report.txt"));
        tapItem("report.txt");
        driver.click(R.id.ok_btn);
        uploaded(home, files);
        assertEquals("report", new String(Files.readAllBytes(new File(disk, "report.txt").toPath()), "UTF-8"));
    }

    /** Menu, Upload: the screen of the three sources. */
    private Activity openSources() {
        main.findViewById(R.id.search_menu_layout).performClick();
        driver.idle(10);
        tapInPopup("Upload");
        screen = null;
        Activity sources = driver.followNextActivity(5000);
        assertEquals(UploadPopWindowActivity.class, sources.getClass());
        return sources;
    }

    /** Waits for the upload screen to close with its result, which goes back to the caller. */
    private void uploaded(Activity caller, Activity upload) {
        assertTrue(waitUntil(upload::isFinishing));
        assertEquals(35, Shadows.shadowOf(upload).getResultCode());
        Shadows.shadowOf(caller).receiveResult(upload.getIntent(), 35, null);
        driver.idle(10);
        screen = null;
    }

    /**
     * The device's media store, as far as the upload screens need it: the pictures it knows, and
     * the scan the platform has it make of the file a camera picture goes to (apps below API 30
     * hand over a file: URI), keeping that URI.
     */
    public static class MediaStandIn extends android.content.ContentProvider {
        @Override
        public android.os.Bundle call(String authority, String method, String arg, android.os.Bundle extras) {
            android.os.Bundle out = new android.os.Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override public boolean onCreate() { return true; }
        /** The pictures under DCIM, as the media scanner would have found them. */
        @Override
        public android.database.Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(p);
            File[] folders = new File(android.os.Environment.getExternalStorageDirectory(), "DCIM").listFiles();
            int id = 0;
            for (File folder : folders == null ? new File[0] : folders) {
                for (File picture : folder.listFiles()) {
                    cursor.addRow(new Object[] {++id, picture.getName(), picture.getPath()});
                }
            }
            return cursor;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, android.content.ContentValues v, String s, String[] a) { return 0; }
    }
}
