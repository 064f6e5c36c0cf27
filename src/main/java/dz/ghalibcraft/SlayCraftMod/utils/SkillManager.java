/*
 * Holds a single named skill and runs its effect. SkillAction compares the chosen skill against
 * the shared instance and, on a match, queries living non-player entities in a box built from the
 * player's bounds and a radius of 10. It then gives each of them an effect instance and sends the
 * player a message. Any other skill passes through with no effect.
 */
package dz.ghalibcraft.SlayCraftMod.utils;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.text.StringTextComponent;

public class SkillManager {

    /**
     * SkillAction matches against this single shared instance with equals, so callers must pass
     * this object or one that Skill considers equal to it.
     */
    private static final Skill tanjiroSmell = new Skill("Tanjiro's Smell", "It gives you a visualization" +
            " of your enemy for 5 seconds");

    public static Skill getTanjiroSmell() {
        return tanjiroSmell;
    }

    public static void SkillAction(PlayerEntity player, Skill selectedSkill) {
        // A null selectedSkill throws NullPointerException on equals, and any non-matching skill
        // does nothing.
        if (selectedSkill.equals(getTanjiroSmell())) activateTanjiroSmell(player);
    }

    private static void activateTanjiroSmell(PlayerEntity player) {
        if (player == null || player.field_70170_p == null) return;

        int radius = 10;
        int duration = 100; // 5 secondes

        List<Entity> nearbyEntities = player.field_70170_p.func_175674_a(player,
                player.func_174813_aQ().func_186662_g(radius),
                target -> target instanceof LivingEntity && !(target instanceof PlayerEntity));

        for (Entity entity : nearbyEntities) {
            if (entity instanceof LivingEntity) {
                LivingEntity livingEntity = (LivingEntity) entity;
                // Each entity gets a new EffectInstance with amplifier 0 for duration ticks. The
                // instanceof check repeats the query's filter, so the cast cannot fail.
                livingEntity.func_195064_c(new EffectInstance(Effects.field_188423_x, duration, 0, false, true));
            }
        }

        // The message is sent whether or not any entity was found.
        player.func_145747_a(new StringTextComponent("Tanjiro's Smell Activated!"), player.func_110124_au());
    }
}
