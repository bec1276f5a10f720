/*
 * ViewModel that listens for a sound-encoded provisioning code on a background thread.
 * startListening uses the injected AudioSource or a new microphone source, then starts a worker
 * thread. That thread feeds 1024-sample blocks to a SoundDecoder until a frame is decoded, the
 * source ends or 60 seconds pass. The worker field doubles as the stop signal: listen keeps going
 * only while it still names the current thread. Results are posted to the LiveData from the worker
 * thread.
 */
package com.q360.fastconnect.api.logic.soundbird;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.q360.fastconnect.api.bean.ModelMsg;

/**
 * 听设备发出的声波配网码。界面观察 getBindResult()：id 1 收到（data 为 byte[]），id 2 超时没收到。
 * 解码交给 SoundDecoder（FSK：两个频率表示 0/1，每位 bitMillis 毫秒，前导 0xAA 0xAA 同步，
 * 然后 1 字节长度、数据、1 字节异或校验）
 */
public class ReceiveSoundModel extends ViewModel {
    static final int SAMPLE_RATE = 16000;
    /**
     * Counted from the start of listen and checked only after each read returns.
     */
    static final long LISTEN_TIMEOUT_MS = 60_000L;

    private final MutableLiveData<ModelMsg> result = new MutableLiveData<>();
    /**
     * Names the one live worker; a stale thread sees the change and ends without posting.
     */
    private volatile Thread worker;
    private volatile AudioSource source;

    /** 声音来源：默认是麦克风，测试可以换成一段录音 */
    public interface AudioSource {
        /** 读入 PCM 16 位单声道采样，返回读到的个数，-1 表示结束 */
        int read(short[] buffer);

        void close();
    }

    public LiveData<ModelMsg> getBindResult() {
        return result;
    }

    public void setAudioSource(AudioSource source) {
        this.source = source;
    }

    public synchronized void startListening() {
        // Any earlier listener is stopped first, and synchronized keeps two starts from racing
        // over the worker field.
        stopListening();
        // A new MicSource is created for each start when no source is injected.
        final AudioSource in = source != null ? source : new MicSource();
        Thread t = new Thread(() -> listen(in), "receive-sound");
        worker = t;
        t.start();
    }

    public synchronized void stopListening() {
        Thread t = worker;
        worker = null;
        if (t != null) {
            // The loop in listen also stops at its next check, because worker no longer names that
            // thread.
            t.interrupt();
        }
    }

    private void listen(AudioSource in) {
        SoundDecoder decoder = new SoundDecoder(SAMPLE_RATE);
        short[] buffer = new short[1024];
        long start = System.currentTimeMillis();
        try {
            while (worker == Thread.currentThread()) {
                int n = in.read(buffer);
                // A read of 0 samples continues; a negative count or more than 60000 ms since
                // start ends the loop.
                if (n < 0 || System.currentTimeMillis() - start > LISTEN_TIMEOUT_MS) {
                    break;
                }
                byte[] payload = decoder.feed(buffer, n);
                if (payload != null) {
                    post(1, payload);
                    // Returning skips the timeout message; finally still closes the source.
                    return;
                }
            }
            // A listener that was stopped posts nothing, so a restart never receives a stale
            // timeout.
            if (worker == Thread.currentThread()) {
                post(2, null);
            }
        } finally {
            in.close();
        }
    }

    /**
     * postValue is used because this runs on the worker thread; values posted in quick succession
     * may reach observers as only the latest.
     */
    private void post(int id, Object data) {
        ModelMsg msg = ModelMsg.obtain();
        msg.id = id;
        msg.data = data;
        result.postValue(msg);
    }

    @Override
    protected void onCleared() {
        stopListening();
    }

    private static class MicSource implements AudioSource {
        private AudioRecord record;

        @SuppressLint("MissingPermission")
        MicSource() {
            // getMinBufferSize returns a negative error code on failure; Math.max then falls back
            // to 2048 bytes.
            int size = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            try {
                record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, Math.max(size, 2048));
                record.startRecording();
            } catch (RuntimeException e) {
                if (record != null) {
                    record.release();
                }
                record = null;
            }
        }

        @Override
        public int read(short[] buffer) {
            return record == null ? -1 : record.read(buffer, 0, buffer.length);
        }

        @Override
        public void close() {
            if (record != null) {
                try {
                    // stop throws if recording never started; the exception is ignored so that
                    // release still runs.
                    record.stop();
                } catch (IllegalStateException ignored) {
                }
                record.release();
                record = null;
            }
        }
    }
}
