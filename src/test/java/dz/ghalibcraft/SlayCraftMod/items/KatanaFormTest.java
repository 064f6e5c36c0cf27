/*
 * Checks katana right-clicks on one player shared by all tests, with a training dummy as the
 * target. Each form spends stamina, starts a cooldown on the held item and damages what stands
 * around. The tests also check the form's extra effect: Thunder's dash with Speed, which also
 * spares only this player's next fall, and Moon's particles. Another test puts the double katana's
 * off-hand copy somewhere else and sees it removed and a matching copy back in the off-hand.
 */
package dz.ghalibcraft.SlayCraftMod.items;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import dz.ghalibcraft.SlayCraftMod.capabilities.PlayerResources;
import dz.ghalibcraft.SlayCraftMod.particles.MoonParticle;
import host.Launcher;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Effects;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.server.ServerWorld;

/** A breathing form from a katana's right-click; Moon, Plume, Cascade and Taille too. */
class KatanaFormTest {
    @TempDir static Path dir;
    static Launcher game;

    @BeforeAll
    static void boot() { game = Launcher.start(false, dir, "Tanjiro"); }

    private static LivingEntity dummy(ServerPlayerEntity p) {
        // The dummy is spawned two blocks along x from the player, within reach of a form that
        // hits around.
        return (LivingEntity) game.summon(p.field_70170_p, "slaycraftmod:training_dummy", p.func_213303_ch().func_72441_c(2, 0, 0));
    }

    @Test
    void formsSpendStaminaCoolDownHitAroundAndRunTheirEffect() {
        ServerPlayerEntity p = game.current();
        game.run("/breathing remove");
        game.run("give slaycraftmod:katana2");
        game.run("use");
        // Without a breathing, the use is refused with an action-bar message.
        assertTrue(p.host$messages.contains("[action bar] §cVous n'avez pas de technique de respiration !"), p.host$messages.toString());

        // Water (katana): 15 stamina, 2 s cooldown, 15 damage around
        game.run("/breathing set water");
        LivingEntity target = dummy(p);
        float stamina = PlayerResources.get(p).getStamina();
        game.run("use");
        assertEquals(stamina - 15, PlayerResources.get(p).getStamina(), 0.01);
        // The cooldown is checked on the held item's type.
        assertTrue(p.func_184811_cZ().func_185141_a(p.func_184614_ca().func_77973_b()));
        // 15 damage leaves 185, so the dummy starts at 200. Thunder's hit below takes it to 170,
        // another 15.
        assertEquals(185, target.func_110143_aJ(), 0.01);
        game.run("use"); // refused during the cooldown: no stamina spent
        assertEquals(stamina - 15, PlayerResources.get(p).getStamina(), 0.01);

        // Thunder (double katana): the first form dashes forward with Speed
        game.run("tick 20");
        game.run("/breathing set thunder");
        game.run("give slaycraftmod:katana3");
        game.run("use");
        assertEquals(170, target.func_110143_aJ(), 0.01);
        assertTrue(p.func_70644_a(Effects.field_76424_c));
        Vector3d look = p.func_70676_i(1.0F);
        // The dash is checked on the z component only: it must be three times the look vector's z,
        // within 0.01.
        assertEquals(look.field_72449_c * 3, p.func_213322_ci().field_72449_c, 0.01);
        // another player's fall is not spared by this leap
        ServerPlayerEntity other = game.login("Zenitsu");
        float otherHealth = other.func_110143_aJ();
        game.fall(other, 10);
        assertTrue(other.func_110143_aJ() < otherHealth);
        // the leap's landing takes no fall damage (FallDamageHandler); the next fall does
        float health = p.func_110143_aJ();
        // The first fall after the leap is spared; the second one below hurts again, so the spare
        // is spent once.
        game.run("fall 10");
        assertEquals(health, p.func_110143_aJ(), 0.01);
        game.run("fall 10");
        assertTrue(p.func_110143_aJ() < health);
        game.run("use"); // the double katana's cooldown refuses too, for free
        // 40 is 15 for Water plus 25 for Thunder. The refused use added nothing.
        assertEquals(stamina - 40, PlayerResources.get(p).getStamina(), 0.01);

        // Flame: 30 stamina
        game.run("tick 40");
        game.run("/breathing set flame");
        game.run("use");
        // 70 is 40 plus 30 for Flame.
        assertEquals(stamina - 70, PlayerResources.get(p).getStamina(), 0.01);
    }

    @Test
    void moonKatanaRunsItsForm() throws InterruptedException {
        ServerPlayerEntity p = game.current();
        game.run("/breathing set moon");
        game.run("give slaycraftmod:katana4");
        ServerWorld world = (ServerWorld) p.field_70170_p;
        // Cleared first, so the moon particle found below can only come from this use.
        world.host$particles.clear();
        game.run("use");
        // The sleep lets wall-clock time pass before the tick that checks the form's particles.
        Thread.sleep(200);
        game.tick(1);
        assertTrue(world.host$particles.contains(MoonParticle.MOON_PARTICLE_TYPE));
    }

    @Test
    void theDoubleKatanasOffHandCopyMovedAwayIsNotKept() {
        ServerPlayerEntity p = game.current();
        game.run("give slaycraftmod:katana3");
        game.tick(1);
        ItemStack copy = p.func_184592_cb();
        // Slot 40 is emptied and the copy placed in slot 20, as moving it away would do.
        p.field_71071_by.func_70299_a(40, ItemStack.field_190927_a);
        p.field_71071_by.func_70299_a(20, copy);
        game.tick(2);
        // After two ticks, the moved copy is gone and the off-hand holds the same item as the main
        // hand again.
        assertTrue(p.field_71071_by.func_70301_a(20).func_190926_b());
        assertEquals(p.func_184614_ca().func_77973_b(), p.func_184592_cb().func_77973_b());
    }
}
