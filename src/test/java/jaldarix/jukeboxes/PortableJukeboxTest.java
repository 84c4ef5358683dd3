/*
 * Drives the portable jukebox through the calls the game makes on an item: inventory ticks, use
 * ticks and the two inventory-click hooks. Each test gets a fresh level, server player and jukebox
 * stack. Clicks treat the jukebox as a bundle that takes only discs, and are checked through its
 * bundle contents and the sounds the player records. Ticks drive playback, which is checked
 * through the packets kept by the player's connection.
 */
package jaldarix.jukeboxes;

import static net.minecraft.sounds.SoundEvents.*;
import static net.minecraft.sounds.SoundSource.RECORDS;
import static net.minecraft.world.inventory.ClickAction.*;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.serialization.DataResult;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.*;
import net.fabricmc.fabric.api.datagen.v1.*;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.*;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.component.BundleContents;

import org.apache.commons.lang3.math.Fraction;
import org.junit.jupiter.api.*;

class PortableJukeboxTest {
    private static Item jukebox;
    /**
     * JUnit makes a new instance for each test after load() has set jukebox, so these start empty
     * every time. sent is the connection's own list, so it sees each later send.
     */
    private final ServerLevel level = new ServerLevel();
    private final ServerPlayer player = new ServerPlayer(level);
    private final List<Packet> sent = player.connection.sent;
    private final ItemStack stack = new ItemStack(jukebox);

    @BeforeAll
    static void load() throws Exception {
        // The main entrypoints named in fabric.mod.json must register the jukebox before the
        // lookup below can find it.
        FabricLoader.getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        jukebox = BuiltInRegistries.ITEM.getValue(Identifier.parse("enhanced_jukeboxes:portable_jukebox"));
    }

    private void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            jukebox.inventoryTick(stack, level, player, null);
        }
    }

    /**
     * Crouching is set first because the use tick reads it to choose between pausing and skipping.
     */
    private void use(boolean crouching) {
        player.crouching = crouching;
        jukebox.onUseTick(level, player, stack, 0);
    }

    /**
     * These stacks differ only in their id, so the jukebox can decide what counts as a disc only
     * from that id.
     */
    private static ItemStack item(String id) {
        return new ItemStack(new Item(new Item.Properties().setId(ResourceKey.create(Registries.ITEM, Identifier.parse(id))).stacksTo(1)));
    }

    private static ItemStack disc() {
        return item("minecraft:music_disc_13");
    }

    /**
     * Whatever the jukebox hands back goes to cursor.
     */
    private boolean onto(ItemStack carried, Slot slot, ClickAction action, SlotAccess cursor) {
        return jukebox.overrideOtherStackedOnMe(stack, carried, slot, action, player, cursor);
    }

    private boolean putIn(ItemStack carried) {
        return onto(carried, new Slot(stack), PRIMARY, null);
    }

    private boolean jukeboxOnto(Slot slot, ClickAction action) {
        return jukebox.overrideStackedOnOther(stack, slot, action, player);
    }

    private int discsIn() {
        return stack.get(DataComponents.BUNDLE_CONTENTS).items().size();
    }

    @Test
    void loadRegistersThePortableJukebox() {
        assertInstanceOf(portableJukebox.class, jukebox);
    }

    @Test
    void clientAndDataGeneratorEntrypointsRun() throws Exception {
        FabricLoader.getEntrypoints("client", ClientModInitializer.class).getFirst().onInitializeClient();
        FabricLoader.getEntrypoints("fabric-datagen", DataGeneratorEntrypoint.class).getFirst().onInitializeDataGenerator(new FabricDataGenerator());
    }

    @Test
    void sixteenDiscsFillABundleAndOtherItemsKeepTheirWeight() {
        // Sixteen discs go in and the seventeenth is refused. Stone, which item() limits to one
        // per stack, still weighs a whole bundle.
        BundleContents.Mutable bundle = new BundleContents.Mutable(BundleContents.EMPTY);
        for (int i = 0; i < 16; i++) {
            assertEquals(1, bundle.tryInsert(disc()));
        }
        assertEquals(0, bundle.tryInsert(disc()));
        assertEquals(DataResult.success(Fraction.ONE), BundleContents.getWeight(item("minecraft:stone")));
    }

    @Test
    void jukeboxOntoADiscPullsItInAndOntoAnEmptySlotDropsOne() {
        Slot slot = new Slot(disc());
        assertTrue(jukeboxOnto(slot, PRIMARY));
        assertEquals(1, discsIn());
        // Pulling the disc in left the slot's stack empty, so the right click can place the
        // jukebox's disc back into that slot.
        assertTrue(jukeboxOnto(slot, SECONDARY));
        assertEquals("1 minecraft:music_disc_13", slot.getItem().toString());
        assertEquals(0, discsIn());
        assertEquals(List.of(BUNDLE_INSERT, BUNDLE_REMOVE_ONE), player.sounds);
    }

    @Test
    void discOntoTheJukeboxGoesInAndRightClickTakesItOntoTheCursor() {
        List<ItemStack> cursor = new ArrayList<>();
        assertTrue(putIn(disc()));
        // A left click with an empty cursor is not handled, so the disc stays inside.
        assertFalse(onto(ItemStack.EMPTY, new Slot(stack), PRIMARY, cursor::add));
        assertEquals(1, discsIn());
        assertTrue(onto(ItemStack.EMPTY, new Slot(stack), SECONDARY, cursor::add));
        assertEquals("1 minecraft:music_disc_13", cursor.getFirst().toString());
        assertEquals(0, discsIn());
        assertEquals(List.of(BUNDLE_INSERT, BUNDLE_REMOVE_ONE), player.sounds);
    }

    @Test
    void aNonDiscIsRefusedAndAnEmptyJukeboxGivesNothing() {
        ItemStack stone = item("minecraft:stone");
        assertFalse(putIn(stone));
        assertFalse(jukeboxOnto(new Slot(stone), PRIMARY));
        Slot empty = new Slot(ItemStack.EMPTY);
        // On an empty jukebox, right clicks still report the click as handled, but they move
        // nothing and play no sound.
        assertTrue(jukeboxOnto(empty, SECONDARY));
        assertTrue(onto(ItemStack.EMPTY, new Slot(stack), SECONDARY, null));
        assertTrue(empty.getItem().isEmpty());
        assertTrue(player.sounds.isEmpty());
    }

    @Test
    void aDiscThatCannotGoInGivesTheFailSound() {
        Slot locked = new Slot(stack) { @Override public boolean allowModification(Player player) { return false; } };
        // A slot that forbids changes still takes the click but plays only the fail sound. Later,
        // the seventeenth disc fails the same way and stays in its slot.
        assertTrue(onto(disc(), locked, PRIMARY, null));
        for (int i = 0; i < 16; i++) {
            putIn(disc());
        }
        Slot slot = new Slot(disc());
        assertTrue(jukeboxOnto(slot, PRIMARY));
        assertFalse(slot.getItem().isEmpty());
        assertEquals(List.of(BUNDLE_INSERT_FAIL, BUNDLE_INSERT_FAIL), List.of(player.sounds.getFirst(), player.sounds.getLast()));
    }

    @Test
    void playsADiscToTheHolderAndPicksAgainAfterItsLength() {
        putIn(disc());
        tick(1);
        // The first tick picks the only disc and plays its sound at the holder under RECORDS, with
        // volume and pitch 1.
        assertEquals(List.of(new ClientboundSoundEntityPacket(Holder.direct(MUSIC_DISC_13.value()), RECORDS, player, 1, 1, 123456789)), sent);
        ItemStack second = new ItemStack(jukebox);
        // The disc played on tick 1, so ticks 2 to 3560 stay silent, and tick 3561 (3560 ticks
        // later) picks again. The empty second jukebox ticked alongside sends nothing and does not
        // disturb the first.
        for (int i = 0; i < 3559; i++) {
            tick(1);
            jukebox.inventoryTick(second, level, player, null);
        }
        assertEquals(1, sent.size());
        tick(1);
        assertEquals(2, sent.size());
    }

    @Test
    void aDiscWithNoLengthIsNeverPlayedAndThePickIsTriedEveryTick() {
        // A disc with no known length is never played. Once bounce is added, a pick that lands on
        // the unknown disc just tries again on the next tick, so 100 ticks give exactly one play.
        putIn(item("minecraft:music_disc_unknown"));
        tick(10);
        assertTrue(sent.isEmpty());
        putIn(item("minecraft:music_disc_bounce"));
        tick(100);
        assertEquals(1, sent.size());
    }

    @Test
    void useSkipsToANewPickTwoTicksLaterOncePerCooldown() {
        putIn(disc());
        tick(1);
        // A skip sends a stop at once, nothing on the next tick, and a new pick on the second
        // tick.
        use(false);
        assertEquals(new ClientboundStopSoundPacket(MUSIC_DISC_13.key().identifier(), RECORDS), sent.getLast());
        tick(1);
        assertEquals(2, sent.size());
        tick(1);
        assertInstanceOf(ClientboundSoundEntityPacket.class, sent.getLast());
        // This is 1 + 1 + 17 = 19 ticks after the skip, still inside the cooldown, so this use
        // sends nothing. One more tick makes 20, and the next use sends another stop.
        tick(17);
        use(false);
        assertEquals(3, sent.size());
        tick(1);
        use(false);
        assertEquals(4, sent.size());
    }

    @Test
    void crouchUsePausesAndAgainResumesWithANewPick() {
        putIn(disc());
        tick(1);
        // Crouch-use pauses, so its stop packet is the only one sent in 10000 ticks. Crouching and
        // using again resumes, with a new pick playing two ticks later.
        use(true);
        tick(10000);
        assertEquals(2, sent.size());
        use(true);
        tick(2);
        assertInstanceOf(ClientboundSoundEntityPacket.class, sent.getLast());
    }

    @Test
    void barIsRedWhilePausedAndGreenOtherwise() {
        assertEquals(0xFF1AFF1A, jukebox.getBarColor(stack));
        // Crouch-use pauses even an empty jukebox, and the bar turns red.
        use(true);
        assertEquals(0xFFFF5454, jukebox.getBarColor(stack));
    }
}
