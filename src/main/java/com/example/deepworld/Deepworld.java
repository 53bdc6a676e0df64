package com.example.deepworld;

import com.example.deepworld.beta.BetaRegistries;
import com.example.deepworld.beta.BetaSeed;
import com.mojang.logging.LogUtils;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.slf4j.Logger;

/**
 * Mod entry point; the id here has to match the mod id declared in the mod's metadata for the
 * loader to construct this class.
 */
@Mod(Deepworld.MOD_ID)
public class Deepworld {

    public static final String MOD_ID = "deepworld";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Beta float jitter toggle (default on). Toggle via /deepworld.
     */
    public static volatile boolean enabled = true;

    /**
     * Far Lands toggle (default on); only affects chunks generated afterwards.
     * Toggle via /deepworld farlands.
     */
    public static volatile boolean farLands = true;

    public Deepworld() {
        LOGGER.info("[Deepworld] Float32 rendering precision loss re-enabled. Welcome back to 2011.");
        // Command and seed handlers go on the game-wide Forge bus, while registry entries must go
        // on this mod's own event bus.
        MinecraftForge.EVENT_BUS.register(new JitterCommand());
        MinecraftForge.EVENT_BUS.register(new BetaSeed.Handler());
        // A dedicated server has no client classes, so the render handler goes on only on the client.
        if (FMLEnvironment.dist == Dist.CLIENT) MinecraftForge.EVENT_BUS.register(new FloatJitter());
        BetaRegistries.register(FMLJavaModLoadingContext.get().getModEventBus());
    }
}
