// Stand-in for the game's Blocks: the blocks Beta terrain is made of.
package net.minecraft.world.level.block;

/**
 * Each block here has one state; the game's water and lava have states for each level.
 */
public class Blocks {
    public static final Block f_50016_ = new Block("air", false);
    public static final Block f_50069_ = new Block("stone", true);
    public static final Block f_50440_ = new Block("grass_block", true);
    public static final Block f_50493_ = new Block("dirt", true);
    public static final Block f_50752_ = new Block("bedrock", true);
    public static final Block f_49990_ = new Block("water", false);
    public static final Block f_49991_ = new Block("lava", false);
    public static final Block f_49992_ = new Block("sand", true);
    public static final Block f_49994_ = new Block("gravel", true);
    public static final Block f_50062_ = new Block("sandstone", true);
    public static final Block f_50126_ = new Block("ice", true);
}
