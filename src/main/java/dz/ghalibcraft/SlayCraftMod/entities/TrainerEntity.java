/*
 * An NPC that holds one TrainerType, shows it as its name and passes players who interact with it,
 * on the server, to TrainerManager to open a dialog for that type. The type defaults to FLAME and
 * is saved and loaded by enum name. The constructor, setTrainerType and the NBT load each rebuild
 * the name from the type's kanji and displayName.
 */
package dz.ghalibcraft.SlayCraftMod.entities;

import dz.ghalibcraft.SlayCraftMod.capabilities.PlayerResources;
import dz.ghalibcraft.SlayCraftMod.training.TrainerManager;
import dz.ghalibcraft.SlayCraftMod.training.TrainerType;

import net.minecraft.entity.CreatureEntity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.ai.attributes.AttributeModifierMap;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.ai.goal.LookAtGoal;
import net.minecraft.entity.ai.goal.RandomWalkingGoal;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;

public class TrainerEntity extends CreatureEntity {

    /**
     * Defaults to FLAME, so a new trainer, or one loaded from a tag without "trainerType", acts as
     * a flame trainer.
     */
    private TrainerType trainerType = TrainerType.FLAME;

    public TrainerEntity(EntityType<? extends TrainerEntity> type, World world) {
        super(type, world);
        this.func_174805_g(true);
        // Sets the name right away, so the default type shows before any load or setTrainerType
        // call.
        updateDisplayName();
    }

    @Override
    protected void func_184651_r() {
        this.field_70714_bg.func_75776_a(0, new LookAtGoal(this, PlayerEntity.class, 8.0F));
        this.field_70714_bg.func_75776_a(1, new RandomWalkingGoal(this, 0.5D));
    }

    public static AttributeModifierMap.MutableAttribute createAttributes() {
        return MobEntity.func_233666_p_()
                .func_233815_a_(Attributes.field_233818_a_, 40.0D)
                .func_233815_a_(Attributes.field_233821_d_, 0.2D)
                .func_233815_a_(Attributes.field_233823_f_, 0.0D);
    }

    @Override
    public void func_213281_b(CompoundNBT nbt) {
        super.func_213281_b(nbt);
        // Stored by constant name, so a saved name that no longer matches a TrainerType constant
        // falls back to FLAME when loaded.
        nbt.func_74778_a("trainerType", trainerType.name());
    }

    @Override
    public void func_70037_a(CompoundNBT nbt) {
        super.func_70037_a(nbt);
        if (nbt.func_74764_b("trainerType")) {
            try {
                // valueOf throws IllegalArgumentException for an unknown name, which resets the
                // type to FLAME instead of failing the load.
                trainerType = TrainerType.valueOf(nbt.func_74779_i("trainerType"));
            } catch (IllegalArgumentException e) {
                trainerType = TrainerType.FLAME;
            }
        }
        // Runs after the super load and even when the key is absent, so the type-based name is set
        // last on every load.
        updateDisplayName();
    }

    @Override
    public ActionResultType func_230254_b_(PlayerEntity player, Hand hand) {
        // The dialog opens only on the server and only for a ServerPlayerEntity; every other case
        // falls through to SUCCESS without doing anything.
        if (!this.field_70170_p.field_72995_K && player instanceof ServerPlayerEntity) {
            ServerPlayerEntity sp = (ServerPlayerEntity) player;
            PlayerResources res = PlayerResources.get(sp);
            // When the player data is missing, the player gets a message and the interaction
            // returns FAIL instead of opening a dialog.
            if (res == null) {
                sp.func_145747_a(new StringTextComponent("§cErreur : données joueur introuvables."), sp.func_110124_au());
                return ActionResultType.FAIL;
            }
            TrainerManager.openDialog(sp, res, trainerType);
        }
        return ActionResultType.SUCCESS;
    }

    @Override
    public boolean func_184652_a(PlayerEntity player) {
        return false;
    }

    @Override
    public boolean func_213398_dR() {
        return false;
    }

    @Override
    protected boolean func_204609_dp() {
        return false;
    }

    public TrainerType getTrainerType() {
        return trainerType;
    }

    public void setTrainerType(TrainerType type) {
        this.trainerType = type;
        updateDisplayName();
    }

    private void updateDisplayName() {
        // The name is the kanji, a space, then displayName.
        this.func_200203_b(
                new StringTextComponent(trainerType.kanji + " " + trainerType.displayName)
        );
    }

}
