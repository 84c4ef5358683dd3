package jaldarix.jukeboxes;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EnhancedJukeboxes implements ModInitializer {
	public static final String MOD_ID = "enhanced_jukeboxes";

	// This logger is used to write text to the console and the log file.
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		// Fabric calls this once at startup, so ModItems is set up before any world loads.
		ModItems.initialize();
		LOGGER.info("Hello Fabric world!");
	}
}
