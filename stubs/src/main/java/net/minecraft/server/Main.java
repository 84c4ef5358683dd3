// Stand-in for the game in the README's example: plays with the jukebox, printing what the player gets.
package net.minecraft.server;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;

public class Main {
    private static final ServerLevel LEVEL = new ServerLevel();
    private static final ServerPlayer PLAYER = new ServerPlayer(LEVEL);

    /**
     * Unlike Minecraft's server Main, which boots a dedicated server, this offers each argument as
     * a one-item stack. It then replays a fixed skip, pause and resume script, printing and
     * clearing sounds and packets after every step.
     */
    public static void main(String[] args) throws Exception {
        FabricLoader.getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        Item jukebox = BuiltInRegistries.ITEM.getValue(Identifier.parse("enhanced_jukeboxes:portable_jukebox"));
        ItemStack stack = new ItemStack(jukebox);
        for (String id : args) {
            ItemStack carried = new ItemStack(new Item(new Item.Properties().setId(ResourceKey.create(Registries.ITEM, Identifier.parse(id))).stacksTo(1)));
            jukebox.overrideOtherStackedOnMe(stack, carried, new Slot(stack), ClickAction.PRIMARY, PLAYER, null);
            report(stack, id + (carried.isEmpty() ? " taken" : " refused"));
        }
        for (String step : new String[] {"1 tick", "use: skip", "20 ticks", "crouch + use: pause", "100 ticks", "crouch + use: resume", "2 ticks"}) {
            PLAYER.crouching = step.startsWith("crouch");
            if (step.contains("use")) {
                jukebox.onUseTick(LEVEL, PLAYER, stack, 0);
            }
            for (int i = step.contains("tick") ? Integer.parseInt(step.split(" ")[0]) : 0; i > 0; i--) {
                jukebox.inventoryTick(stack, LEVEL, PLAYER, null);
            }
            report(stack, step);
        }
        jukebox.overrideOtherStackedOnMe(stack, ItemStack.EMPTY, new Slot(stack), ClickAction.SECONDARY, PLAYER, taken -> report(stack, "onto the cursor: " + taken));
        report(stack, "right-click with an empty cursor");
    }

    private static void report(ItemStack stack, String what) {
        System.out.printf("%s (bar colour %08X)%n", what, stack.getItem().getBarColor(stack));
        PLAYER.sounds.forEach(sound -> System.out.println("  sound " + sound.location()));
        PLAYER.connection.sent.forEach(packet -> System.out.println("  packet " + packet));
        PLAYER.sounds.clear();
        PLAYER.connection.sent.clear();
    }
}
