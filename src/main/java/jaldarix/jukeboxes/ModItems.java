/*
 * Creates the portable jukebox's item key in the mod's namespace and registers a portableJukebox
 * item, built with that same key as its id, into the item registry during static initialisation,
 * so calling the empty initialize() is enough to trigger it.
 */
package jaldarix.jukeboxes;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;

public class ModItems {
    public static final ResourceKey<Item> PORTABLE_JUKEBOX_KEY = ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath(EnhancedJukeboxes.MOD_ID, "portable_jukebox"));
    public static final Item PORTABLE_JUKEBOX = Registry.register(BuiltInRegistries.ITEM, PORTABLE_JUKEBOX_KEY, new portableJukebox(new Item.Properties().setId(PORTABLE_JUKEBOX_KEY)));

    // Loading this class registers the item.
    public static void initialize() {
    }
}
