// Stand-in for Minecraft's ClickAction: left or right click.
package net.minecraft.world.inventory;

public enum ClickAction { PRIMARY, SECONDARY }
