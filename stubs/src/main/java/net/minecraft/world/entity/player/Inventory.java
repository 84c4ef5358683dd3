// Stand-in for Minecraft's Inventory: only its type is used.
package net.minecraft.world.entity.player;

public class Inventory {}
