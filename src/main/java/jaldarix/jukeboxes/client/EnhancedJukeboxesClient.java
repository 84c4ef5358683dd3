package jaldarix.jukeboxes.client;

import net.fabricmc.api.ClientModInitializer;

/**
 * Client entrypoint, called once on client start; it registers nothing.
 */
public class EnhancedJukeboxesClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // This entrypoint is suitable for setting up client-specific logic, such as rendering.
    }
}
