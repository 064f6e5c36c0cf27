/*
 * Drives the skill-activate key through four cases. With no active skill unlocked it only prints a
 * hint. After the four speed nodes are bought, the wheel offers Dash, which moves the player 5
 * blocks along z; a second Dash reports a cooldown. In the air the key jumps instead of opening
 * the wheel. With flame breathing at form 6, the wheel's Rengoku entry fires 15 small fireballs
 * and leaves the caster's health unchanged.
 */
package dz.ghalibcraft.SlayCraftMod.network.packets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import dz.ghalibcraft.SlayCraftMod.SlayCraftMod;
import host.Launcher;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.entity.projectile.SmallFireballEntity;

/** The skill key opens the active-skill wheel (or double-jumps in the air) → PacketSkillActivate. */
class ActiveSkillWheelTest {
    @Test
    void dashDoubleJumpAndRengokuFromTheWheel(@TempDir Path dir) {
        Launcher game = Launcher.start(false, dir, "Tanjiro");
        ServerPlayerEntity p = game.current();
        game.run("click Slayer");
        game.run("click CONFIRMER");
        game.run("key key.slaycraft.skill_activate");
        assertTrue(game.clientPlayer().host$messages.contains("[action bar] §7Aucune compétence active débloquée. Ouvrez §el'arbre de compétences §7(K)."));

        game.run("/skillpoints give Tanjiro 10");
        // The four nodes go out in parent order and are all handled on the single tick below; the
        // 10 points given first pay for them.
        for (String node : new String[] {"speed_1", "speed_2", "speed_3", "speed_4"}) {
            SlayCraftMod.NETWORK.sendToServer(new PacketSkillTreeUnlock(node));
        }
        game.tick(1);
        double z = p.func_226281_cx_();
        game.run("key key.slaycraft.skill_activate");
        game.run("click Dash");
        assertEquals(z + 5, p.func_226281_cx_(), 1e-6);
        game.run("key key.slaycraft.skill_activate");
        game.run("click Dash");
        assertTrue(p.host$messages.get(p.host$messages.size() - 1).startsWith("[action bar] §cdash : rechargement"), p.host$messages.toString());

        // Server and client copies are both marked airborne, so the key press takes the
        // double-jump path and sets vertical motion to 0.65.
        p.func_230245_c_(false);
        game.clientPlayer().func_230245_c_(false);
        game.run("key key.slaycraft.skill_activate");
        assertEquals(0.65, p.func_213322_ci().field_72448_b, 1e-6);
        // Both copies are set back on the ground so that the later key press opens the wheel
        // again.
        p.func_230245_c_(true);
        game.clientPlayer().func_230245_c_(true);

        game.run("/breathing set flame 6");
        game.run("key key.slaycraft.MODE_SELECTION");
        game.run("click Forme 6");
        float health = p.func_110143_aJ();
        game.run("key key.slaycraft.skill_activate");
        game.run("click Rengoku — N…"); // the wheel draws labels cut to 14 characters
        assertEquals(15, p.field_70170_p.host$entities().stream().filter(e -> e instanceof SmallFireballEntity).count());
        assertEquals(health, p.func_110143_aJ(), 1e-6); // its explosion spares the caster
    }
}
