// Stand-in for the game's part in the README's example: loads the mod through the stand-in loader and
// plays with its portable jukebox, printing what the player gets.
package net.minecraft.server;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class Main {
    private static final ServerLevel LEVEL = new ServerLevel();
    private static final ServerPlayer PLAYER = new ServerPlayer(LEVEL);

    public static void main(String[] args) throws Exception {
        FabricLoader.getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        FabricLoader.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        Item jukebox = BuiltInRegistries.ITEM.getValue(Identifier.parse("enhanced_jukeboxes:portable_jukebox"));
        ItemStack stack = new ItemStack(jukebox);
        PLAYER.getInventory().items.add(stack);
        for (String id : args) {
            ItemStack carried = new ItemStack(new Item(new Item.Properties().setId(ResourceKey.create(Registries.ITEM, Identifier.parse(id))).stacksTo(1)));
            jukebox.overrideOtherStackedOnMe(stack, carried, new Slot(stack), ClickAction.PRIMARY, PLAYER, null);
            report(id + (carried.isEmpty() ? " taken" : " refused"));
        }
        tick(1);
        jukebox.onUseTick(LEVEL, PLAYER, stack, 0);
        report("use: skip");
        tick(20);
        PLAYER.crouching = true;
        jukebox.onUseTick(LEVEL, PLAYER, stack, 0);
        report("crouch + use: pause");
        tick(100);
        jukebox.onUseTick(LEVEL, PLAYER, stack, 0);
        report("crouch + use: resume");
        tick(2);
        jukebox.overrideOtherStackedOnMe(stack, ItemStack.EMPTY, new Slot(stack), ClickAction.SECONDARY, PLAYER, taken -> report("onto the cursor: " + taken));
        report("right-click with an empty cursor");
    }

    private static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            PLAYER.getInventory().items.forEach(stack -> stack.getItem().inventoryTick(stack, LEVEL, PLAYER, null));
        }
        report(ticks + " tick(s)");
    }

    private static void report(String what) {
        ItemStack stack = PLAYER.getInventory().items.getFirst();
        System.out.printf("%s (bar colour %08X)%n", what, stack.getItem().getBarColor(stack));
        PLAYER.sounds.forEach(sound -> System.out.println("  sound " + sound.location()));
        PLAYER.connection.sent.forEach(packet -> System.out.println("  packet " + packet));
        PLAYER.sounds.clear();
        PLAYER.connection.sent.clear();
    }
}
