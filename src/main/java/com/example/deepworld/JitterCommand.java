/*
 * Builds the /deepworld command tree when commands are registered and routes it to the two
 * volatile switches in Deepworld. The bare command and the farlands literal only report the
 * current state of the switches. Their boolean-argument children write the switches, but only for
 * sources that pass the level-2 requires check. Nothing is stored here; each run reads or writes
 * the shared static fields directly.
 */
package com.example.deepworld;

import com.mojang.brigadier.arguments.BoolArgumentType;

import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/** Toggle via: /deepworld <true|false> ; Far Lands via: /deepworld farlands <true|false> */
public class JitterCommand {

    /**
     * Runs each time the event fires, registering a fresh tree on that event's dispatcher.
     */
    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(
                Commands.m_82127_("deepworld")
                        .executes(ctx -> {
                            // The reply is built lazily through a supplier and reads both flags at
                            // run time, so it always shows the values current when the command
                            // runs.
                            ctx.getSource().m_288197_(() -> Component.m_237113_(
                                    "Beta float jitter is currently " + (Deepworld.enabled ? "ON" : "OFF")
                                    + ". Use /deepworld <true|false> to toggle. Far Lands are "
                                    + (Deepworld.farLands ? "ON" : "OFF") + " (/deepworld farlands <true|false>)."), false);
                            // Brigadier takes the returned int as the command's result, and 1
                            // marks one successful run.
                            return 1;
                        })
                        .then(Commands.m_82129_("enabled", BoolArgumentType.bool())
                                .requires(source -> source.m_6761_(2))
                                .executes(ctx -> {
                                    // The name must equal the one given to the argument node
                                    // above; brigadier throws if no argument has that name.
                                    boolean value = BoolArgumentType.getBool(ctx, "enabled");
                                    // The field is volatile, so threads other than the command
                                    // thread see the new value on their next read.
                                    Deepworld.enabled = value;
                                    ctx.getSource().m_288197_(() -> Component.m_237113_(
                                            "Beta float jitter: " + (value ? "ON" : "OFF")), false);
                                    return 1;
                                }))
                        .then(Commands.m_82127_("farlands")
                                .executes(ctx -> {
                                    // This branch only reports the flag; a source that fails the
                                    // level check below can still use it.
                                    ctx.getSource().m_288197_(() -> Component.m_237113_(
                                            "Far Lands are currently " + (Deepworld.farLands ? "ON" : "OFF")
                                            + ". Use /deepworld farlands <true|false> to toggle (only affects chunks generated afterwards)."), false);
                                    return 1;
                                })
                                .then(Commands.m_82129_("enabled", BoolArgumentType.bool())
                                        .requires(source -> source.m_6761_(2))
                                        .executes(ctx -> {
                                            boolean value = BoolArgumentType.getBool(ctx, "enabled");
                                            // BetaChunkGenerator keys its column cache on this
                                            // flag, so height queries follow the change at once
                                            // even though placed chunks keep their blocks.
                                            Deepworld.farLands = value;
                                            ctx.getSource().m_288197_(() -> Component.m_237113_(
                                                    "Far Lands: " + (value ? "ON" : "OFF") + " (only affects chunks generated afterwards)"), false);
                                            return 1;
                                        })))
        );
    }
}
