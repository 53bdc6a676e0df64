/*
 * Carves Beta-style caves into one chunk's block array, indexed (x * 16 + z) * 128 + y. carve
 * reseeds a shared Random for each of the 17 by 17 chunks around the target, and start draws that
 * chunk's cave origins. tunnel then walks each path step by step and carves only the steps that
 * land near the target chunk. Rooms and branches recurse into tunnel with the same Random, so the
 * order of every draw decides where caves fall, and reordering any call shifts every cave after
 * it.
 */
package com.example.deepworld.beta;

import java.util.Random;

/**
 * Beta 1.7.3's cave carver: tunnels and rooms started from every chunk within {@link #RANGE}
 * chunks, each chunk's starts seeded from the world seed as Beta did.
 */
public final class BetaCaves {

    /**
     * Chunks this far away in each direction may send caves into the carved chunk, so 17 by 17
     * origins are visited. It also caps tunnel length at 8 * 16 - 16 = 112.
     */
    private static final int RANGE = 8;
    private static final float PI = (float) Math.PI;

    /** Beta took sin and cos from this table, so tunnels fall where Beta's did. */
    private static final float[] SIN = new float[65536];
    static {
        for (int i = 0; i < 65536; i++) SIN[i] = (float) Math.sin(i * Math.PI * 2.0D / 65536.0D);
    }

    private final long seed;

    public BetaCaves(long seed) {
        this.seed = seed;
    }

    private static float sin(float f) {
        // 10430.378 is about 65536 / (2 * pi), which turns radians into a table index. The mask
        // wraps negative and large angles, so pi / 2 gives index 16384 and the value 1.
        return SIN[(int) (f * 10430.378F) & 65535];
    }

    private static float cos(float f) {
        // Reads a quarter turn of the table ahead, so cos(0) reads SIN[16384].
        return SIN[(int) (f * 10430.378F + 16384.0F) & 65535];
    }

    /** Carves the caves of chunk (cx, cz) into its 32768-byte block array. */
    public void carve(int cx, int cz, byte[] blocks) {
        // A Random per call, so that chunks may be carved on several threads at once.
        Random rand = new Random(seed);
        // Halving, doubling and adding 1 makes both multipliers odd.
        long a = rand.nextLong() / 2L * 2L + 1L;
        long b = rand.nextLong() / 2L * 2L + 1L;
        for (int x = cx - RANGE; x <= cx + RANGE; x++) {
            for (int z = cz - RANGE; z <= cz + RANGE; z++) {
                // The + binds tighter than ^, so this is (x * a + z * b) ^ seed. The seed depends
                // only on the origin chunk, so a tunnel crossing a chunk border is carved the same
                // from both sides.
                rand.setSeed(x * a + z * b ^ seed);
                start(rand, x, z, cx, cz, blocks);
            }
        }
    }

    /** The cave starts of chunk (x, z), carved where they reach chunk (cx, cz). */
    private void start(Random rand, int x, int z, int cx, int cz, byte[] blocks) {
        // The three nested bounds skew the count toward small numbers. These draws are made even
        // when the next line zeroes the count, and on average one chunk in 15 keeps its starts.
        int count = rand.nextInt(rand.nextInt(rand.nextInt(40) + 1) + 1);
        if (rand.nextInt(15) != 0) count = 0;
        for (int n = 0; n < count; n++) {
            double px = x * 16 + rand.nextInt(16);
            // The nested bound makes low Y more likely, from 0 up to at most 126.
            double py = rand.nextInt(rand.nextInt(120) + 8);
            double pz = z * 16 + rand.nextInt(16);
            int tunnels = 1;
            if (rand.nextInt(4) == 0) {
                // A room: one wide, flattened step of a tunnel.
                tunnel(rand, cx, cz, blocks, px, py, pz, 1.0F + rand.nextFloat() * 6.0F, 0.0F, 0.0F, -1, -1, 0.5D);
                // A room adds 0 to 3 more tunnels from the same point.
                tunnels += rand.nextInt(4);
            }
            for (int t = 0; t < tunnels; t++) {
                float yaw = rand.nextFloat() * PI * 2.0F;
                float pitch = (rand.nextFloat() - 0.5F) * 2.0F / 8.0F;
                float width = rand.nextFloat() * 2.0F + rand.nextFloat();
                tunnel(rand, cx, cz, blocks, px, py, pz, width, yaw, pitch, 0, 0, 1.0D);
            }
        }
    }

    /**
     * Walks a tunnel from step to length, moving one block per step along yaw and pitch. Around
     * each kept step it carves an ellipsoid of radius 1.5 + sin(pi * step / length) * width. A
     * step of -1 marks a room, and a length of 0 or less asks for a random length.
     */
    private void tunnel(Random rand, int cx, int cz, byte[] blocks, double x, double y, double z,
                        float width, float yaw, float pitch, int step, int length, double yScale) {
        double centerX = cx * 16 + 8, centerZ = cz * 16 + 8;
        float yawTurn = 0.0F, pitchTurn = 0.0F;
        // The path runs on its own Random, seeded from the shared one, while branches take their
        // seeds from rand again.
        Random random = new Random(rand.nextLong());
        if (length <= 0) {
            int max = RANGE * 16 - 16;
            // Lengths run from 112 - 27 to 112, that is 85 to 112.
            length = max - random.nextInt(max / 4);
        }
        boolean room = false;
        if (step == -1) {
            // Starting halfway puts sin(step * pi / length) at its peak, so a room of width w gets
            // radius 1.5 + w. The break at the end of the loop stops the room after its first
            // carved step.
            step = length / 2;
            room = true;
        }
        // The branch point falls in [length / 4, 3 * length / 4); at length 100 that is step 25 to
        // 74.
        int branchAt = random.nextInt(length / 2) + length / 4;
        boolean steep = random.nextInt(6) == 0;
        for (; step < length; step++) {
            double radius = 1.5D + sin(step * PI / length) * width * 1.0F;
            double radiusY = radius * yScale;
            float cosPitch = cos(pitch);
            float sinPitch = sin(pitch);
            x += cos(yaw) * cosPitch;
            y += sinPitch;
            z += sin(yaw) * cosPitch;
            // A steep tunnel keeps 0.92 of its pitch per step instead of 0.7, so it climbs or
            // sinks for longer.
            pitch *= steep ? 0.92F : 0.7F;
            pitch += pitchTurn * 0.1F;
            yaw += yawTurn * 0.1F;
            pitchTurn *= 0.9F;
            yawTurn *= 0.75F;
            pitchTurn += (random.nextFloat() - random.nextFloat()) * random.nextFloat() * 2.0F;
            yawTurn += (random.nextFloat() - random.nextFloat()) * random.nextFloat() * 4.0F;
            // Only tunnels wider than 1 split. The two children are 0.5 to 1 wide, so they never
            // split again, and the parent ends here.
            if (!room && step == branchAt && width > 1.0F) {
                tunnel(rand, cx, cz, blocks, x, y, z, random.nextFloat() * 0.5F + 0.5F, yaw - PI / 2.0F, pitch / 3.0F,
                        step, length, 1.0D);
                tunnel(rand, cx, cz, blocks, x, y, z, random.nextFloat() * 0.5F + 0.5F, yaw + PI / 2.0F, pitch / 3.0F,
                        step, length, 1.0D);
                return;
            }
            // About a quarter of ordinary steps carve nothing, but the path and the random draws
            // above still advance.
            if (!room && random.nextInt(4) == 0) continue;
            double dx = x - centerX, dz = z - centerZ, left = length - step, reach = width + 2.0F + 16.0F;
            // Stops for good once the squared distance to the chunk center, less the squared count
            // of remaining steps, exceeds (width + 18) squared, since the tunnel can then no
            // longer reach this chunk.
            if (dx * dx + dz * dz - left * left > reach * reach) return;
            if (x < centerX - 16.0D - radius * 2.0D || z < centerZ - 16.0D - radius * 2.0D
                    || x > centerX + 16.0D + radius * 2.0D || z > centerZ + 16.0D + radius * 2.0D) continue;
            // This is the ellipsoid's box in chunk-local X and Z, widened by one and clamped to
            // 0..16; Y is kept within 1..120.
            int x0 = Math.max(BetaPerlin.floor(x - radius) - cx * 16 - 1, 0);
            int x1 = Math.min(BetaPerlin.floor(x + radius) - cx * 16 + 1, 16);
            int y0 = Math.max(BetaPerlin.floor(y - radiusY) - 1, 1);
            int y1 = Math.min(BetaPerlin.floor(y + radiusY) + 1, 120);
            int z0 = Math.max(BetaPerlin.floor(z - radius) - cz * 16 - 1, 0);
            int z1 = Math.min(BetaPerlin.floor(z + radius) - cz * 16 + 1, 16);
            // A step whose box would open into water carves nothing.
            if (opensIntoWater(blocks, x0, x1, y0, y1, z0, z1)) continue;
            for (int bx = x0; bx < x1; bx++) {
                double fx = (bx + cx * 16 + 0.5D - x) / radius;
                for (int bz = z0; bz < z1; bz++) {
                    double fz = (bz + cz * 16 + 0.5D - z) / radius;
                    if (fx * fx + fz * fz >= 1.0D) continue;
                    // As in Beta, the block written sits one above the Y that the ellipsoid is tested at.
                    int i = (bx * 16 + bz) * 128 + y1;
                    boolean grass = false;
                    for (int by = y1 - 1; by >= y0; by--, i--) {
                        double fy = (by + 0.5D - y) / radiusY;
                        // The fy > -0.7 test leaves the lowest part of the ellipsoid standing,
                        // which gives caves a flat floor.
                        if (fy > -0.7D && fx * fx + fy * fy + fz * fz < 1.0D) {
                            byte block = blocks[i];
                            if (block == BetaTerrain.GRASS) grass = true;
                            if (block == BetaTerrain.STONE || block == BetaTerrain.DIRT || block == BetaTerrain.GRASS) {
                                if (by < 10) {
                                    blocks[i] = BetaTerrain.LAVA_FLOWING;
                                } else {
                                    blocks[i] = BetaTerrain.AIR;
                                    // Here i - 1 is the block at the tested Y, just below the one
                                    // cleared. If grass was met higher up in this column, that
                                    // exposed dirt becomes grass.
                                    if (grass && blocks[i - 1] == BetaTerrain.DIRT) blocks[i - 1] = BetaTerrain.GRASS;
                                }
                            }
                        }
                    }
                }
            }
            if (room) break;
        }
    }

    /** Whether water lies on the box's shell (its inside is skipped, as in Beta). */
    private static boolean opensIntoWater(byte[] blocks, int x0, int x1, int y0, int y1, int z0, int z1) {
        for (int bx = x0; bx < x1; bx++) {
            for (int bz = z0; bz < z1; bz++) {
                // Walks from one above the box down to one below it.
                for (int by = y1 + 1; by >= y0 - 1; by--) {
                    if (by < 0 || by >= 128) continue;
                    byte block = blocks[(bx * 16 + bz) * 128 + by];
                    if (block == BetaTerrain.WATER_FLOWING || block == BetaTerrain.WATER) return true;
                    // For a column inside the box, the jump to y0 after the top layer makes the
                    // next by-- land on y0 - 1, so only the top and bottom layers are read. Edge
                    // columns are read at every height.
                    if (by != y0 - 1 && bx != x0 && bx != x1 - 1 && bz != z0 && bz != z1 - 1) by = y0;
                }
            }
        }
        return false;
    }
}
