package com.velravio.outdoorpuzzlegame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.graphics.Color;

import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;

import com.velravio.outdoorpuzzlegame.activities.MainActivity;
import com.velravio.outdoorpuzzlegame.fragments.AssignmentFragment;
import com.velravio.outdoorpuzzlegame.services.communication.CommunicationJobIntentService;
import com.velravio.outdoorpuzzlegame.services.communication.PhotoUploadService;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Plays the camera and the job scheduler for the assignment upload tests. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {UploadTestBase.QueuedWork.class, UploadTestBase.RealGetBitmap.class, UploadTestBase.NotificationHistory.class})
public abstract class UploadTestBase extends AppTestBase {

    /** The job scheduler: keeps the work the app queues, for the test to run. */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class QueuedWork extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        static final List<Intent> queue = new ArrayList<>();

        @Override
        @Implementation
        public int enqueue(JobInfo job, JobWorkItem work) {
            queue.add(work.getIntent());
            return super.enqueue(job, work);
        }
    }

    /** Robolectric answers getBitmap with a blank 100x100 bitmap for any Uri; this decodes as the platform does. */
    @Implements(MediaStore.Images.Media.class)
    public static class RealGetBitmap {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    /** Keeps every notification posted, in order. */
    @Implements(NotificationManager.class)
    public static class NotificationHistory extends ShadowNotificationManager {
        static final List<Notification> posted = new ArrayList<>();

        @Override
        @Implementation
        protected void notify(String tag, int id, Notification notification) {
            posted.add(notification);
            super.notify(tag, id, notification);
        }
    }

    protected MainActivity main;

    @Before
    public void clearQueue() {
        QueuedWork.queue.clear();
        NotificationHistory.posted.clear();
    }

    @After
    public void forgetFileRoots() throws Exception {
        // FileProvider keeps the first test's file roots.
        setStatic(FileProvider.class, "sCache", new HashMap<>());
    }

    /** Opens an assignment of Harbour Hunt as the assignments list does. */
    protected AssignmentFragment openAssignment(String key) throws Exception {
        main = openHarbourHunt();
        AssignmentFragment fragment = new AssignmentFragment();
        fragment.setAssignment(key);
        main.moveToFragmentFade(fragment);
        waitUntil(() -> fragment.getView() != null && fragment.getView().findViewById(R.id.createButton).isEnabled());
        return fragment;
    }

    /** Finishes a started activity's part: hands its result back to the main screen as the system does. */
    protected void returnResult(Intent started, Activity finished) {
        shadowOf(main).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** A small JPEG as a camera writes it, with EXIF the upload must keep. */
    protected static byte[] cameraJpeg() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File file = File.createTempFile("camera", ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_MAKE, "HarbourCam");
        exif.saveAttributes();
        return Files.readAllBytes(file.toPath());
    }

    /** Runs the oldest queued work as the job scheduler does; false when nothing was queued. */
    protected boolean runQueuedWork() throws Exception {
        if (QueuedWork.queue.isEmpty()) {
            return false;
        }
        PhotoUploadService service = Robolectric.buildService(PhotoUploadService.class).create().get();
        Method handle = CommunicationJobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
        handle.setAccessible(true);
        Intent work = QueuedWork.queue.remove(0);
        assertEquals(PhotoUploadService.class.getName(), work.getComponent().getClassName());
        handle.invoke(service, work);
        return true;
    }
}
