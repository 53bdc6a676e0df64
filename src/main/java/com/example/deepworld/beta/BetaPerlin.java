package com.example.deepworld.beta;

import com.example.deepworld.Deepworld;

import java.util.Arrays;
import java.util.Random;

/**
 * Beta 1.7.3's improved Perlin noise, one octave.
 */
public final class BetaPerlin {

    /**
     * With the Far Lands off, sample coordinates wrap by this multiple of 256 (the noise's period),
     * so coordinates within it are left as they are and the int cast below never overflows.
     */
    private static final double WRAP = 33554432.0D;

    private final double xOff, yOff, zOff;
    private final int[] perm;

    private BetaPerlin(Random r) {
        xOff = r.nextDouble() * 256.0D;
        yOff = r.nextDouble() * 256.0D;
        zOff = r.nextDouble() * 256.0D;
        perm = permutation(r);
    }

    /** 256 entries shuffled from r, repeated once so that lookups may run past 255. */
    static int[] permutation(Random r) {
        int[] p = new int[512];
        for (int i = 0; i < 256; i++) p[i] = i;
        for (int i = 0; i < 256; i++) {
            int j = r.nextInt(256 - i) + i;
            int t = p[i];
            p[i] = p[j];
            p[j] = t;
            p[i + 256] = p[i];
        }
        return p;
    }

    /** Beta's floor: past Integer.MAX_VALUE the int cast saturates, and that is where the Far Lands begin. */
    static int floor(double d) {
        int i = (int) d;
        return d < i ? i - 1 : i;
    }

    private static double lerp(double t, double a, double b) {
        return a + t * (b - a);
    }

    private static double fade(double t) {
        return t * t * t * (t * (t * 6.0D - 15.0D) + 10.0D);
    }

    private static double grad(int h, double x, double y, double z) {
        h &= 15;
        double u = h < 8 ? x : y;
        double v = h < 4 ? y : h != 12 && h != 14 ? z : x;
        return ((h & 1) != 0 ? -u : u) + ((h & 2) != 0 ? -v : v);
    }

    /** Beta's 2-D gradient, which its 2-D path uses at the first corner only. */
    private static double grad2(int h, double x, double z) {
        h &= 15;
        double u = (1 - ((h & 8) >> 3)) * x;
        double v = h < 4 ? 0.0D : h != 12 && h != 14 ? z : x;
        return ((h & 1) != 0 ? -u : u) + ((h & 2) != 0 ? -v : v);
    }

    private static double wrap(double c, boolean farLands) {
        return farLands ? c : c % WRAP;
    }

    /** Adds this octave's noise times amp into out, indexed (x * sz + z) * sy + y. */
    private void add(double[] out, double x, double y, double z, int sx, int sy, int sz,
                     double scaleX, double scaleY, double scaleZ, double amp, boolean farLands) {
        int n = 0;
        for (int i = 0; i < sx; i++) {
            double dx = wrap((x + i) * scaleX + xOff, farLands);
            int ix = floor(dx);
            int X = ix & 255;
            dx -= ix;
            double u = fade(dx);
            for (int k = 0; k < sz; k++) {
                double dz = wrap((z + k) * scaleZ + zOff, farLands);
                int iz = floor(dz);
                int Z = iz & 255;
                dz -= iz;
                double w = fade(dz);
                if (sy == 1) {
                    // Beta's own 2-D path: y plays no part.
                    int a = perm[perm[X]] + Z, b = perm[perm[X + 1]] + Z;
                    double lo = lerp(u, grad2(perm[a], dx, dz), grad(perm[b], dx - 1.0D, 0.0D, dz));
                    double hi = lerp(u, grad(perm[a + 1], dx, 0.0D, dz - 1.0D),
                            grad(perm[b + 1], dx - 1.0D, 0.0D, dz - 1.0D));
                    out[n++] += lerp(w, lo, hi) * amp;
                    continue;
                }
                int lastY = -1;
                double c00 = 0.0D, c10 = 0.0D, c01 = 0.0D, c11 = 0.0D;
                for (int j = 0; j < sy; j++) {
                    double dy = wrap((y + j) * scaleY + yOff, farLands);
                    int iy = floor(dy);
                    int Y = iy & 255;
                    dy -= iy;
                    double v = fade(dy);
                    // As in Beta, the corner gradients are kept while Y stays in the same lattice
                    // cell, with the y fraction of the sample that computed them.
                    if (j == 0 || Y != lastY) {
                        lastY = Y;
                        int a = perm[X] + Y, aa = perm[a] + Z, ab = perm[a + 1] + Z;
                        int b = perm[X + 1] + Y, ba = perm[b] + Z, bb = perm[b + 1] + Z;
                        c00 = lerp(u, grad(perm[aa], dx, dy, dz), grad(perm[ba], dx - 1.0D, dy, dz));
                        c10 = lerp(u, grad(perm[ab], dx, dy - 1.0D, dz), grad(perm[bb], dx - 1.0D, dy - 1.0D, dz));
                        c01 = lerp(u, grad(perm[aa + 1], dx, dy, dz - 1.0D),
                                grad(perm[ba + 1], dx - 1.0D, dy, dz - 1.0D));
                        c11 = lerp(u, grad(perm[ab + 1], dx, dy - 1.0D, dz - 1.0D),
                                grad(perm[bb + 1], dx - 1.0D, dy - 1.0D, dz - 1.0D));
                    }
                    out[n++] += lerp(w, lerp(v, c00, c10), lerp(v, c01, c11)) * amp;
                }
            }
        }
    }

    /**
     * Beta's octave Perlin noise: octave i samples at frequency 1/2^i and adds with amplitude
     * 2^i. The octaves draw from r one after another.
     */
    public static final class Octaves {

        private final BetaPerlin[] octaves;

        public Octaves(Random r, int count) {
            octaves = new BetaPerlin[count];
            for (int i = 0; i < count; i++) octaves[i] = new BetaPerlin(r);
        }

        /** Fills out (allocated when null) indexed (x * sz + z) * sy + y; sy == 1 takes Beta's 2-D path. */
        public double[] noise(double[] out, double x, double y, double z, int sx, int sy, int sz,
                              double scaleX, double scaleY, double scaleZ) {
            if (out == null) out = new double[sx * sy * sz];
            else Arrays.fill(out, 0.0D);
            // Read once per call, so it takes effect for the chunks generated after a toggle.
            boolean farLands = Deepworld.farLands;
            double f = 1.0D;
            for (BetaPerlin octave : octaves) {
                octave.add(out, x, y, z, sx, sy, sz, scaleX * f, scaleY * f, scaleZ * f, 1.0D / f, farLands);
                f /= 2.0D;
            }
            return out;
        }

        /** Beta's 2-D form: y 10, one y step, y scale 1; indexed x * sz + z. */
        public double[] noise2(double[] out, int x, int z, int sx, int sz, double scaleX, double scaleZ) {
            return noise(out, x, 10.0D, z, sx, 1, sz, scaleX, 1.0D, scaleZ);
        }
    }
}
