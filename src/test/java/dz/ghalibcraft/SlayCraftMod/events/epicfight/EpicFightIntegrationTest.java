/*
 * Boots a game over a prewritten Epic Fight client config and checks, step by step, how Epic Fight
 * is fitted to the mod. The health indicator settings are rewritten on start. No key name contains
 * "epicfight", and the skill key opens no screen. A given katana carries Epic Fight's item
 * capability without its tooltip lines. Battle mode follows the held item for slayers and demons
 * on both sides. After death, the Epic Fight skill book is not among the dropped items.
 */
package dz.ghalibcraft.SlayCraftMod.events.epicfight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import host.Launcher;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.registries.ForgeRegistries;
import yesman.epicfight.main.EpicFightMod;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

/** Epic Fight is fitted to the mod: patched client config, hidden keys and screens, katana capability and battle mode, no Epic Fight tooltip lines or drops. */
class EpicFightIntegrationTest {
    @Test
    void epicFightIsFittedToTheMod(@TempDir Path dir) throws Exception {
        Path config = Files.createDirectories(dir.resolve("config")).resolve("epicfight-client.toml");
        // The config starts with the indicator on at distance 20.0, so any change seen below comes
        // from the start itself.
        Files.write(config, Arrays.asList("[ingame]", "show_health_indicator = true", "health_indicator_show_distance = 20.0"));
        Launcher game = Launcher.start(false, dir, "Tanjiro");
        // Only the two values change. The section header and the order of the lines stay as
        // written.
        assertEquals(Arrays.asList("[ingame]", "show_health_indicator = false", "health_indicator_show_distance = 0.0"), Files.readAllLines(config));

        assertTrue(Arrays.stream(game.client().field_71474_y.field_74324_K).noneMatch(k -> k.func_151466_e().contains("epicfight")));
        // The role picker from the first login is open here, and null is passed before the key
        // press, so the check after it only shows what the key opened.
        game.client().func_147108_a(null);
        game.run("key key.epicfight.skill_gui");
        assertNull(game.client().field_71462_r);

        game.run("/slayeradmin race slayer Tanjiro");
        // Needed again because the race command reopens the breathing picker.
        game.client().func_147108_a(null);
        game.run("give slaycraftmod:katana2");
        // One tick lets the given item reach the player's hand before it is read.
        game.tick(1);
        ItemStack katana = game.current().func_184614_ca();
        assertTrue(katana.getCapability(EpicFightCapabilities.CAPABILITY_ITEM).isPresent());
        List<String> tooltip = katana.func_82840_a(game.current(), ITooltipFlag.TooltipFlags.NORMAL).stream()
                .map(ITextComponent::getString).collect(Collectors.toList());
        assertTrue(tooltip.stream().noneMatch(l -> l.contains("Impact") || l.contains("Armor negation") || l.contains("Max strikes")), tooltip::toString);
        // Battle mode is checked on the server player and on the client's player; both must be on.
        assertTrue(battleMode(game.current()) && battleMode(game.clientPlayer()));

        game.run("give slaycraftmod:blacksmith_station");
        game.tick(1);
        // A held block turns battle mode off on the server side.
        assertFalse(battleMode(game.current()));
        // a demon is in battle mode with a blade, not with a block, on both sides
        game.run("/slayeradmin race demon Tanjiro");
        game.client().func_147108_a(null);
        game.run("give slaycraftmod:katana2");
        game.tick(1);
        // A demon with a blade is in battle mode on both sides, as the slayer was.
        assertTrue(battleMode(game.current()) && battleMode(game.clientPlayer()));
        game.run("give slaycraftmod:blacksmith_station");
        game.tick(1);
        assertFalse(battleMode(game.current()) || battleMode(game.clientPlayer()));

        game.current().field_71071_by.func_70299_a(1, new ItemStack(ForgeRegistries.ITEMS.getValue(EpicFightMod.SKILLBOOK)));
        // 1000 damage from this source is enough to kill the player, so the inventory drops on the
        // next tick.
        game.current().func_70097_a(DamageSource.field_76380_i, 1000f);
        game.tick(1);
        List<String> dropped = game.current().field_70170_p.host$entities().stream().filter(e -> e instanceof ItemEntity)
                .map(e -> String.valueOf(((ItemEntity) e).func_92059_d().func_77973_b().getRegistryName())).collect(Collectors.toList());
        // The skill book put in slot 1 is missing from the drops, and the only item left in the
        // world is the blacksmith station.
        assertEquals(Arrays.asList("slaycraftmod:blacksmith_station"), dropped);
    }

    private static boolean battleMode(Entity player) {
        // A one-element array, because the lambda below cannot assign a local variable. It stays
        // false when the entity lacks the capability.
        boolean[] battle = { false };
        player.getCapability(EpicFightCapabilities.CAPABILITY_ENTITY).ifPresent(p -> battle[0] = ((PlayerPatch<?>) p).isBattleMode());
        return battle[0];
    }
}
