package dz.ghalibcraft.SlayCraftMod.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import dz.ghalibcraft.SlayCraftMod.capabilities.PlayerResources;
import host.Launcher;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/** A whole forging at the station: katana + nichirin ingot put in, the preview's click, 21 hits, take. */
class BlacksmithForgingTest {
    @Test
    void forgeANichirinKatana(@TempDir Path dir) {
        Launcher game = Launcher.start(false, dir, "Tanjiro");
        ServerPlayerEntity smith = game.current();
        Minecraft mc = game.client();
        game.run("click Blacksmith");
        game.run("/admin");
        // Smith XP is set to 90. The forge adds 20, giving the 110 checked later.
        game.run("type 90");
        game.run("click =SmithXP");
        game.run("close");
        game.run("place slaycraftmod:blacksmith_station 0 64 0");
        game.run("rightclick 0 64 0");
        BlacksmithStationContainer server = (BlacksmithStationContainer) smith.field_71070_bA;
        BlacksmithStationContainer client = (BlacksmithStationContainer) game.clientPlayer().field_71070_bA;

        // The held stacks go into the item slot, then the material slot.
        game.run("give slaycraftmod:katana2");
        game.run("slot 0");
        game.run("give slaycraftmod:nichirin_ingot");
        game.run("slot 1");
        game.tick(1);
        // Slot 2 is the preview. It already carries the nichirin tag before any forging.
        assertEquals(1, client.getCraftInventory().func_70301_a(2).func_77978_p().func_74762_e("smc_nichirin"));

        // The preview slot's click starts the forge (screen 960x540, station 256x220).
        game.run("clickat 556 234");
        game.tick(1);
        assertEquals(1, client.getCraftStage());
        // Bellows: four clicks heat to 0.44 (misses), the next two land in the zone (0.50-0.74).
        for (int i = 0; i < 6; i++) game.run("clickat 100 100");
        game.tick(1);
        // Both landed bellows clicks count as hits.
        assertEquals(2, client.getCraftProgress());
        int window = server.field_75152_c;
        // Button 1 is a miss and button 0 a hit.
        mc.field_71442_b.func_78756_a(window, 1); // a miss takes the hit back
        game.tick(1);
        assertEquals(1, client.getCraftProgress());
        // 1 + 20 = 21 hits, the full count, brings the forge to stage 5.
        for (int i = 0; i < 3 + 8 + 3 + 6; i++) mc.field_71442_b.func_78756_a(window, 0);
        game.tick(1);
        assertEquals(5, client.getCraftStage());

        // Slot 2 is the output. The sword lands in the player's first inventory slot.
        server.host$take(smith, 2);
        ItemStack sword = smith.field_71071_by.func_70301_a(0);
        assertEquals("slaycraftmod:katana2", ForgeRegistries.ITEMS.getKey(sword.func_77973_b()).toString());
        assertEquals(1, sword.func_77978_p().func_74762_e("smc_smith_lvl"));
        assertTrue(sword.func_200301_q().getString().endsWith(" §a[Nichirin]"), sword.func_200301_q().getString());
        // 90 + 20 = 110.
        assertEquals(110, PlayerResources.get(smith).getSmithXP());
        assertTrue(smith.host$messages.contains("§6[Forgeron] §7+20 XP de forge"));
        assertTrue(smith.host$messages.contains("§6§l★ RANG OBTENU : §e§lForgeron Nichirin §6§l★"));
        assertTrue(client.getCraftInventory().func_70301_a(0).func_190926_b(), "the inputs are used");

        // A second one: a click that swaps in a worn katana of the same type renews the preview,
        // and a shift-click takes the result with its XP and mark.
        game.run("give slaycraftmod:katana2");
        game.run("slot 0");
        game.run("give slaycraftmod:nichirin_ingot");
        game.run("slot 1");
        ItemStack worn = new ItemStack(sword.func_77973_b());
        // Damage 100 on a fresh stack. The preview must copy it.
        worn.func_196085_b(100);
        server.getCraftInventory().func_70299_a(0, worn);
        game.tick(1);
        assertEquals(100, client.getCraftInventory().func_70301_a(2).func_77952_i());
        // Button 2 first, the preview's start as the click at 556 234 did, then 21 hits.
        for (int i = 0; i < 1 + 21; i++) mc.field_71442_b.func_78756_a(window, i == 0 ? 2 : 0);
        game.tick(1);
        // A shift-click take must still add the XP: 110 + 20 = 130.
        server.func_82846_b(smith, 2);
        assertEquals(130, PlayerResources.get(smith).getSmithXP());
        // The worn damage survives the forge, and the mark is added to it.
        assertTrue(smith.field_71071_by.field_70462_a.stream().anyMatch(s -> s.func_77952_i() == 100
                && s.func_77942_o() && s.func_77978_p().func_74764_b("smc_smith_lvl")));
    }
}
