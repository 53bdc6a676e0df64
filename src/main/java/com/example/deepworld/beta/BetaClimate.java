package com.example.deepworld.beta;

import java.util.Random;

/**
 * Builds per-column climate (temperature / humidity) and classifies a biome
 * for each column.
 *
 * <p>Temperature is sampled from a 4-octave noise at frequency 0.025 and
 * humidity from a 4-octave noise at frequency 0.05, both jittered by a
 * 2-octave variation noise at frequency 0.25 (weights 0.01 and 0.002).
 * Temperature is then reshaped with 1-(1-t)^2 and both values are clamped to
 * 0..1 before the biome lookup.
 */
public final class BetaClimate {

    private final BetaSimplex.Octaves tempNoise;
    private final BetaSimplex.Octaves humidNoise;
    /** Spatial jitter mixed into both fields. */
    private final BetaSimplex.Octaves variationNoise;

    public BetaClimate(long seed) {
        // Each field gets its own Random from the seed times a distinct multiplier. That keeps the
        // three noises on separate streams and out of the shared terrain RNG order.
        this.tempNoise = new BetaSimplex.Octaves(new Random(seed * 9871L), 4);
        this.humidNoise = new BetaSimplex.Octaves(new Random(seed * 39811L), 4);
        this.variationNoise = new BetaSimplex.Octaves(new Random(seed * 543321L), 2);
    }

    /** Per-column climate sample over an area x,z with width w and depth d. */
    public static final class Sample {
        public final double[] temperature;   // 0..1
        public final double[] humidity;      // 0..1
        public final BetaBiome[] biomes;

        Sample(double[] t, double[] h, BetaBiome[] b) {
            this.temperature = t;
            this.humidity = h;
            this.biomes = b;
        }
    }

    /**
     * Sample climate over a w x d column area starting at world (x, z): three
     * octave-noise sweeps, variation-noise jitter, temperature reshaping and
     * biome lookup by temperature/humidity. Arrays are indexed
     * {@code ix * d + iz}.
     */
    public Sample sample(int x, int z, int w, int d) {
        // The t and h arrays are overwritten in place with the final clamped values and returned
        // inside the Sample.
        double[] t = tempNoise.noise(null, x, z, w, d,
                0.025, 0.025, 0.25);
        double[] h = humidNoise.noise(null, x, z, w, d,
                0.05, 0.05, 1.0 / 3.0);
        double[] variation = variationNoise.noise(null, x, z, w, d,
                0.25, 0.25, 0.5882352941176471);

        BetaBiome[] biomes = new BetaBiome[w * d];
        int i = 0;
        for (int ix = 0; ix < w; ix++) {
            for (int iz = 0; iz < d; iz++) {
                // With zero noise and zero variation, v = 0.5 and tt = 0.7 * 0.99 + 0.5 * 0.01 =
                // 0.698, which reshapes to 1 - 0.302^2 ≈ 0.909.
                double v = variation[i] * 1.1D + 0.5D;
                double w1 = 0.01D;
                double w2 = 1.0D - w1;
                double tt = (t[i] * 0.15D + 0.7D) * w2 + v * w1;
                w1 = 0.002D;
                w2 = 1.0D - w1;
                double hh = (h[i] * 0.15D + 0.5D) * w2 + v * w1;
                // Temperature reshaping: 1 - (1 - t)^2
                tt = 1.0D - (1.0D - tt) * (1.0D - tt);
                // Clamping runs after reshaping, so the bounds apply to the reshaped value.
                if (tt < 0.0D) tt = 0.0D;
                if (hh < 0.0D) hh = 0.0D;
                if (tt > 1.0D) tt = 1.0D;
                if (hh > 1.0D) hh = 1.0D;
                t[i] = tt;
                h[i] = hh;
                biomes[i] = BetaBiome.lookup(tt, hh);
                i++;
            }
        }
        return new Sample(t, h, biomes);
    }

    /** Convenience single-column lookup. */
    public BetaBiome biomeAt(int x, int z) {
        // This runs three full noise sweeps for a single column, so use sample() when filling an
        // area.
        return sample(x, z, 1, 1).biomes[0];
    }
}
