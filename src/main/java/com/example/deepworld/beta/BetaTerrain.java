package com.example.deepworld.beta;

import java.util.Random;

/**
 * Builds a chunk's base terrain, follow-up surface, and (optional) cave
 * carving.
 *
 * <p>The world is a 3-D field of stone vs. non-stone densities: every four
 * blocks horizontally and eight vertically one density value is sampled, then
 * the interior values are trilinearly interpolated. A positive density is
 * stone; otherwise the block is air, and below {@link #SEA} (Y=64) the empty
 * volume is filled with water — or ice at Y=63 where the temperature is
 * below 0.5.
 *
 * <p>The noise generators are all constructed from one {@code new Random(seed)},
 * so constructing them in the exact sequence below is critical to identical
 * layouts.
 */
public final class BetaTerrain {

    public static final byte AIR = 0, STONE = 1, GRASS = 2, DIRT = 3,
            BEDROCK = 7, WATER_FLOWING = 8, WATER = 9, LAVA_FLOWING = 10,
            SAND = 12, GRAVEL = 13, SANDSTONE = 24, ICE = 79;

    public static final int HEIGHT = 128;
    private static final int SEA = 64;

    public final long seed;
    public final BetaClimate climate;

    // PRNG construction order matters — do NOT reorder.
    private final BetaPerlin.Octaves minLimit;   // noise16
    private final BetaPerlin.Octaves maxLimit;   // noise16
    private final BetaPerlin.Octaves main;       // noise8
    private final BetaPerlin.Octaves beach;      // noise4
    private final BetaPerlin.Octaves surface;    // noise4
    private final BetaPerlin.Octaves scale;      // noise10 (2-D)
    private final BetaPerlin.Octaves depth;      // noise16 (2-D)
    private final BetaCaves caves;

    public BetaTerrain(long seed) {
        this.seed = seed;
        // Every Perlin generator below draws from this one Random. Adding, removing or reordering
        // any of them changes every later generator.
        Random r = new Random(seed);
        this.minLimit = new BetaPerlin.Octaves(r, 16);
        this.maxLimit = new BetaPerlin.Octaves(r, 16);
        this.main = new BetaPerlin.Octaves(r, 8);
        this.beach = new BetaPerlin.Octaves(r, 4);
        this.surface = new BetaPerlin.Octaves(r, 4);
        this.scale = new BetaPerlin.Octaves(r, 10);
        this.depth = new BetaPerlin.Octaves(r, 16);
        // Unused generator, built only to advance the shared RNG
        new BetaPerlin.Octaves(r, 8);
        // Climate builds its own Randoms from the seed, so it does not consume r.
        this.climate = new BetaClimate(seed);
        this.caves = new BetaCaves(seed);
    }

    /** Generate one chunk's terrain + surface. Returns a 32768-long
     *  ({@code 16 * 16 * 128}) byte array indexed {@code (x * 16 + z) * 128 + y}. */
    public byte[] generate(int cx, int cz, boolean withCaves) {
        // The int coordinates are multiplied by long literals, so there is no int overflow. The
        // same chunk always gets the same surface randomness.
        Random rand = new Random(cx * 341873128712L + cz * 132897987541L);
        byte[] blocks = new byte[16 * 16 * HEIGHT];
        BetaClimate.Sample c = climate.sample(cx * 16, cz * 16, 16, 16);
        terrain(cx, cz, blocks, c);
        surface(cx, cz, blocks, c.biomes, rand);
        // Caves are carved after the surface pass, so they can cut through grass, sand and
        // bedrock.
        if (withCaves) caves.carve(cx, cz, blocks);
        return blocks;
    }

    // ----------------------------------------------------------------------
    // Base terrain — trilinearly-interpolated density + below-sea water/ice fill
    // ----------------------------------------------------------------------

    private void terrain(int cx, int cz, byte[] blocks, BetaClimate.Sample c) {
        int cells = 4;
        int sx = 5, sy = 17, sz = 5;
        // The corner grid is 5 x 17 x 5: 4 cells of 4 blocks across x and z, and 16 cells of 8
        // blocks up to Y=128. Coordinates are given in cell units.
        double[] n = densityField(cx * cells, 0, cz * cells, sx, sy, sz, c);

        for (int ix = 0; ix < cells; ix++) {
            for (int iz = 0; iz < cells; iz++) {
                for (int iy = 0; iy < 16; iy++) {
                    double yStep = 1.0D / 8.0D;
                    // c00..c11 are the cell's four bottom corners by x and z offset. dy00..dy11 are
                    // their per-block Y increments, each one eighth of the gap to the corner above.
                    double c00 = n[(ix * sz + iz) * sy + iy];
                    double c01 = n[(ix * sz + (iz + 1)) * sy + iy];
                    double c10 = n[((ix + 1) * sz + iz) * sy + iy];
                    double c11 = n[((ix + 1) * sz + (iz + 1)) * sy + iy];
                    double dy00 = (n[(ix * sz + iz) * sy + (iy + 1)] - c00) * yStep;
                    double dy01 = (n[(ix * sz + (iz + 1)) * sy + (iy + 1)] - c01) * yStep;
                    double dy10 = (n[((ix + 1) * sz + iz) * sy + (iy + 1)] - c10) * yStep;
                    double dy11 = (n[((ix + 1) * sz + (iz + 1)) * sy + (iy + 1)] - c11) * yStep;

                    for (int by = 0; by < 8; by++) {
                        double xStep = 1.0D / 4.0D;
                        double atZ0 = c00, atZ1 = c01;
                        double dxZ0 = (c10 - c00) * xStep;
                        double dxZ1 = (c11 - c01) * xStep;
                        for (int bx = 0; bx < 4; bx++) {
                            // The index (x << 11) | (z << 7) | y equals (x * 16 + z) * 128 + y.
                            // For example, x=5, z=3, y=70 gives 10694. Adding 128 steps z by one.
                            int idx = (bx + ix * 4) << 11 | (iz * 4) << 7 | (iy * 8 + by);
                            double zStep = 1.0D / 4.0D;
                            double density = atZ0;
                            double dz = (atZ1 - atZ0) * zStep;
                            for (int bz = 0; bz < 4; bz++) {
                                double t = c.temperature[(ix * 4 + bx) * 16 + (iz * 4 + bz)];
                                int y = iy * 8 + by;
                                byte b = AIR;
                                // Ice is placed only in the top water layer at Y=63. Stone
                                // overrides any fluid.
                                if (y < SEA) b = (t < 0.5D && y >= SEA - 1) ? ICE : WATER;
                                if (density > 0.0D) b = STONE;
                                blocks[idx] = b;
                                idx += HEIGHT;
                                density += dz;
                            }
                            atZ0 += dxZ0;
                            atZ1 += dxZ1;
                        }
                        c00 += dy00;
                        c01 += dy01;
                        c10 += dy10;
                        c11 += dy11;
                    }
                }
            }
        }
    }

    /** Returns a {@code double[sx * sy * sz]} density grid indexed
     *  {@code (x * sz + z) * sy + y}. */
    private double[] densityField(int x, int y, int z, int sx, int sy, int sz,
                                  BetaClimate.Sample c) {
        double[] out = new double[sx * sy * sz];
        double limitScale = 684.412D;

        double[] scaleN = scale.noise2(null, x, z, sx, sz, 1.121D, 1.121D);
        double[] depthN = depth.noise2(null, x, z, sx, sz, 200.0D, 200.0D);

        double xScaleMain = 8.555150000000001D;
        double yScaleMain = 4.277575000000001D;
        double zScaleMain = 8.555150000000001D;
        double[] mainN = main.noise(null, x, y, z, sx, sy, sz,
                xScaleMain, yScaleMain, zScaleMain);

        double[] minN = minLimit.noise(null, x, y, z, sx, sy, sz,
                limitScale, limitScale, limitScale);
        double[] maxN = maxLimit.noise(null, x, y, z, sx, sy, sz,
                limitScale, limitScale, limitScale);

        int sample = 0, column = 0;
        // With sx = 5, step is 3 and bx runs 1, 4, 7, 10, 13, so climate is read at block columns
        // inside the chunk.
        int step = 16 / sx;
        for (int ix = 0; ix < sx; ix++) {
            int bx = ix * step + step / 2;
            for (int iz = 0; iz < sz; iz++) {
                int bz = iz * step + step / 2;
                // Humidity factor: 1 - (1 - h * t)^4
                double t = c.temperature[bx * 16 + bz];
                double h = c.humidity[bx * 16 + bz] * t;
                double dh = 1.0D - h;
                // Two squarings give (1 - h)^4. For example, h = 0.5 gives 1 - 0.0625 = 0.9375.
                dh *= dh; dh *= dh; dh = 1.0D - dh;

                double sc = (scaleN[column] + 256.0D) / 512.0D;
                sc *= dh;
                if (sc > 1.0D) sc = 1.0D;

                double dp = depthN[column] / 8000.0D;
                if (dp < 0.0D) dp = -dp * 0.3D;
                dp = dp * 3.0D - 2.0D;

                if (dp < 0.0D) {
                    dp /= 2.0D;
                    if (dp < -1.0D) dp = -1.0D;
                    dp /= 1.4D;
                    dp /= 2.0D;
                    sc = 0.0D;
                } else {
                    if (dp > 1.0D) dp = 1.0D;
                    dp /= 8.0D;
                }
                if (sc < 0.0D) sc = 0.0D;
                sc += 0.5D;
                dp = dp * sy / 16.0D;
                double center = sy / 2.0D + dp * 4.0D;
                // column walks the 2-D arrays and sample the 3-D array, both in the grid's x-then-z
                // order.
                column++;

                for (int iy = 0; iy < sy; iy++) {
                    double off = (iy - center) * 12.0D / sc;
                    // Below the center, the offset is quadrupled. Because it is subtracted,
                    // density falls off four times faster beneath the surface center.
                    if (off < 0.0D) off *= 4.0D;
                    double lo = minN[sample] / 512.0D;
                    double hi = maxN[sample] / 512.0D;
                    double mix = (mainN[sample] / 10.0D + 1.0D) / 2.0D;
                    double v;
                    if (mix < 0.0D) v = lo;
                    else if (mix > 1.0D) v = hi;
                    else v = lo + (hi - lo) * mix;
                    v -= off;
                    // The top three samples blend toward -10 with f = 1/3, 2/3 and 1, so the
                    // topmost sample is exactly -10.
                    if (iy > sy - 4) {
                        double f = (iy - (sy - 4)) / 3.0F;
                        v = v * (1.0D - f) + -10.0D * f;
                    }
                    out[sample++] = v;
                }
            }
        }
        return out;
    }

    // ----------------------------------------------------------------------
    // Over-surface pass: sand / gravel patches, stone + grass + water surface
    // ----------------------------------------------------------------------

    private void surface(int cx, int cz, byte[] blocks, BetaBiome[] biomes, Random rand) {
        double d = 0.03125D;
        double[] sandN = beach.noise(null, cx * 16, cz * 16, 0.0D, 16, 16, 1,
                d, d, 1.0D);
        double[] gravelN = beach.noise(null, cx * 16, 109.0134D, cz * 16, 16, 1, 16,
                d, 1.0D, d);
        double[] stoneN = surface.noise(null, cx * 16, cz * 16, 0.0D, 16, 16, 1,
                d * 2.0D, d * 2.0D, d * 2.0D);

        for (int z = 0; z < 16; z++) {
            for (int x = 0; x < 16; x++) {
                // Indexed x * 16 + z, as the blocks and the climate are.
                BetaBiome biome = biomes[z + x * 16];
                // Every column draws three doubles, then one int per Y, plus sandstone draws.
                // Changing this draw order shifts every later column.
                boolean sand = sandN[z + x * 16] + rand.nextDouble() * 0.2D > 0.0D;
                boolean gravel = gravelN[z + x * 16] + rand.nextDouble() * 0.2D > 3.0D;
                int depthLeft = (int) (stoneN[z + x * 16] / 3.0D + 3.0D
                        + rand.nextDouble() * 0.25D);
                int run = -1;
                byte topB = biome.sandSurface() ? SAND : GRASS;
                byte fill = biome.sandSurface() ? SAND : DIRT;

                for (int y = HEIGHT - 1; y >= 0; y--) {
                    int i = (x * 16 + z) * HEIGHT + y;
                    // Y=0 is always bedrock, and Y=1..4 are bedrock at random. An int is drawn for
                    // every Y, even high up.
                    if (y <= rand.nextInt(5)) {
                        blocks[i] = BEDROCK;
                        continue;
                    }
                    byte b = blocks[i];
                    if (b == AIR) {
                        run = -1;
                    } else if (b == STONE) {
                        // A run value of -1 means the block above was air, so this stone is an
                        // exposed surface.
                        if (run == -1) {
                            if (depthLeft <= 0) {
                                topB = AIR;
                                fill = STONE;
                            } else if (y >= SEA - 4 && y <= SEA + 1) {
                                topB = biome.sandSurface() ? SAND : GRASS;
                                fill = biome.sandSurface() ? SAND : DIRT;
                                if (gravel) topB = AIR;
                                if (gravel) fill = GRAVEL;
                                if (sand) topB = SAND;
                                if (sand) fill = SAND;
                            }
                            if (y < SEA && topB == AIR) topB = WATER;
                            run = depthLeft;
                            // The top block is placed only at or above Y=63. Deeper surfaces start
                            // with fill.
                            blocks[i] = (y >= SEA - 1) ? topB : fill;
                        } else if (run > 0) {
                            run--;
                            blocks[i] = fill;
                            // Once a sand run ends, 0 to 3 sandstone layers follow. Because fill
                            // becomes SANDSTONE, this happens only once per column.
                            if (run == 0 && fill == SAND) {
                                run = rand.nextInt(4);
                                fill = SANDSTONE;
                            }
                        }
                    }
                }
            }
        }
    }
}
