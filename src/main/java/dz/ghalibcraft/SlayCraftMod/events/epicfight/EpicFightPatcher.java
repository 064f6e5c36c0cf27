/*
 * Edits Epic Fight's client config file once during client setup to turn off its health
 * indicators. It reads epicfight-client.toml from the config folder line by line and rewrites any
 * line for the indicator distance or the indicator switch that is not already off. The file is
 * written back only when a line changed, and a read or write failure is logged without stopping
 * setup.
 */
package dz.ghalibcraft.SlayCraftMod.events.epicfight;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.loading.FMLPaths;

@Mod.EventBusSubscriber(modid = "slaycraftmod", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class EpicFightPatcher {

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // enqueueWork runs the patch on the main thread after the parallel setup stage, not on a
        // loading worker thread.
        event.enqueueWork(() -> {
            // Find Epic Fight's config file directly
            Path configPath = FMLPaths.CONFIGDIR.get();
            File epicFightConfig = new File(configPath.toFile(), "epicfight-client.toml");
            
            // If the file does not exist yet, for example on a first launch before Epic Fight has
            // written it, nothing is patched.
            if (epicFightConfig.exists()) {
                try {
                    List<String> lines = Files.readAllLines(epicFightConfig.toPath(), StandardCharsets.UTF_8);
                    boolean modified = false;
                    
                    for (int i = 0; i < lines.size(); i++) {
                        String line = lines.get(i);
                        
                        // Set the health indicator distance to zero (20.0 also contains "0.0", so the value is read at the end)
                        if (line.contains("health_indicator_show_distance") && !line.trim().endsWith("= 0.0")) {
                            // The whole line is replaced with a bare assignment, so any
                            // indentation or trailing comment on it is lost.
                            lines.set(i, "health_indicator_show_distance = 0.0");
                            modified = true;
                        }
                        
                        // Disable Indicators
                        if (line.contains("show_health_indicator") && line.contains("true")) {
                            // This match needs both the key name and "true" on the same line; a
                            // line already set to false is left as it is.
                            lines.set(i, "show_health_indicator = false");
                            modified = true;
                        }
                    }
                    
                    // Writing only on change means later launches leave an already patched file
                    // untouched.
                    if (modified) {
                        Files.write(epicFightConfig.toPath(), lines, StandardCharsets.UTF_8);
                        System.out.println("[SlayCraft] Automatically disabled Epic Fight health bars!");
                    }
                } catch (IOException e) {
                    // IOException is only printed to stderr, so a file that cannot be read or
                    // written leaves the config as it was.
                    System.err.println("[SlayCraft] Failed to patch Epic Fight config: " + e.getMessage());
                }
            }
        });
    }
}
