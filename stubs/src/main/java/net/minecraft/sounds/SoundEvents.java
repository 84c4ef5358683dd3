// Stand-in for Minecraft's SoundEvents: the sounds the mod names, with ids made from their names.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class SoundEvents {
    public static final SoundEvent BUNDLE_INSERT = sound("bundle_insert"), BUNDLE_INSERT_FAIL = sound("bundle_insert_fail"), BUNDLE_REMOVE_ONE = sound("bundle_remove_one");
    public static final Holder.Reference<SoundEvent> MUSIC_DISC_13 = disc("13"), MUSIC_DISC_CAT = disc("cat"), MUSIC_DISC_BLOCKS = disc("blocks"), MUSIC_DISC_CHIRP = disc("chirp"),
        MUSIC_DISC_FAR = disc("far"), MUSIC_DISC_MALL = disc("mall"), MUSIC_DISC_MELLOHI = disc("mellohi"), MUSIC_DISC_STAL = disc("stal"),
        MUSIC_DISC_STRAD = disc("strad"), MUSIC_DISC_WARD = disc("ward"), MUSIC_DISC_11 = disc("11"), MUSIC_DISC_WAIT = disc("wait"),
        MUSIC_DISC_PIGSTEP = disc("pigstep"), MUSIC_DISC_OTHERSIDE = disc("otherside"), MUSIC_DISC_CREATOR = disc("creator"),
        MUSIC_DISC_CREATOR_MUSIC_BOX = disc("creator_music_box"), MUSIC_DISC_5 = disc("5"), MUSIC_DISC_RELIC = disc("relic"),
        MUSIC_DISC_PRECIPICE = disc("precipice"), MUSIC_DISC_TEARS = disc("tears"), MUSIC_DISC_LAVA_CHICKEN = disc("lava_chicken"), MUSIC_DISC_BOUNCE = disc("bounce"),
        MUSIC_BIOME_BADLANDS = biome("badlands"), MUSIC_BIOME_BAMBOO_JUNGLE = biome("bamboo_jungle"),
        MUSIC_BIOME_BASALT_DELTAS = biome("basalt_deltas"), MUSIC_BIOME_CHERRY_GROVE = biome("cherry_grove"),
        MUSIC_BIOME_DEEP_DARK = biome("deep_dark"), MUSIC_BIOME_CRIMSON_FOREST = biome("crimson_forest"), MUSIC_BIOME_DESERT = biome("desert"),
        MUSIC_BIOME_DRIPSTONE_CAVES = biome("dripstone_caves"), MUSIC_BIOME_FLOWER_FOREST = biome("flower_forest"),
        MUSIC_BIOME_FOREST = biome("forest"), MUSIC_BIOME_FROZEN_PEAKS = biome("frozen_peaks"), MUSIC_BIOME_GROVE = biome("grove"),
        MUSIC_BIOME_JAGGED_PEAKS = biome("jagged_peaks"), MUSIC_BIOME_JUNGLE = biome("jungle"), MUSIC_BIOME_SPARSE_JUNGLE = biome("sparse_jungle"),
        MUSIC_BIOME_LUSH_CAVES = biome("lush_caves"), MUSIC_BIOME_MEADOW = biome("meadow"), MUSIC_BIOME_NETHER_WASTES = biome("nether_wastes"),
        MUSIC_BIOME_OLD_GROWTH_TAIGA = biome("old_growth_taiga"), MUSIC_BIOME_SWAMP = biome("swamp"),
        MUSIC_BIOME_WARPED_FOREST = biome("warped_forest"), MUSIC_BIOME_STONY_PEAKS = biome("stony_peaks"),
        MUSIC_BIOME_SOUL_SAND_VALLEY = biome("soul_sand_valley"), MUSIC_BIOME_SNOWY_SLOPES = biome("snowy_slopes"), MUSIC_DRAGON = music("dragon"),
        MUSIC_CREDITS = music("credits"), MUSIC_CREATIVE = music("creative"), MUSIC_END = music("end"), MUSIC_GAME = music("game"),
        MUSIC_MENU = music("menu"), MUSIC_UNDER_WATER = music("under_water");

    /**
     * Every id here is minecraft: plus the field's lowercase name, such as music_disc_13 or
     * bundle_insert. Minecraft's own ids are dotted, such as music_disc.13, item.bundle.insert and
     * music.overworld.badlands.
     */
    private static SoundEvent sound(String path) { return new SoundEvent(Identifier.fromNamespaceAndPath("minecraft", path)); }
    private static Holder.Reference<SoundEvent> disc(String name) { return music("disc_" + name); }
    private static Holder.Reference<SoundEvent> biome(String name) { return music("biome_" + name); }

    private static Holder.Reference<SoundEvent> music(String name) {
        SoundEvent sound = sound("music_" + name);
        return new Holder.Reference<>(ResourceKey.create(Registries.SOUND_EVENT, sound.location()), sound);
    }
}
