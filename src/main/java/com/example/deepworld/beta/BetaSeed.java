package com.example.deepworld.beta;

import net.minecraftforge.event.server.ServerAboutToStartEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Holds the active world seed and the terrain built from it. The terrain is
 * rebuilt lazily whenever the seed changes.
 */
public final class BetaSeed {

    private static volatile BetaTerrain terrain;
    private static volatile long seed;

    /** Build (or hand back) the terrain for the current seed. Thread-safe. */
    public static BetaTerrain terrain() {
        // Each volatile field is read once. The lock is taken only when the cached terrain was
        // built for a different seed.
        BetaTerrain t = terrain;
        long s = seed;
        if (t == null || t.seed != s) {
            synchronized (BetaSeed.class) {
                t = terrain;
                if (t == null || t.seed != s) {
                    // The terrain is built for the seed read on entry. A later seed change is
                    // picked up on the next call.
                    terrain = t = new BetaTerrain(s);
                }
            }
        }
        return t;
    }

    /** Captures the world seed when the server is about to start. */
    public static final class Handler {

        /**
         * The handler method is not static, so an instance must be registered on the event bus.
         */
        @SubscribeEvent
        public void onServerAboutToStart(ServerAboutToStartEvent event) {
            seed = event.getServer().m_129910_().m_246337_().m_245499_();
        }
    }
}
