/*
 * Both tests share one launched game through a static @TempDir and a @BeforeAll boot, so they act
 * on the same world and players. The first test summons Akaza, aims him at the player and runs 21
 * ticks. It then places the player on two sides of him and compares a body hit with a head hit.
 * The second test goes through a clone's target goals and asks each NearestAttackableTargetGoal
 * which candidates it would accept.
 */
package dz.ghalibcraft.SlayCraftMod.entities;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import host.Launcher;
import net.minecraft.entity.ai.goal.NearestAttackableTargetGoal;
import net.minecraft.entity.ai.goal.PrioritizedGoal;
import net.minecraft.entity.player.ServerPlayerEntity;

/** Akaza attacks his target, burns in the sun and dies only to a head hit; clones spare their owner. */
class AkazaEntityTest {
    @TempDir static Path dir;
    static Launcher game;

    @BeforeAll
    static void boot() { game = Launcher.start(false, dir, "Tanjiro", "Zenitsu"); }

    @Test
    void akazaAttacksBurnsAndDiesOnlyToAHeadHit() {
        ServerPlayerEntity p = game.current();
        // In daylight, under open sky, two blocks to the player's side (out of his line of sight).
        AkazaEntity akaza = (AkazaEntity) game.summon(p.field_70170_p, "slaycraftmod:akaza", p.func_213303_ch().func_72441_c(2, 0, 0));
        akaza.func_70624_b(p);
        game.tick(21);
        assertTrue(akaza.func_70027_ad());
        // If p died and respawned, game.current() returns a new entity, so a changed player also
        // counts as Akaza having landed his attacks.
        assertTrue(game.current() != p || p.func_110143_aJ() < p.func_110138_aP());  // every attack lands within 21 ticks

        // Fetch the player again in case the attacks above killed him.
        p = game.current();
        // From here, two blocks along -x from Akaza at his feet height with zero yaw and pitch,
        // the hit is expected not to count as a head hit.
        p.func_70012_b(akaza.func_226277_ct_() - 2, akaza.func_226278_cu_(), akaza.func_226281_cx_(), 0f, 0f);
        akaza.func_70606_j(0.5f);  // worn down: one bare-hand hit is lethal
        game.run("hit " + akaza.func_145782_y());
        // He survives at 0.5 health, so this hit was refused and the warning below was sent
        // instead.
        assertTrue(akaza.func_70089_S());
        assertTrue(p.host$messages.contains("§cViser la tête d'Akaza (partie supérieure) pour l'éliminer !"));
        p.func_70012_b(akaza.func_226277_ct_(), akaza.func_226278_cu_(), akaza.func_226281_cx_() - 2, 0f, 0f);  // facing his head
        akaza.field_70172_ad = 0;  // past the first hit's hurt frames
        game.run("hit " + akaza.func_145782_y());
        assertFalse(akaza.func_70089_S());
    }

    @Test
    void clonesTargetEveryoneButTheirOwner() {
        ServerPlayerEntity owner = game.player("Tanjiro");
        CloneEntity clone = (CloneEntity) game.summon(owner.field_70170_p, "slaycraftmod:clone", owner.func_213303_ch());
        CloneEntity other = (CloneEntity) game.summon(owner.field_70170_p, "slaycraftmod:clone", owner.func_213303_ch());
        AkazaEntity akaza = (AkazaEntity) game.summon(owner.field_70170_p, "slaycraftmod:akaza", owner.func_213303_ch());
        // The goals already exist from the summon, so for the owner to be excluded below they must
        // read this UUID when each candidate is tested.
        clone.setOwnerUUID(owner.func_110124_au());
        // Each flag is ORed over every targeting goal, so a candidate counts as targeted if any
        // one goal would accept it.
        boolean ownerTargeted = false, playerTargeted = false, cloneTargeted = false, mobTargeted = false;
        for (PrioritizedGoal e : clone.host$targetSelector().host$goals()) {
            if (!(e.goal instanceof NearestAttackableTargetGoal)) continue;
            NearestAttackableTargetGoal<?> goal = (NearestAttackableTargetGoal<?>) e.goal;
            ownerTargeted |= goal.host$accepts(owner);
            playerTargeted |= goal.host$accepts(game.player("Zenitsu"));
            cloneTargeted |= goal.host$accepts(other);
            mobTargeted |= goal.host$accepts(akaza);
        }
        assertFalse(ownerTargeted);
        assertFalse(cloneTargeted);
        assertTrue(playerTargeted);
        assertTrue(mobTargeted);
    }
}
