/*
 * onCreate wires views and the shared app, config and session, adds itself once to
 * ovinavi.activities and loads calibration from app.distance; onDestroy removes it again. onResume
 * and onPause pair up to set sensing and to register or remove the accelerometer and orientation
 * listeners. Orientation sets app.enabled both at creation and on later configuration changes.
 * Back opens a Yes/No dialog whose Yes is handled by GsensorDialogClickListener.
 */
package com.welmeto;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

/**
 * Tilt meter screen: the gauge gu2 turns with the accelerometer, button7 stores the zero and
 * button6 hands it to Main's tilt mode. Sensors are registered in onResume and removed in onPause.
 */
public class gsensor extends Activity
{
    ovinavi app;
    Handler handler = new GsensorHandler(this);
    SensorManager sensorManager;
    Sensor accelSensor;
    /**
     * getDefaultSensor returns null on devices without the sensor, and onResume then skips
     * registering its listener.
     */
    Sensor orientationSensor;
    SensorEventListener sensorListener;
    SensorEventListener auxSensorListener;
    /**
     * True from each onResume until onPause or a leave path; AccelerometerListener acts only then.
     */
    boolean sensing = false;
    int sampleCounter = 0;
    /**
     * Raw axis reading taken as zero tilt; handed to and from Main through app.distance.
     */
    double calibration = 0;
    float previousAngle = 0;
    float currentAngle = 0;
    ImageView gaugeView;
    ImageView setImage;
    ImageButton menuButton;
    ImageButton mapButton;
    boolean menuVisible = false;

    /**
     * The quit confirmed in the exit dialog; app must already be set, which onCreate does.
     */
    final void onDialogConfirmed() {
        this.app.shutdown();
    }

    @Override
    public void onConfigurationChanged(final Configuration configuration) {
        // ORIENTATION_UNDEFINED or ORIENTATION_SQUARE matches neither branch below and leaves
        // app.enabled as it was.
        super.onConfigurationChanged(configuration);
        // Portrait clears app.enabled and landscape sets it.
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.app.enabled = false;
        }
        else if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.app.enabled = true;
        }
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before the findViewById calls below, which return null otherwise.
        this.setContentView(R.layout.gsensor);
        this.setImage = this.findViewById(R.id.set);
        this.mapButton = this.findViewById(R.id.mapg);
        this.menuButton = this.findViewById(R.id.setg);
        this.gaugeView = this.findViewById(R.id.gu2);
        this.app = (ovinavi)this.getApplicationContext();
        this.app.session.attach(this.getApplicationContext());
        this.app.config.setContext(this.getApplicationContext());
        String s2 = "";
        boolean b = false;
        // Registers this activity in the shared list at most once.
        for (int i = 0; i < ovinavi.activities.size(); ++i) {
            if (ovinavi.activities.get(i) != null) {
                s2 = ((Activity)ovinavi.activities.get(i)).getClass().getName();
            }
            // Matching is by class-name prefix, so any class whose name starts with
            // com.welmeto.gsensor also counts.
            if (s2.startsWith("com.welmeto.gsensor")) {
                b = true;
            }
        }
        if (!b) {
            ovinavi.activities.add(this);
        }
        // The zero Main's tilt mode uses comes back here, and goes back with button6.
        this.calibration = this.app.distance;
        this.sensorManager = (SensorManager)this.getSystemService(SENSOR_SERVICE);
        this.accelSensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        this.orientationSensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        this.sensorListener = new AccelerometerListener(this, (byte)0);
        this.auxSensorListener = new EmptySensorListener(this, (byte)0);
        this.findViewById(R.id.button1).setOnClickListener(new GsensorToEcoClickListener(this));
        this.findViewById(R.id.m5).setOnTouchListener(new GsensorTouchListener(this));
        this.findViewById(R.id.button2).setOnClickListener(new GsensorAlwaysOnTopClickListener(this));
        // menuButton, found as R.id.setg, gets GsensorSmapClickListener, while mapButton, found as
        // R.id.mapg, gets GsensorSetClickListener.
        this.menuButton.setOnClickListener(new GsensorSmapClickListener(this));
        this.mapButton.setOnClickListener(new GsensorSetClickListener(this));
        this.findViewById(R.id.button3).setOnClickListener(new GsensorToggleClickListener(this));
        this.findViewById(R.id.button4).setOnClickListener(new GsensorNoOpClickListener(this));
        this.findViewById(R.id.button5).setOnClickListener(new GsensorButtonClickListener(this));
        this.findViewById(R.id.button6).setOnClickListener(new GsensorExitClickListener(this));
        this.findViewById(R.id.button7).setOnClickListener(new GsensorStoreValueClickListener(this));
        // Unlike onConfigurationChanged, any orientation other than portrait, including undefined,
        // counts as landscape here.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.app.enabled = false;
        }
        else {
            this.app.enabled = true;
        }
        final ImageButton imageButton = this.findViewById(R.id.button5);
        // A lowered volume shows top_oto2t, matching the volume click listeners, which set
        // top_oto2t just before toggleVolume mutes.
        if (SoundPlayer.volumeLowered) {
            imageButton.setBackgroundResource(R.drawable.top_oto2t);
        }
        else {
            imageButton.setBackgroundResource(R.drawable.top_oto1t);
        }
        // The flag is tied to this window, so the screen stays on only while it is shown and
        // nothing has to clear it.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public boolean onKeyDown(final int n, final KeyEvent keyEvent) {
        // Back asks for confirmation and is consumed; other keys get the default handling.
        switch (n) {
            case KeyEvent.KEYCODE_BACK: {
                final String title = this.getResources().getString(R.string.app_name);
                // The message is the app name plus a fixed suffix; No has a null listener, so it
                // only dismisses the dialog.
                new AlertDialog.Builder(this).setTitle(title).setMessage(title + "\u3092\u7d42\u4e86\u3057\u307e\u3059").setPositiveButton("Yes", new GsensorDialogClickListener(this)).setNegativeButton("No", null).show();
                break;
            }
        }
        // super.onKeyDown is skipped for Back, so the key never finishes the activity by itself.
        return n == KeyEvent.KEYCODE_BACK || super.onKeyDown(n, keyEvent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate.
        ovinavi.activities.remove(this);
    }

    @Override
    public void onPause() {
        this.sensing = false;
        if (this.handler != null) {
            // removeMessages(0) also drops Runnables posted to handler, as they carry what 0.
            this.handler.removeMessages(0);
        }
        if (this.sensorManager != null) {
            // Both listeners are removed even when onResume skipped one because its sensor was
            // null.
            this.sensorManager.unregisterListener(this.auxSensorListener);
            this.sensorManager.unregisterListener(this.sensorListener);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Set before registering, so the first accelerometer event already finds sensing true.
        this.sensing = true;
        if (this.sensorManager != null) {
            if (this.accelSensor != null) {
                // SENSOR_DELAY_UI is a rate hint; the platform may deliver events faster or
                // slower.
                this.sensorManager.registerListener(this.sensorListener, this.accelSensor, SensorManager.SENSOR_DELAY_UI);
            }
            if (this.orientationSensor != null) {
                this.sensorManager.registerListener(this.auxSensorListener, this.orientationSensor, SensorManager.SENSOR_DELAY_UI);
            }
        }
        super.onResume();
    }
}
