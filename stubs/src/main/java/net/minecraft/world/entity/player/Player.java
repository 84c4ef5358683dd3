// Stand-in for Minecraft's Player: inventory, open menu and crouching.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    public AbstractContainerMenu containerMenu = new AbstractContainerMenu() {};
    /**
     * Tests set this directly, while Minecraft derives crouching from the pose.
     */
    public boolean crouching;
    private final Inventory inventory = new Inventory();

    public Player(Level level) { super(level); }
    public Inventory getInventory() { return inventory; }
    public boolean isCrouching() { return crouching; }
}
