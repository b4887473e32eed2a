/*
 * Builds a vertical layout in code: a button whose text follows the presenter's recording state,
 * and a text view showing the Uri the presenter reports. Clicks toggle recording through the
 * presenter. Permission answers from the system are handed on to Permission.
 */
package cz.dorvezo.softphone.message;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ReportFragment;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.libsoftphone.permission.Permission;
import cz.dorvezo.softphone.message.mvxview.VoiceRecorderPresenter;

/**
 * The launcher: one button that starts and stops a voice message, and the saved recording's Uri.
 */
public class VoiceMessageActivity extends Activity implements LifecycleOwner {
    /**
     * The Activity supplies its own LifecycleRegistry; ReportFragment.injectIfNeededIn below
     * drives it from the framework's lifecycle callbacks, which the presenter and the observe call
     * depend on.
     */
    private final LifecycleRegistry mLifecycle = new LifecycleRegistry(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReportFragment.injectIfNeededIn(this);
        // Set before the presenter is made, so anything reached from here that asks AndroidUtil
        // for the Activity finds this one.
        AndroidUtil.setActivity(this);

        // The app's resources rather than this Activity's, so strings come through the
        // Application's ResourcesProvider.
        final Resources resources = AndroidUtil.getResources();
        final VoiceRecorderPresenter presenter = new VoiceRecorderPresenter(this);
        final Button button = new Button(this);
        final TextView saved = new TextView(this);
        presenter.getIsVoiceRecording().observe(this, (recording) ->
                button.setText(resources.getText(recording ? R.string.stop_recording : R.string.record)));
        // The listener may receive a null Uri; getString formats it with %s, so a null shows as
        // the text null.
        presenter.registerListener((uri) -> saved.setText(resources.getString(R.string.recording_saved, uri)));
        button.setOnClickListener((view) -> {
            if (presenter.isVoiceRecording()) {
                presenter.stopVoiceRecording();
            } else {
                presenter.startVoiceRecording();
            }
        });

        final LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(button);
        layout.addView(saved);
        setContentView(layout);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return mLifecycle;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Every answer is passed on whatever its request code, and Permission uses only the grant
        // results.
        Permission.onRequestPermissionsResult(grantResults);
    }
}
