package com.example.deepworld.beta;

/**
 * Beta 1.7.3 biomes, looked up from a 64x64 table over temperature and humidity.
 */
public enum BetaBiome {

    RAINFOREST, SWAMPLAND, SEASONAL_FOREST, FOREST, SAVANNA,
    SHRUBLAND, TAIGA, DESERT, PLAINS, ICE_DESERT, TUNDRA;

    /**
     * Flat table indexed as temperature step + humidity step * 64, both steps in 0..63.
     */
    private static final BetaBiome[] LOOKUP = new BetaBiome[64 * 64];

    static {
        for (int i = 0; i < 64; ++i) {
            for (int j = 0; j < 64; ++j) {
                // Dividing by 63 rather than 64 makes step 63 land exactly on 1.0.
                LOOKUP[i + j * 64] = compute(i / 63.0F, j / 63.0F);
            }
        }
    }

    // humidity is scaled by temperature before the thresholds are applied
    private static BetaBiome compute(float temp, float hum) {
        // Example: temp 0.5 and hum 0.8 give an effective humidity of 0.4.
        hum *= temp;
        if (temp < 0.1F) {
            return TUNDRA;
        } else if (hum < 0.2F) {
            return temp < 0.5F ? TUNDRA : (temp < 0.95F ? SAVANNA : DESERT);
        } else if (hum > 0.5F && temp < 0.7F) {
            return SWAMPLAND;
        } else if (temp < 0.5F) {
            return TAIGA;
        } else if (temp < 0.97F) {
            return hum < 0.35F ? SHRUBLAND : FOREST;
        } else {
            return hum < 0.45F ? PLAINS : (hum < 0.9F ? SEASONAL_FOREST : RAINFOREST);
        }
    }

    /**
     * Both inputs must lie in [0, 1]; the cast truncates, so 0.5 * 63 = 31.5 gives step 31.
     */
    public static BetaBiome lookup(double temp, double hum) {
        int i = (int) (temp * 63.0);
        int j = (int) (hum * 63.0);
        return LOOKUP[i + j * 64];
    }

    /** Whether the biome's surface is sand */
    public boolean sandSurface() {
        return this == DESERT || this == ICE_DESERT;
    }
}
