/*
 * Captures device orientation as quaternions, preferring the game rotation vector sensor and
 * falling back to the plain rotation vector. start registers at the fastest rate. The first event
 * fills rotationVector; the next fills pendingVector and unregisters, so each run keeps at most
 * two samples. collectRotationSamples also unregisters, returns the stored samples as w, x, y, z
 * objects, and moves pendingVector into rotationVector, so the next run pairs the last reading
 * with one new event.
 */
package com.lansatix.sdk;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects orientation data from the device (currently max 2 samples, 'start' to 'end').
 * The data is represented as Quaternions
 */
final class RotationSensorListener implements SensorEventListener {

    private SensorManager sensorManager = null;
    private Sensor sensor = null;
    private float[] rotationVector = null, pendingVector = null;
    private SensorState state = SensorState.STOPPED;

    private enum SensorState {STOPPED, RUNNING}

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // getQuaternionFromVector writes w, x, y and z into indexes 0 to 3, the order the JSON
        // output relies on.
        float[] values = new float[4];
        SensorManager.getQuaternionFromVector(values, event.values);
        // Trace: run one gets event A, so rotationVector becomes A, then event B sets
        // pendingVector to B and stops the listener; collect returns [A, B] and keeps B. Run two's
        // first event C sets pendingVector to C and stops at once, so collect returns [B, C].
        if (rotationVector == null) {
            rotationVector = values;
        } else {
            // An event that arrives while a pending sample exists, for example one already queued
            // before the unregister takes effect, shifts the older sample into the start slot so
            // that only the two newest remain.
            if (pendingVector != null) {
                rotationVector = pendingVector;
            }

            pendingVector = values;
            if (sensorManager != null && sensor != null) {
                sensorManager.unregisterListener(this, sensor);
            }
            // The state is reset so a later start call can register the listener again.
            state = SensorState.STOPPED;
        }
    }

    /**
     * @param context Application Context
     */
    RotationSensorListener(@NonNull Context context) {
        // If the sensor service is missing, sensor stays null, start and collect skip all
        // registration, and collect returns an empty array.
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            int sensorType;
            // The game rotation vector does not use the magnetometer; the plain rotation vector
            // serves only when no game sensor is listed, and getDefaultSensor may still return
            // null.
            if (sensorManager.getSensorList(Sensor.TYPE_GAME_ROTATION_VECTOR).size() > 0) {
                sensorType = Sensor.TYPE_GAME_ROTATION_VECTOR;
            } else {
                sensorType = Sensor.TYPE_ROTATION_VECTOR;
            }
            sensor = sensorManager.getDefaultSensor(sensorType);
        }
    }

    void start() {
        // The state check stops a second start during a run from registering the same listener
        // again.
        if (state == SensorState.STOPPED) {
            state = SensorState.RUNNING;
            if (sensorManager != null && sensor != null) {
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_FASTEST);
            }
        }
    }

    /**
     * Will unload the rotation sensor and return the quaternionic representation of the rotation vector
     *
     * @return an array with 0, 1 or 2 rotation vectors, or null if the JSON could not be built
     */
    @Nullable
    JSONArray collectRotationSamples() {
        JSONArray data = new JSONArray();
        if (sensorManager != null && sensor != null) {
            // The listener is unregistered even when it already stopped itself, so collecting
            // mid-run ends sampling.
            sensorManager.unregisterListener(this, sensor);
        }
        state = SensorState.STOPPED;
        if (rotationVector == null) {
            // With no sample yet, the result is an empty array rather than null.
            return data;
        }
        try {
            data.put(new JSONObject().
                put("w", rotationVector[0]).
                put("x", rotationVector[1]).
                put("y", rotationVector[2]).
                put("z", rotationVector[3]));
            if (pendingVector != null) {
                data.put(new JSONObject().
                    put("w", pendingVector[0]).
                    put("x", pendingVector[1]).
                    put("y", pendingVector[2]).
                    put("z", pendingVector[3]));
                // The end sample becomes the start of the next run, so repeated collections chain
                // consecutive orientations.
                rotationVector = pendingVector;
                pendingVector = null;
            }
            return data;
        } catch (JSONException ignored) {
        }
        // Null is returned only when JSONObject.put rejects a component, which it does for NaN or
        // infinite values.
        return null;
    }

}
