/*
 * Records voice messages for a lifecycle-bound view. startVoiceRecording obtains permissions,
 * creates a cache file and starts the native recorder; stopVoiceRecording stops it, saves the file
 * and passes the saved Uri to each Listener. The recording check reads Instance.Recording, while
 * mIsRecording mirrors the state for LiveData observers. The temporary file made by a start is
 * kept in a field and consumed by the next stop.
 */
package cz.dorvezo.softphone.message.mvxview;

import android.Manifest;
import android.net.Uri;
import android.text.format.DateFormat;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.app.Application;
import cz.dorvezo.common.viewmvx.BaseObservablePresenterMvx;
import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.libsoftphone.Instance;
import cz.dorvezo.libsoftphone.filestorage.FileStorageManager;
import cz.dorvezo.libsoftphone.permission.Permission;
import cz.dorvezo.softphone.util.RecordingPlayer;
import cz.dorvezo.util.ToastUtil;

import java.io.File;
import java.util.Date;

public class VoiceRecorderPresenter extends BaseObservablePresenterMvx<VoiceRecorderPresenter.Listener>
{
    public interface Listener {

        /**
         * Receives the saved recording's Uri, or null when the recorder failed to start.
         */
        void onRecordingComplete(Uri recordingUri);
    }

    private final MutableLiveData<Boolean> mIsRecording = new MutableLiveData<>(false);

    private final Permission mRecorderPermission = Permission.fromStrings(
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    );

    /**
     * Assigned on each start and read by stopVoiceRecording when saving.
     */
    private File mTempRecordingFile;

    public VoiceRecorderPresenter(@NonNull LifecycleOwner owner)
    {
        super(owner);
    }

    @Override
    public void onLifecycleEvent(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event)
    {
        // Ending the owner's lifecycle stops a running recording so it is saved and listeners are
        // notified; when nothing records the call returns at once.
        if (event.equals(Lifecycle.Event.ON_DESTROY)) {
            stopVoiceRecording();
        }
    }

    public boolean isVoiceRecording()
    {
        return Instance.Recording.isRecording();
    }

    public LiveData<Boolean> getIsVoiceRecording()
    {
        return mIsRecording;
    }

    public void startVoiceRecording()
    {
        // Calls while the engine already records are ignored.
        if (isVoiceRecording()) {
            return;
        }

        if (!mRecorderPermission.isGranted()) {
            // The callback reports a status that may concern one permission, so the whole set is
            // checked again before re-entering this method, which then passes the permission check
            // and continues below; a denial resets the LiveData and shows a toast.
            mRecorderPermission.request((permission, status) -> {
                if (status == Permission.Status.Granted) {
                    if (mRecorderPermission.isGranted()) {
                        startVoiceRecording();
                    }
                } else {
                    mIsRecording.setValue(false);
                    ToastUtil.longToast(R.string.missing_permission);
                }
            });
            return;
        }

        // The current date is formatted with a pattern from resources and inserted into the
        // file-name template, so each recording gets its own cache file.
        CharSequence formattedDate = DateFormat.format(
                AndroidUtil.getResources().getText(R.string.media_file_name_formate),
                new Date()
        );
        final String fileName = String.format(AndroidUtil.getResources().getText(R.string.recorded_file_name).toString(),
                formattedDate);
        mTempRecordingFile = FileStorageManager.getInstance().createCacheFile(fileName);
        mTempRecordingFile.deleteOnExit();

        // On success any RecordingPlayer playback is stopped; on failure every listener receives
        // null and the LiveData stays false.
        if (Instance.Recording.start(mTempRecordingFile, "opus")) {
            mIsRecording.setValue(true);
            Application.getService(RecordingPlayer.class).stop(false);
        }
        else {
            mIsRecording.setValue(false);
            for (Listener listener : getListeners()) {
                listener.onRecordingComplete(null);
            }
        }
    }

    public void stopVoiceRecording()
    {
        if (!isVoiceRecording()) {
            return;
        }

        // The recorder is stopped before the file is passed to save, so the saved file holds the
        // finished recording.
        Instance.Recording.stop();
        final String recordingStorage = Instance.preferences.recordingStorage.get();
        // Internal recording storage selects the internal category, anything else category 0
        Uri recordingUri = FileStorageManager.getInstance().save(
                mTempRecordingFile,
                1,
                recordingStorage.contains("recording(internal)")
                        ? FileStorageManager.CATEGORY_INTERNAL
                        : 0
        );

        // Listeners get whatever Uri save returned for the saved file.
        mIsRecording.setValue(false);
        for (Listener listener : getListeners()) {
            listener.onRecordingComplete(recordingUri);
        }
    }
}
