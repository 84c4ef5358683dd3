// Stand-in for Minecraft's BundleItem, with no tooltip selection to toggle.
package net.minecraft.world.item;

public class BundleItem extends Item {
    public BundleItem(Properties properties) { super(properties); }
    public void toggleSelectedItem(ItemStack stack, int index) {}
}
