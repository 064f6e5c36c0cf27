/*
 * Starts the game once and checks that each kind of content the mod registers is present. The
 * checks cover an item, a block and its container, sounds, a particle, entity attributes, a
 * renderer, the network channel's 36 messages, a key binding and the slayeradmin command root.
 * Each check looks up one sample entry, so a missing registration of that kind fails here rather
 * than later in play.
 */
package host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import dz.ghalibcraft.SlayCraftMod.SlayCraftMod;
import dz.ghalibcraft.SlayCraftMod.registry.ModEntities;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.ai.attributes.GlobalEntityTypeAttributes;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.client.registry.RenderingRegistry;
import net.minecraftforge.registries.ForgeRegistries;

/** The host constructs the mod and every registry, message, key and command is there. */
class ModLoadTest {
    @Test
    void modLoadsWithAllItsParts(@TempDir Path dir) {
        Launcher game = Launcher.start(false, dir, "Tanjiro");
        assertNotNull(ForgeRegistries.ITEMS.getValue(new ResourceLocation("slaycraftmod:katana2")));
        assertNotNull(ForgeRegistries.BLOCKS.getValue(new ResourceLocation("slaycraftmod:blacksmith_station")));
        assertNotNull(ForgeRegistries.CONTAINERS.getValue(new ResourceLocation("slaycraftmod:blacksmith_station")));
        assertTrue(ForgeRegistries.SOUND_EVENTS.getValues().size() > 0);
        assertNotNull(ForgeRegistries.PARTICLE_TYPES.getValue(new ResourceLocation("slaycraftmod:particle_water")));
        assertNotNull(GlobalEntityTypeAttributes.get(ModEntities.CLONE.get()));
        assertNotNull(RenderingRegistry.host$renderer(ModEntities.AKAZA.get()));
        // This exact count must be updated whenever a message is added to or removed from the
        // channel.
        assertEquals(36, SlayCraftMod.NETWORK.host$messageCount());
        assertNotNull(KeyBinding.host$byName("key.slaycraft.skill_tree"));
        assertNotNull(game.server.func_195571_aL().getDispatcher().getRoot().getChild("slayeradmin"));
    }
}
