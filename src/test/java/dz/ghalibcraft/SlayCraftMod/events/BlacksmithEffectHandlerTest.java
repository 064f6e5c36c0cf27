/*
 * Picks the Blacksmith role by clicking it, grants eight skill points and unlocks five nodes by
 * packet. It then places an ore block, drops three items at the player and ticks 100 times so that
 * pickup, smelting, effects and the ore-sense message can all take place. The second part summons
 * two trainers and hits each with a freshly given katana2; only the second sword carries a smith
 * level tag. The test then compares the health the two trainers are left with.
 */
package dz.ghalibcraft.SlayCraftMod.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import dz.ghalibcraft.SlayCraftMod.SlayCraftMod;
import dz.ghalibcraft.SlayCraftMod.network.packets.PacketSkillTreeUnlock;
import host.Launcher;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.potion.Effects;

/** A blacksmith's passives, auto-smelt and ore sense; a forged (tempered) sword adds its tier's damage. */
class BlacksmithEffectHandlerTest {
    /**
     * Adds up the stack sizes of every main-inventory slot that holds the item, so stacks spread
     * over several slots all count; an item that is absent gives 0.
     */
    private static int count(ServerPlayerEntity p, Item item) {
        return p.field_71071_by.field_70462_a.stream().filter(s -> s.func_77973_b() == item).mapToInt(ItemStack::func_190916_E).sum();
    }

    @Test
    void passivesOreSenseAndTemperedSword(@TempDir Path dir) {
        Launcher game = Launcher.start(false, dir, "Tanjiro");
        ServerPlayerEntity smith = game.current();
        game.run("click Blacksmith");
        game.run("/skillpoints set Tanjiro 8");
        for (String id : new String[] {"forge_1", "forge_2", "ore_sense", "steel_body", "endurance"})
            SlayCraftMod.NETWORK.sendToServer(new PacketSkillTreeUnlock(id));
        game.run("place slaycraftmod:scarlet_ore 10 60 0");
        // Three of Items.field_221552_E dropped at the player's own position, to be picked up
        // during the ticks below.
        smith.field_70170_p.func_217376_c(new ItemEntity(smith.field_70170_p, smith.func_226277_ct_(), smith.func_226278_cu_(), smith.func_226281_cx_(), new ItemStack(Items.field_221552_E, 3)));
        game.tick(100);
        assertEquals(0, count(smith, Items.field_221552_E), "the ore is smelted");
        // All three come back as Items.field_151042_j, one out for each one in.
        assertEquals(3, count(smith, Items.field_151042_j));
        assertNotNull(smith.func_70660_b(Effects.field_76422_e));
        assertNotNull(smith.func_70660_b(Effects.field_76429_m));
        // 23 is 3 above a player's base maximum health of 20, the bonus from the unlocked nodes.
        assertEquals(23f, smith.func_110138_aP(), 0.01f);
        // East is the +x direction, toward the ore placed at x 10.
        assertTrue(smith.host$messages.contains("[action bar] §6[Sens] §fMinerai vers Est"));

        LivingEntity a = (LivingEntity) game.summon(smith.field_70170_p, "slaycraftmod:trainer", smith.func_213303_ch().func_72441_c(1, 0, 0));
        LivingEntity b = (LivingEntity) game.summon(smith.field_70170_p, "slaycraftmod:trainer", smith.func_213303_ch().func_72441_c(0, 0, 1));
        game.run("give slaycraftmod:katana2");
        game.run("hit " + a.func_145782_y());
        game.run("give slaycraftmod:katana2");
        // Only the stack in hand when b is hit carries smc_smith_lvl 2; a was hit before any tag
        // was set.
        smith.func_184614_ca().func_196082_o().func_74768_a("smc_smith_lvl", 2);
        game.run("hit " + b.func_145782_y());
        // Both trainers start from the same summon health, so if a is left 2 higher, b took 2 more
        // damage from the tier.
        assertEquals(2f, a.func_110143_aJ() - b.func_110143_aJ(), 0.01f); // tier 2: +2 damage and Slowness
        assertNotNull(b.func_70660_b(Effects.field_76421_d));
    }
}
