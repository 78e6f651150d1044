/*
 * Listens to the microphone on a background thread and toggles the torch on each clap. A tap
 * starts or stops listening. Starting opens the camera, begins recording and launches a loop that
 * measures the peak of each audio block. Each quiet-to-loud change posts a toggle to the UI
 * thread. Stopping clears the flag, waits for the loop to end, and only then releases the recorder
 * and turns off and releases the camera. onPause does the same stop, so the microphone and camera
 * are held only while this screen is shown.
 */
package com.torreza.ledflashlight.flashlightandroiddev;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Flash on clap: while listening, each clap heard by the microphone switches the torch on or off.
 */
public class Flash_light_On_Clap extends AppCompatActivity {

    static final int SAMPLE_RATE = 44100;
    /**
     * A clap is a sample louder than this, out of the 32767 that 16-bit audio can reach.
     */
    static final int CLAP_THRESHOLD = 20000;

    ImageButton clap_On_Off_btn;
    TextView clapState_txt;
    Camera camera;
    AudioRecord audioRecord;
    Thread listenThread;
    /**
     * Written on the UI thread and read by the listening loop. volatile makes the loop see the
     * cleared flag and exit.
     */
    volatile boolean isListening = false;
    /**
     * Touched only on the UI thread, through setTorch, so it needs no volatile.
     */
    boolean isFlashOn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flash_light_on_clap);

        clap_On_Off_btn = findViewById(R.id.clap_On_Off_btn);
        clapState_txt = findViewById(R.id.clapState_txt);

        clap_On_Off_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isListening) {
                    stopListening();
                } else if (ContextCompat.checkSelfPermission(Flash_light_On_Clap.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(Flash_light_On_Clap.this,
                            new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                            1);
                    Toast.makeText(Flash_light_On_Clap.this, "Microphone Permission Require", Toast.LENGTH_SHORT).show();
                } else {
                    startListening();
                }
            }
        });
    }

    private void startListening() {
        // Camera.open throws RuntimeException when the camera is in use or unavailable; the claps
        // are then heard but switch nothing.
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }

        // The minimum size is in bytes. With 16-bit samples, half that many shorts fill it. For
        // example, 3584 bytes gives 1792 samples, about 40 ms at 44100 Hz.
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        audioRecord.startRecording();
        isListening = true;

        final short[] buffer = new short[bufferSize / 2];
        listenThread = new Thread(new Runnable() {
            @Override
            public void run() {
                boolean wasLoud = false;
                while (isListening) {
                    // read returns the number of samples read, or a negative error code. On a
                    // negative result the loop below runs zero times, and peak stays 0.
                    int read = audioRecord.read(buffer, 0, buffer.length);
                    int peak = 0;
                    for (int i = 0; i < read; i++) {
                        // Each short is widened to int before Math.abs, so -32768 gives 32768
                        // rather than staying negative.
                        peak = Math.max(peak, Math.abs(buffer[i]));
                    }
                    // A block whose loudest sample is 21000 counts as loud. One whose peak is
                    // 15000 does not.
                    boolean loud = peak > CLAP_THRESHOLD;
                    // Only the start of a loud peak is a clap; the rest of the same peak is not another.
                    if (loud && !wasLoud) {
                        runOnUiThread(toggleTorch);
                    }
                    // For blocks loud, loud, quiet, loud, the torch toggles on the first and
                    // fourth blocks only.
                    wasLoud = loud;
                }
            }
        });
        listenThread.start();

        clap_On_Off_btn.setImageResource(R.drawable.on_btn);
        clapState_txt.setText("Listening: clap to switch the light");
    }

    private void stopListening() {
        // The flag is cleared and the thread joined before the recorder is stopped and released.
        // This way the recorder is never stopped or released while the loop is still inside read.
        isListening = false;
        try {
            listenThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        audioRecord.stop();
        audioRecord.release();
        // Cleared so that a later start builds a fresh recorder.
        audioRecord = null;

        // camera is null when Camera.open failed in startListening, and then there is no torch to
        // switch off.
        if (camera != null) {
            setTorch(false);
            camera.release();
            camera = null;
        }

        clap_On_Off_btn.setImageResource(R.drawable.off_btn);
        clapState_txt.setText("Not listening");
    }

    /**
     * Requires camera to be open. Keeps isFlashOn in step with the mode just set.
     */
    private void setTorch(boolean on) {
        Camera.Parameters params = camera.getParameters();
        params.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(params);
        isFlashOn = on;
    }

    private Runnable toggleTorch = new Runnable() {
        @Override
        public void run() {
            // A clap posted just before listening stopped finds the camera released.
            if (camera != null) {
                setTorch(!isFlashOn);
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops listening and frees the microphone and the camera.
        if (isListening) {
            stopListening();
        }
    }
}
