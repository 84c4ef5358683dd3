/*
 * Hooks into BundleContents so that, at the start of getWeight, any item whose string form
 * contains "music_disc" gets a fixed weight of one sixteenth. Every call also logs the item and a
 * marker line.
 */
package jaldarix.jukeboxes.mixin;

import com.mojang.serialization.DataResult;

import net.minecraft.world.item.ItemInstance;
import net.minecraft.world.item.component.BundleContents;

import org.apache.commons.lang3.math.Fraction;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BundleContents.class)
public class BundleWeightMixin {
    @Inject(method = "getWeight", at = @At("HEAD"), cancellable = true)
    private static void enhanced_jukeboxes$modifyWeight(ItemInstance item, CallbackInfoReturnable<DataResult<Fraction>> cir) {
        if (item.toString().contains("music_disc")){
            // Setting the return value cancels getWeight, so its usual weight calculation is
            // skipped for these items.
            cir.setReturnValue(DataResult.success(Fraction.getFraction(1,16)));
        }
        // This logging runs for every item, matched or not, because setReturnValue does not leave
        // this method.
        LoggerFactory.getLogger("enhanced_jukeboxes").info(item.toString());
        LoggerFactory.getLogger("enhanced_jukeboxes").info("MIXIN");
    }
}
