// Stand-in for Minecraft (not served here): the items the stand-in server knows.
package net.minecraft.world.item;

public class Items {
    public static final Item AIR = new Item("air", "block.minecraft.air");
    public static final Item PLAYER_HEAD = new Item("player_head", "block.minecraft.player_head");
}
