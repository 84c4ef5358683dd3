// Stand-in for Minecraft's AbstractContainerMenu, with no client to sync.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;

public abstract class AbstractContainerMenu {
    public void slotsChanged(Inventory inventory) {}
}
