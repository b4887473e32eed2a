/*
 * Each test replaces the registered RecordingPlayer with one that only counts stop calls, before
 * the Activity and its presenter are built, then drives the button. Instance's static recorder
 * state is checked directly. tearDown stops any recording left running, because that static state
 * would otherwise carry over into the next test.
 */
package cz.dorvezo.softphone.message.mvxview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.TextView;

import cz.dorvezo.app.Application;
import cz.dorvezo.libsoftphone.Instance;
import cz.dorvezo.softphone.message.VoiceMessageActivity;
import cz.dorvezo.softphone.util.RecordingPlayer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Voice recording from the launcher's button: permission, start, save and stop. */
@RunWith(RobolectricTestRunner.class)
public class VoiceRecorderPresenterTest {
    /**
     * The answer helper reports one result for each of these three permissions.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private final Context mContext = RuntimeEnvironment.getApplication();
    /**
     * Counts RecordingPlayer.stop calls; the override never reaches MediaPlayer.
     */
    private int mPlayerStops;
    private ActivityController<VoiceMessageActivity> mController;

    @Before
    public void setUp() {
        Application.putService(RecordingPlayer.class, new RecordingPlayer() {
            @Override
            public void stop(boolean reset) {
                mPlayerStops++;
            }
        });
        mController = Robolectric.buildActivity(VoiceMessageActivity.class).setup();
    }

    @After
    public void tearDown() {
        if (Instance.Recording.isRecording()) {
            // Instance.Recording.start refuses while a file is active, so a recording left from
            // one test would make the next test's start fail.
            Instance.Recording.stop();
        }
    }

    private TextView view(int index) {
        final ViewGroup content = mController.get().findViewById(android.R.id.content);
        // Index 0 is the button and index 1 is the saved-Uri text view, the order in which
        // VoiceMessageActivity adds them.
        return (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(index);
    }

    private void answer(int result) {
        final Activity activity = mController.get();
        // Fails unless the click really asked the system for permissions.
        assertNotNull(shadowOf(activity).getLastRequestedPermission());
        // Request code 1 matches Permission's own, though the Activity passes answers on whatever
        // the code; all three permissions get the same result.
        activity.onRequestPermissionsResult(1, PERMISSIONS, new int[] {result, result, result});
    }

    @Test
    public void deniedPermissionToastsAndStaysStopped() {
        view(0).performClick();
        // Denied for every entry, so Permission reports Denied.
        answer(PackageManager.PERMISSION_DENIED);

        // The toast carries the packaged missing_permission string, the same text
        // ResourcesProviderTest expects for English.
        assertEquals("Recording needs the microphone and storage permissions", ShadowToast.getTextOfLatestToast());
        assertFalse(Instance.Recording.isRecording());
        assertEquals("Record", view(0).getText().toString());
    }

    @Test
    public void grantStartsAndSecondPressSavesInternally() throws IOException {
        view(0).performClick();
        // Grants in the shadow application as well, so checkSelfPermission, which
        // Permission.isGranted uses, agrees with the answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        answer(PackageManager.PERMISSION_GRANTED);

        assertTrue(Instance.Recording.isRecording());
        assertEquals("Stop", view(0).getText().toString());
        // Starting the recording stopped the player exactly once.
        assertEquals(1, mPlayerStops);
        final String[] cached = mContext.getCacheDir().list();
        assertEquals(1, cached.length);
        // Eight digits, an underscore, six digits and .opus, filled into the voice_%s.opus pattern
        // of recorded_file_name.
        assertTrue(cached[0], cached[0].matches("voice_\\d{8}_\\d{6}\\.opus"));

        view(0).performClick();
        // With no storage preference stored, the file is expected in the internal files dir under
        // its cache name.
        final File saved = new File(mContext.getFilesDir(), cached[0]);
        // Instance.Recording.stop writes the format name into the file, so the content opus shows
        // that stop ran before the file was moved.
        assertEquals("opus", Files.readString(saved.toPath()));
        assertEquals("Saved: file://" + saved.getPath(), view(1).getText().toString());
        assertFalse(Instance.Recording.isRecording());
        assertEquals("Record", view(0).getText().toString());
    }

    @Test
    public void destroySavesExternallyUnlessNothingRecords() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // Stores the external choice under the key that Instance.Preferences reads.
        PreferenceManager.getDefaultSharedPreferences(mContext).edit()
                .putString(Instance.Preferences.RECORDING_STORAGE, "recording(external)").apply();
        final TextView idleSaved = view(1);
        mController.destroy();
        // With nothing recording, destroying leaves the text view empty, so no Uri was reported.
        assertEquals("", idleSaved.getText().toString());

        // A fresh Activity; the press starts recording with no permission answer, because the
        // permissions were already granted above.
        mController = Robolectric.buildActivity(VoiceMessageActivity.class).setup();
        view(0).performClick();
        // The only cache file is the recording just started.
        final String name = mContext.getCacheDir().list()[0];
        mController.destroy();

        assertFalse(Instance.Recording.isRecording());
        // Destroy stopped the recording and moved the file to the external files dir, as the
        // stored preference asks.
        assertTrue(new File(mContext.getExternalFilesDir(null), name).exists());
    }

    @Test
    public void refusedStartHandsNullUri() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        final File cacheDir = mContext.getCacheDir();
        // A plain file in place of the cache dir makes creating the recording file throw, so
        // Instance.Recording.start returns false.
        Files.delete(cacheDir.toPath());
        Files.createFile(cacheDir.toPath());

        view(0).performClick();

        assertFalse(Instance.Recording.isRecording());
        // A refused start still reaches the listener, with a null Uri that prints as null.
        assertEquals("Saved: null", view(1).getText().toString());
        // The player is not stopped when the start fails.
        assertEquals(0, mPlayerStops);
    }
}
