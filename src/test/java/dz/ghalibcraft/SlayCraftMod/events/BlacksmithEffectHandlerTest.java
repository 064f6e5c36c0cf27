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
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.potion.Effects;

/** Job 31: a blacksmith's passives and ore sense; a forged (tempered) sword adds its tier's damage. */
class BlacksmithEffectHandlerTest {
    @Test
    void passivesOreSenseAndTemperedSword(@TempDir Path dir) {
        Launcher game = Launcher.start(false, dir, "Tanjiro");
        ServerPlayerEntity smith = game.current();
        game.run("click Blacksmith");
        game.run("/skillpoints set Tanjiro 6");
        for (String id : new String[] {"forge_1", "ore_sense", "steel_body", "endurance"})
            SlayCraftMod.NETWORK.sendToServer(new PacketSkillTreeUnlock(id));
        game.run("place slaycraftmod:scarlet_ore 10 60 0");
        game.tick(100);
        assertNotNull(smith.func_70660_b(Effects.field_76422_e));
        assertNotNull(smith.func_70660_b(Effects.field_76429_m));
        assertEquals(23f, smith.func_110138_aP(), 0.01f);
        assertTrue(smith.host$messages.contains("[action bar] §6[Sens] §fMinerai vers Est"));

        LivingEntity a = (LivingEntity) game.summon(smith.field_70170_p, "slaycraftmod:trainer", smith.func_213303_ch().func_72441_c(1, 0, 0));
        LivingEntity b = (LivingEntity) game.summon(smith.field_70170_p, "slaycraftmod:trainer", smith.func_213303_ch().func_72441_c(0, 0, 1));
        game.run("give slaycraftmod:katana2");
        game.run("hit " + a.func_145782_y());
        game.run("give slaycraftmod:katana2");
        smith.func_184614_ca().func_196082_o().func_74768_a("smc_smith_lvl", 2);
        game.run("hit " + b.func_145782_y());
        assertEquals(2f, a.func_110143_aJ() - b.func_110143_aJ(), 0.01f); // tier 2: +2 damage and Slowness
        assertNotNull(b.func_70660_b(Effects.field_76421_d));
    }
}
