/*
 * Maps an input in 0 to 1 onto an evenly spaced table, with the first entry at 0 and the last at
 * 1, interpolating linearly between neighbours. Inputs outside the range clamp to exactly 0 or 1.
 */
package interpolator;

import android.view.animation.Interpolator;

public abstract class LookupInterpolator implements Interpolator {
    public final float[] values;
    public final float step;

    public LookupInterpolator(float[] values) {
        this.values = values;
        step = 1f / (values.length - 1);
    }

    @Override
    public float getInterpolation(float value) {
        if (value >= 1f) {
            return 1f;
        }

        if (value <= 0f) {
            return 0f;
        }

        // Interpolate between the two table entries surrounding the input
        int position = Math.min((int) (value * (values.length - 1)), values.length - 2);
        // With 5 entries step is 0.25. Input 0.6 gives position 2 and weight 0.4, so the result is
        // values[2] plus 0.4 of the gap to values[3].
        float quantized = position * step;
        float diff = value - quantized;
        float weight = diff / step;
        return (values[position + 1] - values[position]) * weight + values[position];
    }
}
