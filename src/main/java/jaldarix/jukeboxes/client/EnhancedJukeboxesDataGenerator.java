/*
 * Registers the Fabric data generation entrypoint, but its callback adds no providers, so running
 * it generates nothing.
 */
package jaldarix.jukeboxes.client;

import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;

public class EnhancedJukeboxesDataGenerator implements DataGeneratorEntrypoint {
	@Override
	public void onInitializeDataGenerator(FabricDataGenerator fabricDataGenerator) {
	}
}
