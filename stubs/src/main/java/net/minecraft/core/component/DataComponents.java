// Stand-in for Minecraft's DataComponents: the one component the mod uses.
package net.minecraft.core.component;

import net.minecraft.world.item.component.BundleContents;

public class DataComponents {
    public static final DataComponentType<BundleContents> BUNDLE_CONTENTS = new DataComponentType<>();
}
