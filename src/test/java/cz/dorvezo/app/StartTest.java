/*
 * Runs the real Application under Robolectric. It checks what onCreate left in the statics it
 * sets, then the layout the launcher built.
 */
package cz.dorvezo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.Button;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.libsoftphone.translations.StringsHolder;
import cz.dorvezo.softphone.message.VoiceMessageActivity;
import cz.dorvezo.softphone.util.RecordingPlayer;
import cz.dorvezo.theme.res.ResourcesProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's start: the Application from the manifest creates its services, the launcher opens. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void bootsAndOpensTheLauncherWithARecordButton() {
        // setupActivity takes the Activity through create, start and resume, so its content view
        // is already in place.
        final VoiceMessageActivity activity = Robolectric.setupActivity(VoiceMessageActivity.class);

        assertNotNull(Application.getService(StringsHolder.class));
        assertNotNull(Application.getService(RecordingPlayer.class));
        // AndroidUtil's context is the Application, whose getResources returns the provider once
        // onCreate ran.
        assertTrue(AndroidUtil.getResources() instanceof ResourcesProvider);
        final ViewGroup content = activity.findViewById(android.R.id.content);
        // The content frame's first child is the LinearLayout, and that layout's first child is
        // the button, added before the text view.
        final Button button = (Button) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        // The button shows the record string while nothing records.
        assertEquals("Record", button.getText().toString());
    }
}
