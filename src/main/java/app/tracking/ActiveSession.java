/*
 * Session subclass that hands a recorded payload to an upload queue when j runs while super.e is
 * false. The recorder and uploader fields are assigned outside the constructor and must be set
 * before that call. b returns a new empty builder each time.
 */
package app.tracking;

import com.dynatrace.android.agent.m_2;
import com.dynatrace.android.agent.o_2;
import com.dynatrace.android.agent.s_2;

import app.action.ActionListener;
import app.payload.SessionPayload;
import app.queue.UploadQueue;
import app.recording.SessionRecorder;
import app.upload.Uploader;

public final class ActiveSession extends m_2 {

    public SessionRecorder recorder ;
    public Uploader<SessionPayload> uploader ;

    public ActiveSession(String serverId, s_2 cfg, long timestamp, ActionListener actionListener, int sessionNumber, boolean isServerConfigurationSet,  o_2 uuidGenerator) {
        super(serverId, cfg, timestamp, actionListener, sessionNumber, isServerConfigurationSet, uuidGenerator);
    }

    @Override
    public final StringBuilder b() {
        return new StringBuilder();
    }

    @Override
    public final void j(boolean endSession) {
        // The endSession argument is ignored, and the parent is always called with false.
        if (!super.e) {
            super.j(false);
            SessionRecorder recorderRef = recorder;
            Uploader<SessionPayload> uploaderRef = uploader;
            // the payload is attached and queued only once per uploader
            if (uploaderRef.sentFlag().compareAndSet(false, true)) {
                uploaderRef.setPayload(recorderRef.payloadSource.createPayload());
                UploadQueue.enqueue(uploaderRef);
            }
        }
    }
}
