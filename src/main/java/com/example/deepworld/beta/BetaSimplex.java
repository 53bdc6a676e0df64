package com.example.deepworld.beta;

import java.util.Arrays;
import java.util.Random;

/**
 * Beta 1.7.3's 2-D simplex noise, one octave.
 */
public final class BetaSimplex {

    private static final int[][] GRAD = {{1, 1}, {-1, 1}, {1, -1}, {-1, -1}, {1, 0}, {-1, 0},
            {1, 0}, {-1, 0}, {0, 1}, {0, -1}, {0, 1}, {0, -1}};
    private static final double SKEW = 0.5D * (Math.sqrt(3.0D) - 1.0D);
    private static final double UNSKEW = (3.0D - Math.sqrt(3.0D)) / 6.0D;

    private final double xOff, zOff;
    private final int[] perm;

    private BetaSimplex(Random r) {
        xOff = r.nextDouble() * 256.0D;
        zOff = r.nextDouble() * 256.0D;
        // Beta draws a third offset that 2-D noise never uses.
        r.nextDouble();
        perm = BetaPerlin.permutation(r);
    }

    /** Beta's floor, which steps down at whole non-positive numbers too. */
    private static int floor(double d) {
        return d > 0.0D ? (int) d : (int) d - 1;
    }

    private static double corner(int g, double x, double z) {
        double t = 0.5D - x * x - z * z;
        if (t < 0.0D) return 0.0D;
        t *= t;
        return t * t * (GRAD[g][0] * x + GRAD[g][1] * z);
    }

    /** Adds this octave's noise times amp into out, indexed ix * d + iz. */
    private void add(double[] out, double x, double z, int w, int d, double scaleX, double scaleZ, double amp) {
        int n = 0;
        for (int ix = 0; ix < w; ix++) {
            double px = (x + ix) * scaleX + xOff;
            for (int iz = 0; iz < d; iz++) {
                double pz = (z + iz) * scaleZ + zOff;
                double s = (px + pz) * SKEW;
                int i = floor(px + s), k = floor(pz + s);
                double t = (i + k) * UNSKEW;
                double x0 = px - (i - t), z0 = pz - (k - t);
                int i1 = x0 > z0 ? 1 : 0, k1 = 1 - i1;
                int pi = i & 255, pk = k & 255;
                double sum = corner(perm[pi + perm[pk]] % 12, x0, z0)
                        + corner(perm[pi + i1 + perm[pk + k1]] % 12, x0 - i1 + UNSKEW, z0 - k1 + UNSKEW)
                        + corner(perm[pi + 1 + perm[pk + 1]] % 12, x0 - 1.0D + 2.0D * UNSKEW, z0 - 1.0D + 2.0D * UNSKEW);
                out[n++] += 70.0D * sum * amp;
            }
        }
    }

    /**
     * Beta's octave simplex noise: scales are divided by 1.5, octave i samples at
     * scale * persistence^i and adds with amplitude 0.55 * 2^i. The octaves draw from r one
     * after another.
     */
    public static final class Octaves {

        private final BetaSimplex[] octaves;

        public Octaves(Random r, int count) {
            octaves = new BetaSimplex[count];
            for (int i = 0; i < count; i++) octaves[i] = new BetaSimplex(r);
        }

        /** Fills out (allocated when null) with w x d samples, indexed ix * d + iz. */
        public double[] noise(double[] out, double x, double z, int w, int d,
                              double scaleX, double scaleZ, double persistence) {
            if (out == null) out = new double[w * d];
            else Arrays.fill(out, 0.0D);
            scaleX /= 1.5D;
            scaleZ /= 1.5D;
            double freq = 1.0D, amp = 1.0D;
            for (BetaSimplex octave : octaves) {
                octave.add(out, x, z, w, d, scaleX * freq, scaleZ * freq, 0.55D / amp);
                freq *= persistence;
                amp *= 0.5D;
            }
            return out;
        }
    }
}
