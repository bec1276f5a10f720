// Stand-in for the QHVC video SDK's player (com.qihoo.videocloud.QHVCPlayer), not served by any
// registry. A renderer, so a plain stand-in: prepareAsync reports prepared, a 1280x720 video size and
// one net-stats sample on the main thread; snapshot gives a blank frame; the recorder writes a small
// file; seek/progress move a position over a one-minute clip. SEI payloads the camera's stream carries
// (streamSei, stand-in only) go to the SEI listener of every player not released, on the main thread.
// Only the members this app calls.
package com.qihoo.videocloud;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.qihoo.videocloud.view.QHVCTextureView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;

public class QHVCPlayer implements IQHVCPlayerAdvanced {
    private static final int WIDTH = 1280;
    private static final int HEIGHT = 720;
    /** stand-in clip length for cloud videos */
    private static final int DURATION_MS = 60_000;

    private static final AtomicInteger HANDLES = new AtomicInteger(1);

    /** players not released, which receive the stream's SEI payloads */
    private static final Set<QHVCPlayer> LIVE = new CopyOnWriteArraySet<>();

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnCustomizeSeiMetaListener onSei;
    private final int handle = HANDLES.getAndIncrement();
    private String url;
    private boolean prepared;
    private boolean playing;
    private boolean paused;
    private boolean mute;
    private boolean released;
    private int position;
    private String recordPath;
    private OnRecordListener recordListener;

    private OnPreparedListener onPrepared;
    private OnInfoListener onInfo;
    private OnErrorListener onError;
    private OnVideoSizeChangedListener onSize;
    private onProgressChangeListener onProgress;
    private OnBufferingEventListener onBuffering;
    private OnCompletionListener onCompletion;
    private OnPlayerNetStatsListener onNetStats;

    public QHVCPlayer(Context context) {
        LIVE.add(this);
    }

    /** Stand-in only: the stream carries one SEI payload; each player hands it to its listener. */
    public static void streamSei(byte[] payload) {
        for (QHVCPlayer player : LIVE) {
            player.main.post(() -> {
                if (!player.released && player.onSei != null) player.onSei.onCustomizeSeiMeta(5, new byte[16], payload);
            });
        }
    }

    @Override
    public void setDataSource(int type, String url, String channelId, String userId, Map<String, Object> options) throws Exception {
        if (url == null) {
            throw new IllegalArgumentException("url is null");
        }
        this.url = url;
    }

    @Override
    public void setDisplay(QHVCTextureView view) {
    }

    @Override
    public void prepareAsync() {
        main.post(() -> {
            if (released || url == null) {
                return;
            }
            prepared = true;
            if (onPrepared != null) onPrepared.onPrepared();
            if (onSize != null) onSize.onVideoSizeChanged(handle, WIDTH, HEIGHT);
            if (onInfo != null) onInfo.onInfo(handle, 2012, 0);
            if (onNetStats != null) onNetStats.onPlayerNetStats(handle, 200 * 1024, 4 * 1024, 15, 25, 15, 1600, 0, 0, 0);
        });
    }

    @Override
    public void start() {
        playing = prepared && !released;
        paused = false;
    }

    @Override
    public void pause() {
        paused = true;
    }

    @Override
    public void stop() {
        playing = false;
    }

    @Override
    public void release() {
        released = true;
        playing = false;
        LIVE.remove(this);
    }

    @Override
    public void seekTo(int positionMs) {
        position = Math.max(0, Math.min(positionMs, DURATION_MS));
        main.post(() -> {
            if (onProgress != null) onProgress.onProgressChange(handle, position, DURATION_MS);
            if (position >= DURATION_MS && onCompletion != null) onCompletion.onCompletion(handle);
        });
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public boolean isMute() {
        return mute;
    }

    @Override
    public void setMute(boolean mute) {
        this.mute = mute;
    }

    @Override
    public int startRecorder(String path, String format, Map<String, Object> options, OnRecordListener listener) {
        if (!playing || path == null) {
            return -1;
        }
        recordPath = path;
        recordListener = listener;
        return 0;
    }

    @Override
    public int stopRecorder() {
        if (recordPath == null) {
            return -1;
        }
        final String path = recordPath;
        final OnRecordListener listener = recordListener;
        recordPath = null;
        recordListener = null;
        boolean ok;
        File file = new File(path);
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // ftyp box of an empty mp4: a small file the gallery can list
            out.write(new byte[]{0, 0, 0, 20, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'm', 'p', '4', '1'});
            ok = true;
        } catch (Exception e) {
            ok = false;
        }
        final boolean success = ok;
        if (listener != null) {
            main.post(() -> {
                if (success) listener.onRecordSuccess();
                else listener.onRecordFailed(-1);
            });
        }
        return success ? 0 : -1;
    }

    @Override
    public void snapshot(QHVCSnapshotListener listener) {
        main.post(() -> {
            if (!prepared || released) {
                listener.onError(-1, "player not prepared");
                return;
            }
            Bitmap bitmap = Bitmap.createBitmap(WIDTH / 4, HEIGHT / 4, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.BLACK);
            listener.onSuccess(bitmap);
        });
    }

    @Override
    public void setOnCustomizeSeiMetaListener(OnCustomizeSeiMetaListener listener) {
        onSei = listener;
    }

    @Override
    public void setOnPlayerNetStatsListener(OnPlayerNetStatsListener listener) {
        onNetStats = listener;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPrepared = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        onInfo = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        // Stored but never called here, so no playback error ever reaches the listener from this
        // stub.
        onError = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onSize = listener;
    }

    @Override
    public void setOnProgressChangeListener(onProgressChangeListener listener) {
        onProgress = listener;
    }

    @Override
    public void setOnBufferingEventListener(OnBufferingEventListener listener) {
        // Stored but never called: this stub raises no buffering start, progress or stop events.
        onBuffering = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletion = listener;
    }

    /**
     * Ignored in this stub: seekTo reports only progress and completion, never a finished seek.
     */
    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
    }

    /**
     * Ignored, so no buffering percentage ever arrives.
     */
    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
    }
}
