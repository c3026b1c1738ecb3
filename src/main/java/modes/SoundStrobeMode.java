/*
 * Opens a mono 16-bit microphone recording at 44.1 kHz on start and polls it on the scheduler
 * until stop. Unlike the other modes it does not light the module at start; the first poll, 50 ms
 * later, decides.
 */
package modes;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;

import modules.LightModule;

/**
 * Flashes with the music: every 50 ms it reads what the microphone heard since, and the light is
 * on while the loudest sample passes the threshold.
 */
public class SoundStrobeMode extends LightMode {
    private static final int SAMPLE_RATE = 44100;
    private static final int LOUD_AMPLITUDE = 8000;
    private static final long LISTEN_PERIOD = 50;

    private final Scheduler scheduler;
    private Scheduler.Worker worker;
    private AudioRecord recorder;
    private short[] buffer;

    public SoundStrobeMode(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void start(LightModule module) {
        this.module = module;
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        // getMinBufferSize counts bytes and each 16-bit sample takes two, so the buffer holds half
        // as many shorts.
        buffer = new short[bufferSize / 2];
        recorder.startRecording();
        worker = scheduler.createWorker();
        worker.schedule(this::listen, LISTEN_PERIOD, TimeUnit.MILLISECONDS);
    }

    private void listen() {
        // The non-blocking read returns whatever has arrived, possibly nothing; a count of zero or
        // less leaves loudest at 0 and the light off.
        int read = recorder.read(buffer, 0, buffer.length, AudioRecord.READ_NON_BLOCKING);
        int loudest = 0;
        for (int i = 0; i < read; i++) {
            // Samples are widened to int before abs, so -32768 gives 32768; a sample of -9000
            // gives 9000, which is above 8000 and lights the module.
            loudest = Math.max(loudest, Math.abs(buffer[i]));
        }
        if (loudest > LOUD_AMPLITUDE) {
            module.turnOn();
        } else {
            module.turnOff();
        }
        worker.schedule(this::listen, LISTEN_PERIOD, TimeUnit.MILLISECONDS);
    }

    @Override
    public void stop() {
        worker.dispose();
        // The recorder is stopped and released only after the worker is disposed, so no later poll
        // reads from a released recorder.
        recorder.stop();
        recorder.release();
        super.stop();
    }
}
