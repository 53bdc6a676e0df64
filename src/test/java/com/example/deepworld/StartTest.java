/*
 * Starts the game once with seed 42 while capturing its console, then checks the mod through it:
 * the welcome message, the registered codecs, the Beta world preset and its round trip, the
 * /deepworld commands, a generated desert chunk, the Far Lands switch and camera jitter. All tests
 * share the game and the mod's static flags. So a test that changes Deepworld.enabled or
 * Deepworld.farLands puts that flag back to true in a finally block.
 */
package com.example.deepworld;

import static org.junit.jupiter.api.Assertions.*;

import com.example.deepworld.beta.BetaBiomeSource;
import com.example.deepworld.beta.BetaChunkGenerator;

import com.google.gson.JsonPrimitive;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.minecraft.client.main.Main;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.Heightmap;

import net.minecraftforge.event.RegisterCommandsEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Through the stand-in game, started once with {@link #SEED}. */
class StartTest {

    private static final long SEED = 42L;
    private static String startOutput;

    interface Action {
        void run() throws Exception;
    }

    /**
     * Sends both System.out and System.err into one UTF-8 buffer and restores the old streams in
     * finally, so a failing action never leaves the console redirected. In that case the exception
     * propagates and no output is returned.
     */
    private static String capture(Action action) throws Exception {
        PrintStream out = System.out, err = System.err;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        PrintStream stream = new PrintStream(buffer, true, StandardCharsets.UTF_8);
        System.setOut(stream);
        System.setErr(stream);
        try {
            action.run();
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        return buffer.toString(StandardCharsets.UTF_8);
    }

    /**
     * Feeds each line to the game in order and returns the output of all of them together.
     */
    private static String run(String... lines) throws Exception {
        return capture(() -> {
            for (String line : lines) Main.run(line);
        });
    }

    /**
     * Runs once before all tests in the class, so startOutput holds only what the game printed
     * while starting.
     */
    @BeforeAll
    static void start() throws Exception {
        startOutput = capture(() -> Main.start(SEED));
    }

    @Test
    void gameConstructsTheModWhichLogsItsWelcome() {
        assertInstanceOf(Deepworld.class, Main.mod);
        assertTrue(startOutput.contains("Welcome back to 2011."), startOutput);
    }

    @Test
    void registrationPutsBothCodecsUnderDeepworldBeta() {
        // assertSame requires the very same codec instance under the key deepworld:beta in each
        // registry.
        assertSame(BetaChunkGenerator.CODEC, Registry.get(Registries.f_256783_).entries.get("deepworld:beta"));
        assertSame(BetaBiomeSource.CODEC, Registry.get(Registries.f_256826_).entries.get("deepworld:beta"));
    }

    @Test
    void worldIsCreatedFromTheOfferedBetaPresetAndSavedBack() {
        assertTrue(Main.worldTypes.contains(new JsonPrimitive("deepworld:beta")));
        ChunkGenerator generator = assertInstanceOf(BetaChunkGenerator.class, Main.generator);
        BetaBiomeSource source = assertInstanceOf(BetaBiomeSource.class, generator.m_62218_());
        // List equality is ordered, so this also fixes the order in which the biome source lists
        // its biomes.
        assertEquals(List.of("minecraft:jungle", "minecraft:swamp", "minecraft:forest", "minecraft:savanna",
                        "minecraft:plains", "minecraft:snowy_taiga", "minecraft:desert", "minecraft:snowy_plains"),
                source.possibleBiomes().stream().map(h -> h.key().location()).toList());
        // Encoding the generator back must equal the preset's generator entry.
        assertEquals(Main.presetGenerator, ChunkGenerator.CODEC.encode(generator));
    }

    @Test
    void deepworldCommandsReportAndSwitchTheFlagsForOperatorsAndRefuseANonBool() throws Exception {
        try {
            // A non-bool argument reports the parse message and leaves the flag on.
            assertTrue(run("/deepworld maybe").contains("expected true or false but found 'maybe'"));
            assertTrue(Deepworld.enabled);
            run("/deepworld false", "/deepworld farlands false");
            assertFalse(Deepworld.enabled);
            assertFalse(Deepworld.farLands);
            assertTrue(run("/deepworld").contains("Beta float jitter is currently OFF. Use /deepworld <true|false> "
                    + "to toggle. Far Lands are OFF"));
            run("/deepworld true", "/deepworld farlands true");
            assertTrue(Deepworld.enabled && Deepworld.farLands);
            assertTrue(run("/deepworld farlands").contains("Far Lands are currently ON."));
            // With a fresh dispatcher and a level-0 source, the query still returns 1, but both
            // setting forms throw and the flags stay as they were.
            CommandDispatcher<CommandSourceStack> server = new CommandDispatcher<>();
            new JitterCommand().onRegisterCommands(new RegisterCommandsEvent(server));
            CommandSourceStack player = new CommandSourceStack(0);
            assertEquals(1, server.execute("deepworld farlands", player));
            assertThrows(CommandSyntaxException.class, () -> server.execute("deepworld false", player));
            assertThrows(CommandSyntaxException.class, () -> server.execute("deepworld farlands false", player));
            assertTrue(Deepworld.enabled && Deepworld.farLands);
        } finally {
            Deepworld.enabled = true;
            Deepworld.farLands = true;
        }
    }

    @Test
    void chunkHasItsBaseHeightsAndColumnsAndADesertBiome() throws Exception {
        // A desert chunk at seed 42 (seed 0 gives forest) that caves leave alone: the base queries see
        // the terrain before carving.
        ChunkAccess[] chunk = new ChunkAccess[1];
        // Chunk (-40, -15) spans block X -640 to -625 and Z -240 to -225, the ranges the loops
        // walk.
        String out = capture(() -> chunk[0] = Main.chunk(-40, -15));
        BlockState air = Blocks.f_50016_.m_49966_();
        for (int x = -640; x < -624; x++) {
            for (int z = -240; z < -224; z++) {
                // The base height is the first air above the ground: the block below it is solid
                // and the block at it is air.
                int height = Main.generator.m_214096_(x, z, Heightmap.Types.WORLD_SURFACE_WG, chunk[0], null);
                assertNotEquals(air, chunk[0].getBlockState(new BlockPos(x, height - 1, z)));
                assertEquals(air, chunk[0].getBlockState(new BlockPos(x, height, z)));
                BlockState[] column = Main.generator.m_214184_(x, z, chunk[0], null).states();
                // The base column must match the generated chunk at every Y from 0 to 127.
                for (int y = 0; y < 128; y++) assertEquals(chunk[0].getBlockState(new BlockPos(x, y, z)), column[y]);
            }
        }
        // The chunk output names the game biome on one line and the Beta biome on the next.
        assertTrue(out.contains("Biome: minecraft:desert\nBeta 1.7.3 biome: DESERT\nSpawned "), out);
        assertTrue(out.contains(" in minecraft:desert"), out);
    }

    @Test
    void baseHeightFollowsTheFarLandsSwitch() throws Exception {
        LevelHeightAccessor level = new LevelHeightAccessor() {};
        try {
            // At this X with Far Lands on, the base height is the full 128; turning them off must
            // bring it lower.
            assertEquals(128, Main.generator.m_214096_(12_550_900, 8, Heightmap.Types.WORLD_SURFACE_WG, level, null));
            run("/deepworld farlands false");
            assertTrue(Main.generator.m_214096_(12_550_900, 8, Heightmap.Types.WORLD_SURFACE_WG, level, null) < 128);
        } finally {
            Deepworld.farLands = true;
        }
    }

    @Test
    void jitterDrawsFromThePositionRoundedThroughFloatOnlyWhileOn() throws Exception {
        String camera = "camera 1000000.3 64 12550000.7";
        try {
            // Near one million a float steps by 0.0625, so 1000000.3 becomes 1000000.3125. Above
            // 2^23 it steps by 1, so 12550000.7 becomes 12550001, and 64 is exact.
            assertTrue(run(camera).contains("Drawn from 1000000.3125 64 12550001"));
            // With jitter off, the position is drawn as given.
            assertTrue(run("/deepworld false", camera).contains("Drawn from 1000000.3 64 12550000.7"));
        } finally {
            Deepworld.enabled = true;
        }
    }
}
