/*
 * Collects per-path float samples into running averages while enabled, and passes each sample on
 * the "__container" path to every registered listener. Recording stays off until setEnabled(true)
 * is called.
 */
package com.misadex;

import androidx.collection.ArraySet;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class AnimationValueHost {

    public boolean enabled;

    /**
     * Backed by an ArraySet, so adding the same listener twice registers it only once.
     */
    public final Set<ValueListener> listeners = new ArraySet<>();

    public final Map<String, RunningAverage> values = new HashMap<>();

    public AnimationValueHost() {
        enabled = false;
    }

    public void updateValue(String path, float value) {
        if (!enabled) {
            return;
        }
        // The average for a path is created on its first sample.
        RunningAverage avg = values.get(path);
        if (avg == null) {
            avg = new RunningAverage();
            values.put(path, avg);
        }
        avg.add(value);

        if (path.equals("__container")) {
            for (ValueListener valueListener : listeners) {
                valueListener.onValueChanged(value);
            }
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public interface ValueListener {

        void onValueChanged(float value);
    }
}
