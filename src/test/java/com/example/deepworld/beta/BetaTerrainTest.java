/*
 * Checks BetaTerrain.generate(cx, cz, caves) on seed 42, reading its array as 128-byte columns
 * with Y as the offset in each. It covers an ocean chunk's layers and repeatability, the rule that
 * carving changes only stone, dirt and grass, and the Far Lands flag, which changes far terrain
 * but leaves terrain near the origin alone.
 */
package com.example.deepworld.beta;

import static com.example.deepworld.beta.BetaTerrain.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.deepworld.Deepworld;

import org.junit.jupiter.api.Test;

class BetaTerrainTest {

    private static final long SEED = 42L;

    @Test
    void oceanChunkHasBedrockStoneAndWaterUpToSeaLevelAndIsTheSameForTheSeed() {
        byte[] blocks = new BetaTerrain(SEED).generate(-4, 3, false);
        for (int base = 0; base < blocks.length; base += 128) {
            // Scans down from 127, past air, water and ice, to the first ground block.
            int ground = 127;
            while (blocks[base + ground] == AIR || blocks[base + ground] == WATER || blocks[base + ground] == ICE) ground--;
            assertEquals(BEDROCK, blocks[base]);
            assertTrue(ground < 60, "low ground at " + base);
            // Stone is required from Y 5 up to 13 below the ground.
            for (int y = 5; y < ground - 12; y++) assertEquals(STONE, blocks[base + y], "stone at " + base + "+" + y);
            for (int y = ground + 1; y < 63; y++) assertEquals(WATER, blocks[base + y]);
            assertTrue(blocks[base + 63] == WATER || blocks[base + 63] == ICE);
            assertEquals(AIR, blocks[base + 64]);
        }
        // Two separate instances with caves on must give identical arrays.
        assertArrayEquals(new BetaTerrain(SEED).generate(-4, 3, true), new BetaTerrain(SEED).generate(-4, 3, true));
    }

    @Test
    void cavesTurnStoneDirtAndGrassIntoAirOrLavaBelowTen() {
        BetaTerrain terrain = new BetaTerrain(SEED);
        byte[] plain = terrain.generate(0, 3, false), carved = terrain.generate(0, 3, true);
        int air = 0, lava = 0;
        // i & 127 is the Y of index i, since each column holds 128 blocks.
        for (int i = 0; i < plain.length; i++) {
            if (plain[i] == carved[i]) continue;
            assertTrue(plain[i] == STONE || plain[i] == DIRT || plain[i] == GRASS, "carved " + plain[i]);
            if (carved[i] == GRASS) {
                // Dirt turned to grass under a cleared block is the only other change allowed.
                assertEquals(DIRT, plain[i]);
            } else {
                // Beta tests Y below 10 one block under the block it writes, so lava reaches Y 10.
                assertEquals((i & 127) <= 10 ? LAVA_FLOWING : AIR, carved[i], "at y " + (i & 127));
                if (carved[i] == AIR) air++; else lava++;
            }
        }
        // Chunk (0, 3) must show both air and lava carving.
        assertTrue(air > 0 && lava > 0);
    }

    @Test
    void farLandsRaiseTheTerrainToTheTopOnlyWhileOnAndNearTheOriginNothingChanges() {
        BetaTerrain terrain = new BetaTerrain(SEED);
        // 12,550,900 >> 4 is chunk 784,431.
        int cx = 12_550_900 >> 4;
        try {
            // Both arrays are made before the flag is turned off, since the noise reads the flag
            // on each call.
            byte[] farOn = terrain.generate(cx, 0, true), originOn = terrain.generate(0, 0, true);
            Deepworld.farLands = false;
            // More than 128 of the chunk's 256 columns must reach the top.
            assertTrue(toTheTop(farOn) > 128, "Far Lands columns: " + toTheTop(farOn));
            assertEquals(0, toTheTop(terrain.generate(cx, 0, true)));
            // Near the origin wrapping changes nothing, so the chunk is the same byte for byte.
            assertArrayEquals(originOn, terrain.generate(0, 0, true));
        } finally {
            Deepworld.farLands = true;
        }
    }

    /** Columns whose stone reaches Y 120 under a surface block at Y 127. */
    private static int toTheTop(byte[] blocks) {
        int n = 0;
        for (int base = 0; base < blocks.length; base += 128) {
            if (blocks[base + 120] == STONE && blocks[base + 127] != AIR) n++;
        }
        return n;
    }
}
