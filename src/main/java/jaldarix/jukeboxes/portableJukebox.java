/*
 * Implements a bundle-style item that accepts only items whose description id contains
 * "music_disc" and plays a randomly picked stored disc to the player carrying it. The click
 * overrides move discs in and out of the stored contents. inventoryTick counts TICKS_LEFT down
 * and, once it reaches zero, picks a disc, looks up its length and sound, and sends a sound packet
 * to that one player. onUseTick steers playback only by rewriting TICKS_LEFT: 1 makes a fresh pick
 * happen shortly, and Integer.MAX_VALUE marks playback as paused, which getBarColor also reads.
 */
package jaldarix.jukeboxes;

import com.mojang.serialization.DataResult;

import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.protocol.game.ClientboundSoundEntityPacket;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.ARGB;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.BundleItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.BundleContents;
import net.minecraft.world.level.Level;

import org.apache.commons.lang3.math.Fraction;
import org.jspecify.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A bundle that takes only music discs and plays a random one of them to the player holding it.
 * Playback state lives in components of each stack, synced to the client but not saved, so every
 * jukebox keeps its own timer, cooldown and current song.
 */
public class portableJukebox extends BundleItem {
    /**
     * Remaining ticks of the current song. At zero or below inventoryTick picks a new song; values
     * above 100000000 (getBarColor) or 1000000000 (onUseTick) count as paused.
     */
    private static final DataComponentType<Integer> TICKS_LEFT = register("ticks_left", DataComponentType.<Integer>builder().networkSynchronized(ByteBufCodecs.VAR_INT));
    /**
     * Ticks before onUseTick may act again. It is set to 20 after each action and lowered by one
     * on every inventoryTick, so holding use acts at most about once a second. It is not clamped,
     * and a negative value still reads as ready.
     */
    private static final DataComponentType<Integer> RIGHT_CLICK_COOLDOWN = register("right_click_cooldown", DataComponentType.<Integer>builder().networkSynchronized(ByteBufCodecs.VAR_INT));
    /**
     * Registry id of the disc now playing, or empty when none; onUseTick uses it to stop that
     * sound before a skip or pause.
     */
    private static final DataComponentType<String> CURRENT_SONG = register("current_song", DataComponentType.<String>builder().networkSynchronized(ByteBufCodecs.STRING_UTF8));

    /**
     * Registers a component type under the mod's namespace; the static initializers above call it,
     * so the types exist as soon as the class is loaded.
     */
    private static <T> DataComponentType<T> register(String name, DataComponentType.Builder<T> builder) {
        return Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, Identifier.fromNamespaceAndPath(EnhancedJukeboxes.MOD_ID, name), builder.build());
    }

    /**
     * Maps an item id string to the sound it plays. inventoryTick builds the same string form from
     * the stored item, and a sound is only chosen when songLength holds the same key.
     */
    private static final Map<String, Holder.Reference<SoundEvent>> songs = Map.ofEntries(
        //normal music discs
        Map.entry("minecraft:music_disc_13", SoundEvents.MUSIC_DISC_13),
        Map.entry("minecraft:music_disc_cat", SoundEvents.MUSIC_DISC_CAT),
        Map.entry("minecraft:music_disc_blocks", SoundEvents.MUSIC_DISC_BLOCKS),
        Map.entry("minecraft:music_disc_chirp", SoundEvents.MUSIC_DISC_CHIRP),
        Map.entry("minecraft:music_disc_far", SoundEvents.MUSIC_DISC_FAR),
        Map.entry("minecraft:music_disc_mall", SoundEvents.MUSIC_DISC_MALL),
        Map.entry("minecraft:music_disc_mellohi", SoundEvents.MUSIC_DISC_MELLOHI),
        Map.entry("minecraft:music_disc_stal", SoundEvents.MUSIC_DISC_STAL),
        Map.entry("minecraft:music_disc_strad", SoundEvents.MUSIC_DISC_STRAD),
        Map.entry("minecraft:music_disc_ward", SoundEvents.MUSIC_DISC_WARD),
        Map.entry("minecraft:music_disc_11", SoundEvents.MUSIC_DISC_11),
        Map.entry("minecraft:music_disc_wait", SoundEvents.MUSIC_DISC_WAIT),
        Map.entry("minecraft:music_disc_pigstep", SoundEvents.MUSIC_DISC_PIGSTEP),
        Map.entry("minecraft:music_disc_otherside", SoundEvents.MUSIC_DISC_OTHERSIDE),
        Map.entry("minecraft:music_disc_creator", SoundEvents.MUSIC_DISC_CREATOR),
        Map.entry("minecraft:music_disc_creator_music_box", SoundEvents.MUSIC_DISC_CREATOR_MUSIC_BOX),
        Map.entry("minecraft:music_disc_5", SoundEvents.MUSIC_DISC_5),
        Map.entry("minecraft:music_disc_relic", SoundEvents.MUSIC_DISC_RELIC),
        Map.entry("minecraft:music_disc_precipice", SoundEvents.MUSIC_DISC_PRECIPICE),
        Map.entry("minecraft:music_disc_tears", SoundEvents.MUSIC_DISC_TEARS),
        Map.entry("minecraft:music_disc_lava_chicken", SoundEvents.MUSIC_DISC_LAVA_CHICKEN),
        Map.entry("minecraft:music_disc_bounce", SoundEvents.MUSIC_DISC_BOUNCE),

        //Background music
        Map.entry("minecraft:gold_ingot", SoundEvents.MUSIC_BIOME_BADLANDS),
        Map.entry("minecraft:bamboo", SoundEvents.MUSIC_BIOME_BAMBOO_JUNGLE),
        Map.entry("minecraft:magma_cream", SoundEvents.MUSIC_BIOME_BASALT_DELTAS),
        Map.entry("minecraft:cherry_sapling", SoundEvents.MUSIC_BIOME_CHERRY_GROVE),
        Map.entry("minecraft:echo_shard", SoundEvents.MUSIC_BIOME_DEEP_DARK),
        Map.entry("minecraft:crimson_fungus", SoundEvents.MUSIC_BIOME_CRIMSON_FOREST),
        Map.entry("minecraft:dead_bush", SoundEvents.MUSIC_BIOME_DESERT),
        Map.entry("minecraft:dripstone", SoundEvents.MUSIC_BIOME_DRIPSTONE_CAVES),
        Map.entry("minecraft:poppy", SoundEvents.MUSIC_BIOME_FLOWER_FOREST),
        Map.entry("minecraft:oak_sapling", SoundEvents.MUSIC_BIOME_FOREST),
        Map.entry("minecraft:jack_o_lantern", SoundEvents.MUSIC_BIOME_FROZEN_PEAKS),
        Map.entry("minecraft:snowball", SoundEvents.MUSIC_BIOME_GROVE),
        Map.entry("minecraft:coal", SoundEvents.MUSIC_BIOME_JAGGED_PEAKS),
        Map.entry("minecraft:jungle_sapling", SoundEvents.MUSIC_BIOME_JUNGLE),
        Map.entry("minecraft:melon_slice", SoundEvents.MUSIC_BIOME_SPARSE_JUNGLE),
        Map.entry("minecraft:clay_ball", SoundEvents.MUSIC_BIOME_LUSH_CAVES),
        Map.entry("minecraft:emerald", SoundEvents.MUSIC_BIOME_MEADOW),
        Map.entry("minecraft:nether_brick", SoundEvents.MUSIC_BIOME_NETHER_WASTES),
        Map.entry("minecraft:spruce_sapling", SoundEvents.MUSIC_BIOME_OLD_GROWTH_TAIGA),
        Map.entry("minecraft:lilypad", SoundEvents.MUSIC_BIOME_SWAMP),
        Map.entry("minecraft:warped_fungus", SoundEvents.MUSIC_BIOME_WARPED_FOREST),
        Map.entry("minecraft:raw_iron", SoundEvents.MUSIC_BIOME_STONY_PEAKS),
        Map.entry("minecraft:soul_lantern", SoundEvents.MUSIC_BIOME_SOUL_SAND_VALLEY),
        Map.entry("minecraft:pumpkin", SoundEvents.MUSIC_BIOME_SNOWY_SLOPES),
        Map.entry("minecraft:dragon_breath", SoundEvents.MUSIC_DRAGON),
        Map.entry("minecraft:dragon_egg", SoundEvents.MUSIC_CREDITS),
        Map.entry("minecraft:enchanted_golden_apple", SoundEvents.MUSIC_CREATIVE),
        Map.entry("minecraft:ender_pearl", SoundEvents.MUSIC_END),
        Map.entry("minecraft:mojang_banner_pattern", SoundEvents.MUSIC_GAME),
        Map.entry("minecraft:glass_pane", SoundEvents.MUSIC_MENU),
        Map.entry("minecraft:heart_of_the_sea", SoundEvents.MUSIC_UNDER_WATER)
    );

    //in ticks (20ticks/s)
    private static final Map<String, Integer> songLength = Map.ofEntries(
        Map.entry("minecraft:music_disc_13",3560),
        Map.entry("minecraft:music_disc_cat",3700),
        Map.entry("minecraft:music_disc_blocks",6900),
        Map.entry("minecraft:music_disc_chirp",3700),
        Map.entry("minecraft:music_disc_far",3480),
        Map.entry("minecraft:music_disc_mall",3940),
        Map.entry("minecraft:music_disc_mellohi",1920),
        Map.entry("minecraft:music_disc_stal",3000),
        Map.entry("minecraft:music_disc_strad",3760),
        Map.entry("minecraft:music_disc_ward",5020),
        Map.entry("minecraft:music_disc_11",1420),
        Map.entry("minecraft:music_disc_wait",4740),
        Map.entry("minecraft:music_disc_pigstep",2960),
        Map.entry("minecraft:music_disc_otherside",3900),
        Map.entry("minecraft:music_disc_creator",3520),
        Map.entry("minecraft:music_disc_creator_music_box",1460),
        Map.entry("minecraft:music_disc_5",3560),
        Map.entry("minecraft:music_disc_relic",4380),
        Map.entry("minecraft:music_disc_precipice",5980),
        Map.entry("minecraft:music_disc_tears",3500),
        Map.entry("minecraft:music_disc_lava_chicken",2700),
        Map.entry("minecraft:music_disc_bounce",4680),

        //fallback length
        Map.entry("DEFAULT",4800)
    );

    /**
     * Instance logger under the mod's name; inventoryTick writes to it at info level on every
     * pick.
     */
    Logger LOGGER = LoggerFactory.getLogger(EnhancedJukeboxes.MOD_ID);

    public portableJukebox(Item.Properties properties) {
        // Every stack starts with empty contents, zero ticks, zero cooldown and no song. The
        // Integer components are read with get and unboxed directly, so these defaults keep those
        // reads non-null. With TICKS_LEFT at 0, the first inventoryTick after a disc is added
        // starts playback.
        super(properties.component(DataComponents.BUNDLE_CONTENTS, BundleContents.EMPTY).component(TICKS_LEFT, 0).component(RIGHT_CLICK_COOLDOWN, 0).component(CURRENT_SONG, ""));
    }

    /**
     * Notifies the player's open menu, if there is one, that the inventory changed; both click
     * overrides call this after writing BUNDLE_CONTENTS.
     */
    private void broadcastChangesOnContainerMenu(Player player) {
        AbstractContainerMenu container = player.containerMenu;
        if (container != null) {
            container.slotsChanged(player.getInventory());
        }
    }

    private static void playInsertSound(Entity user) {
        // Pitch is 0.8 plus a random amount up to 0.4, so it falls between 0.8 and 1.2 and
        // repeated inserts vary.
        user.playSound(SoundEvents.BUNDLE_INSERT, 0.8F, 0.8F + user.level().getRandom().nextFloat() * 0.4F);
    }

    private static void playInsertFailSound(Entity user) {
        user.playSound(SoundEvents.BUNDLE_INSERT_FAIL, 1.0F, 1.0F);
    }

    private static void playRemoveOneSound(Entity user) {
        user.playSound(SoundEvents.BUNDLE_REMOVE_ONE, 0.8F, 0.8F + user.level().getRandom().nextFloat() * 0.4F);
    }

    /**
     * Matches both DataResult variants of the contents' weight and returns Fraction.ONE in each,
     * so the result does not depend on how full the contents are.
     */
    private static Fraction getWeightSafe(BundleContents self) {
        return switch (self.weight()) {
            case DataResult.Success ignored -> Fraction.ONE;
            case DataResult.Error ignored -> Fraction.ONE;
        };
    }

    /**
     * Arguments are alpha, red, green, blue: the first two colors are an opaque bright green, and
     * PAUSED_BAR_COLOR is an opaque light red.
     */
    private static final int FULL_BAR_COLOR = ARGB.colorFromFloat(1.0F, 0.1F, 1.0F, 0.1F);
    private static final int BAR_COLOR = ARGB.colorFromFloat(1.0F, 0.1F, 1.0F, 0.1F);
    private static final int PAUSED_BAR_COLOR = ARGB.colorFromFloat(1.0F, 1.0F, 0.33F, 0.33F);


    @Override
    public int getBarColor(ItemStack transformedStack) {
        // A paused stack starts at Integer.MAX_VALUE and loses one per tick, so it stays far above
        // this threshold. Example: 2147483647 becomes 2147459647 after 24000 ticks.
        if (transformedStack.get(TICKS_LEFT) > 100000000) {
            return PAUSED_BAR_COLOR;
        }
        BundleContents contents = transformedStack.getOrDefault(DataComponents.BUNDLE_CONTENTS, BundleContents.EMPTY);
        // Because getWeightSafe yields ONE, the comparison is true, and the two colors it chooses
        // between are equal in any case.
        return getWeightSafe(contents).compareTo(Fraction.ONE) >= 0 ? FULL_BAR_COLOR : BAR_COLOR;
    }

    //crouch + use toggles pause, plain use skips to the next song
    @Override
    public void onUseTick(Level level, LivingEntity livingEntity, ItemStack stack, int remainingUseDuration) {
        // Only server players act, so the component changes and the stop packet both come from the
        // server.
        if (livingEntity instanceof ServerPlayer player) {
            // After any action, 20 inventoryTick calls must pass before holding use acts again, so
            // one long press does not toggle pause on every tick.
            if (stack.get(RIGHT_CLICK_COOLDOWN) <= 0) {
                if (player.isCrouching()){
                    // Resuming sets 1 rather than the old remainder. The next inventoryTick lowers
                    // it to 0 and the one after that makes a new random pick, so the paused song
                    // does not continue.
                    if (stack.get(TICKS_LEFT) > 1000000000) {
                        stack.set(TICKS_LEFT, 1);
                    } else {
                        // Integer.MAX_VALUE is the pause marker; because it is above 1000000000,
                        // the next crouch-use recognises it and resumes.
                        stack.set(TICKS_LEFT, Integer.MAX_VALUE);
                    }
                    stack.set(RIGHT_CLICK_COOLDOWN, 20);
                } else {
                    // A skip uses the same mechanism as resuming: a value of 1 ends the current
                    // song within two inventoryTick calls.
                    stack.set(TICKS_LEFT, 1);
                    stack.set(RIGHT_CLICK_COOLDOWN, 20);
                }

                // Stops only that sound id in the RECORDS source on this player's client; an empty
                // or unknown CURRENT_SONG sends nothing. The sound plays on the client, so without
                // this packet the old song would keep playing over the next one.
                if (songs.containsKey(stack.get(CURRENT_SONG))) {
                    ClientboundStopSoundPacket packet =  new ClientboundStopSoundPacket(songs.get(stack.get(CURRENT_SONG)).key().identifier(),SoundSource.RECORDS);
                    ServerPlayNetworking.getSender(player).sendPacket(packet);
                }
            }
        }
    }

    //clicking the jukebox onto another slot
    @Override
    public boolean overrideStackedOnOther(ItemStack self, Slot slot, ClickAction action, Player player) {
        BundleContents initialContents = self.get(DataComponents.BUNDLE_CONTENTS);
        // A stack without contents returns false, which leaves the click to vanilla handling.
        if (initialContents == null) {
            return false;
        } else {
            ItemStack slotStack = slot.getItem();
            BundleContents.Mutable contents = new BundleContents.Mutable(initialContents);
            // Left-click onto a filled slot inserts from it, and right-click onto an empty slot
            // takes one disc out; any other combination returns false, so the normal slot handling
            // happens.
            if (action == ClickAction.PRIMARY && !slotStack.isEmpty()) {
                //only music discs may be put in.
                if (!slotStack.getItem().getDescriptionId().contains("music_disc")) {
                    // A non-disc hands the click back to vanilla instead of being refused with the
                    // fail sound.
                    return false;
                }
                // tryTransfer returns how many items moved. Zero plays the fail sound, but the
                // click is still consumed.
                if (contents.tryTransfer(slot, player) > 0) {
                    playInsertSound(player);
                } else {
                    playInsertFailSound(player);
                }

                // Contents are edited on a mutable copy and written back as a new immutable value;
                // without this set the transfer would not reach the stack.
                self.set(DataComponents.BUNDLE_CONTENTS, contents.toImmutable());
                this.broadcastChangesOnContainerMenu(player);
                return true;
            } else if (action == ClickAction.SECONDARY && slotStack.isEmpty()) {
                // removeOne gives null when the jukebox is empty, and the contents stay unchanged.
                ItemStack removed = contents.removeOne();
                if (removed != null) {
                    // safeInsert returns whatever the slot refused. Any leftover goes back into
                    // the contents, and the remove sound plays only when the slot took everything.
                    ItemStack remainder = slot.safeInsert(removed);
                    if (remainder.getCount() > 0) {
                        contents.tryInsert(remainder);
                    } else {
                        playRemoveOneSound(player);
                    }
                }

                self.set(DataComponents.BUNDLE_CONTENTS, contents.toImmutable());
                this.broadcastChangesOnContainerMenu(player);
                return true;
            } else {
                return false;
            }
        }
    }
    
    //clicking another item onto the jukebox
    @Override
    public boolean overrideOtherStackedOnMe(ItemStack self, ItemStack carryingStack, Slot carriedSlot, ClickAction action, Player player, SlotAccess access) {
        // A left-click with an empty cursor clears the selected index (-1) and returns false, so
        // vanilla picks the jukebox up.
        if (action == ClickAction.PRIMARY && carryingStack.isEmpty()) {
            this.toggleSelectedItem(self, -1);
            return false;
        }

        BundleContents initialContents = self.get(DataComponents.BUNDLE_CONTENTS);
        if (initialContents == null) {
            return false;
        }

        BundleContents.Mutable contents = new BundleContents.Mutable(initialContents);
        if (action == ClickAction.PRIMARY && !carryingStack.isEmpty()) {
            // Non-disc items fall back to vanilla by returning false, as in
            // overrideStackedOnOther.
            if (!carryingStack.getItem().getDescriptionId().contains("music_disc")) {
                return false;
            }

            // allowModification is checked first, so in a slot the player may not change nothing
            // is inserted and the fail sound plays.
            if (carriedSlot.allowModification(player) && contents.tryInsert(carryingStack) > 0) {
                playInsertSound(player);
            } else {
                playInsertFailSound(player);
            }

            self.set(DataComponents.BUNDLE_CONTENTS, contents.toImmutable());
            this.broadcastChangesOnContainerMenu(player);
            return true;
        } else if (action == ClickAction.SECONDARY && carryingStack.isEmpty()) {
            // A right-click with an empty cursor moves one disc onto the cursor through access. In
            // a locked slot or an empty jukebox nothing moves, but the click is still consumed.
            ItemStack removed = null;
            if (carriedSlot.allowModification(player)) {
                removed = contents.removeOne();
                if (removed != null) {
                    playRemoveOneSound(player);
                    access.set(removed);
                }
            }

            self.set(DataComponents.BUNDLE_CONTENTS, contents.toImmutable());
            this.broadcastChangesOnContainerMenu(player);
            return true;
        } else {
            // Remaining cases, such as a right-click while holding an item, reset the selection
            // and defer to vanilla.
            this.toggleSelectedItem(self, -1);
            return false;
        }
    }


    //when the current song has run out, plays a random disc from the contents to the holder
    @Override
    public void inventoryTick(ItemStack stack, ServerLevel level, Entity entity, @Nullable EquipmentSlot slot) {
        // Acts only for server players. The slot parameter is not checked, so the stack counts
        // down and plays wherever this call reaches it.
        if (entity instanceof ServerPlayer player) {
            stack.set(RIGHT_CLICK_COOLDOWN, stack.get(RIGHT_CLICK_COOLDOWN) - 1);
            if (!entity.level().isClientSide()) {
                // With no discs, or with a pick that has no length entry, TICKS_LEFT stays at or
                // below zero and a new pick is tried every tick; a newly inserted disc starts on
                // the next tick.
                if (stack.get(TICKS_LEFT) <= 0) {
                    // The name is cleared before the pick so it stays empty when no disc gets
                    // chosen, and onUseTick then sends no stop packet.
                    stack.set(CURRENT_SONG, "");
                    BundleContents contents = stack.getOrDefault(DataComponents.BUNDLE_CONTENTS, BundleContents.EMPTY);
                    if (!contents.items().isEmpty()) {
                        // nextFloat is in [0, 1), so the cast floors into 0..size-1. Example: with
                        // 3 discs and a draw of 0.7, the product is 2.1, which gives index 2.
                        var selected = contents.items().get((int) (entity.level().getRandom().nextFloat() * contents.items().size()));
                        LOGGER.info(selected.getClass().toString());
                        // The item's string form is the key into songLength and songs, so it has
                        // to match their "minecraft:..." keys.
                        String name = selected.item().value().toString();
                        if (songLength.containsKey(name)) { 
                            // Example: music_disc_13 sets 3560. The decrement at the end of this
                            // call leaves 3559, the value reaches 0 after 3559 more calls, and the
                            // call after that picks again, 3560 ticks (178 seconds) after this
                            // one.
                            stack.set(TICKS_LEFT, songLength.get(name));

                            // The packet goes only to this player's connection and is attached to
                            // the player entity, so only the carrier hears it, at volume 1 and
                            // pitch 1.
                            player.connection.send(new ClientboundSoundEntityPacket(
                                Holder.direct(songs.get(name).value()), SoundSource.RECORDS, player, 1, 1, 123456789
                            ));
                            stack.set(CURRENT_SONG, name);
                        }
                    }
                }
            }
            // Runs on every call, including right after a new pick and while paused. Paused stacks
            // drop by one per tick, and stacks without discs keep counting below zero.
            stack.set(TICKS_LEFT, stack.get(TICKS_LEFT) - 1);
        }
    }
}
