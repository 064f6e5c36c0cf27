/*
 * Goes through the role picker and the skill tree screens as a player would. It picks Slayer,
 * confirms, receives two skill points, opens the tree with its key, and selects two nodes by their
 * labels, upgrading each one. After the screen is closed and 40 ticks pass, it reads the speed
 * effect and the attack damage value from the server player.
 */
package dz.ghalibcraft.SlayCraftMod.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import host.Launcher;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;

/** Unlocked skill nodes become potion effects and attribute modifiers after ticks (SkillEffectHandler). */
class SkillPassivesTest {
    @Test
    void unlockedNodesApplyAfterTicks(@TempDir Path dir) {
        Launcher game = Launcher.start(false, dir, "Tanjiro");
        game.run("click Slayer");
        game.run("click CONFIRMER");
        game.run("/skillpoints give Tanjiro 2");
        game.run("key key.slaycraft.skill_tree");
        game.run("click 速");
        game.run("click AMÉLIORER");
        game.run("click 力");
        game.run("click AMÉLIORER");
        game.run("close");
        game.tick(40);
        ServerPlayerEntity p = game.current();
        EffectInstance speed = p.func_70660_b(Effects.field_76424_c);
        assertNotNull(speed);
        // Amplifier 0 is the first level of the effect.
        assertEquals(0, speed.func_76458_c());
        // A player's base attack damage is 1.0, so 1.05 is a 5 % increase from the node.
        assertEquals(1.05, p.func_110148_a(Attributes.field_233823_f_).func_111126_e(), 1e-6);
    }
}
