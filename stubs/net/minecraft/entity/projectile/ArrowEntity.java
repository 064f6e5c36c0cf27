// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.entity.projectile;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.EntityClassification;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.potion.EffectInstance;
import net.minecraft.world.World;

/** A tipped arrow: its effects go onto the living entity it hits. */
public class ArrowEntity extends AbstractArrowEntity {
    public static final EntityType<ArrowEntity> host$TYPE =
            EntityType.Builder.<ArrowEntity>func_220322_a(ArrowEntity::new, EntityClassification.MISC).func_220321_a(0.5F, 0.5F).func_206830_a("arrow");

    private final List<EffectInstance> effects = new ArrayList<>();

    public ArrowEntity(EntityType<? extends ArrowEntity> type, World world) {
        super(type, world);
    }

    public ArrowEntity(World world, LivingEntity shooter) {
        super(host$TYPE, shooter, world);
    }

    /** addEffect */
    public void func_184558_a(EffectInstance effect) { effects.add(effect); }

    public List<EffectInstance> host$effects() { return effects; }

    @Override
    protected void func_184548_a(LivingEntity living) {
        // Only effects added through func_184558_a apply, at full duration; the game also applies
        // the arrow's potion at an eighth of its duration.
        for (EffectInstance e : effects) living.func_195064_c(new EffectInstance(e));
    }
}
