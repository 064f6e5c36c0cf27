/*
 * A training target that gives XP to server-side players who damage it and plays a hit sound on
 * any player hit. It removes itself when it dies, or on the server when func_225608_bj_ is true
 * for the interacting player. Its health starts at 200, two overrides are left empty, one returns
 * false, and motion is reset after every super.func_70636_d call.
 */
package dz.ghalibcraft.SlayCraftMod.entities;

import dz.ghalibcraft.SlayCraftMod.capabilities.PlayerResources;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.ai.attributes.AttributeModifierMap;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Hand;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;

public class TrainingDummyEntity extends MobEntity {

    public TrainingDummyEntity(EntityType<? extends MobEntity> type, World world) {
        super(type, world);
        // Sets the starting value to 200, the same number as the first attribute in
        // createAttributes.
        this.func_70606_j(200.0F);
    }

    public static AttributeModifierMap.MutableAttribute createAttributes() {
        return MobEntity.func_233666_p_()
                .func_233815_a_(Attributes.field_233818_a_, 200.0D)
                .func_233815_a_(Attributes.field_233821_d_, 0.0D)
                .func_233815_a_(Attributes.field_233820_c_, 1.0D);
    }

    @Override
    public boolean func_70104_M() {
        return false;
    }

    @Override
    protected void func_82167_n(Entity entity) {
    }

    @Override
    public void func_70024_g(double x, double y, double z) {
    }

    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        if (source.func_76346_g() instanceof PlayerEntity) {
            PlayerEntity player = (PlayerEntity) source.func_76346_g();

            if (!this.field_70170_p.field_72995_K && player instanceof ServerPlayerEntity) {
                PlayerResources playerResources = PlayerResources.get(player);
                if (playerResources != null) {
                    int currentLevel = playerResources.getLevel();
                    // The reward shrinks with level: level 1 gives 50/max(1,0)=50, level 4 gives
                    // 50/2=25, level 10 gives 50/5=10, and from level 20 (50/10=5) it stays at the
                    // floor of 5; the inner max prevents division by zero at levels 0 and 1.
                    int xpReward = Math.max(5, 50 / Math.max(1, currentLevel / 2));
                    playerResources.setXP(playerResources.getXP() + xpReward);
                    // Sends the new XP to the client right after it changes.
                    playerResources.syncToClient((ServerPlayerEntity) player);
                    player.func_146105_b(new StringTextComponent("§a+ " + xpReward + " XP d'entraînement"), true);
                }
            }

            // Played on any player hit, on both sides, whether or not XP was given.
            this.func_184185_a(SoundEvents.field_187889_gU, 1.0F, 1.0F);
        }

        // XP is granted before super applies the damage, whatever that call then returns.
        return super.func_70097_a(source, amount);
    }

    @Override
    public void func_70645_a(DamageSource cause) {
        super.func_70645_a(cause);
        if (!this.field_70170_p.field_72995_K) {
            this.func_184185_a(SoundEvents.field_187881_gQ, 1.0F, 0.8F);
            // After the super death handling, the server removes the entity directly, with a lower
            // pitch of 0.8.
            this.func_70106_y();
        }
    }

    @Override
    public ActionResultType func_230254_b_(PlayerEntity player, Hand hand) {
        // When this is true the dummy is removed on the server and SUCCESS is returned on both
        // sides; otherwise PASS leaves the interaction unhandled here.
        if (player.func_225608_bj_()) {
            if (!this.field_70170_p.field_72995_K) {
                this.func_184185_a(SoundEvents.field_187638_cR, 1.0F, 1.0F);
                this.func_70106_y();
            }
            return ActionResultType.SUCCESS;
        }
        return ActionResultType.PASS;
    }

    @Override
    public void func_70636_d() {
        super.func_70636_d();
        // Overwrites motion with Vector3d.field_186680_a after each super call, so any motion set
        // there does not carry over.
        this.func_213317_d(Vector3d.field_186680_a);
    }
}
