// Stand-in for the game's BlockState: a block's name and whether it is solid.
package net.minecraft.world.level.block.state;

public record BlockState(String name, boolean solid) {}
