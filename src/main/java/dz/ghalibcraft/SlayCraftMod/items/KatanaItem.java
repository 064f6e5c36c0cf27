/*
 * Defines a single-stack melee weapon whose use triggers the holder's breathing technique. The
 * constructor fixes a damage modifier and a speed modifier once, and func_111205_h hands them out
 * for the main hand only. On use, func_77659_a looks up the player's Breath through BreathHelper,
 * passes the cooldown check and BreathingDrainHelper.tryUseForm, then spawns that breath's
 * particles, flags the player in FallDamageHandler, and on one side of the func_201670_d() check
 * damages every living entity around the player. The two callbacks that take a target or a block
 * each cost the stack 1 durability point.
 */
package dz.ghalibcraft.SlayCraftMod.items;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import dz.ghalibcraft.SlayCraftMod.breathing.Breath;
import dz.ghalibcraft.SlayCraftMod.breathing.CascadeBreath;
import dz.ghalibcraft.SlayCraftMod.breathing.FlameBreath;
import dz.ghalibcraft.SlayCraftMod.breathing.InsectBreath;
import dz.ghalibcraft.SlayCraftMod.breathing.LoveBreath;
import dz.ghalibcraft.SlayCraftMod.breathing.MistBreath;
import dz.ghalibcraft.SlayCraftMod.breathing.MoonBreath;
import dz.ghalibcraft.SlayCraftMod.breathing.PlumeBreath;
import dz.ghalibcraft.SlayCraftMod.breathing.SerpentBreath;
import dz.ghalibcraft.SlayCraftMod.breathing.SoundBreath;
import dz.ghalibcraft.SlayCraftMod.breathing.StoneBreath;
import dz.ghalibcraft.SlayCraftMod.breathing.TailleBreath;
import dz.ghalibcraft.SlayCraftMod.breathing.ThunderBreath;
import dz.ghalibcraft.SlayCraftMod.breathing.WaterBreath;
import dz.ghalibcraft.SlayCraftMod.breathing.WindBreath;
import dz.ghalibcraft.SlayCraftMod.breathing.custom.TanjiroBreath;
import dz.ghalibcraft.SlayCraftMod.events.FallDamageHandler;
import dz.ghalibcraft.SlayCraftMod.utils.BreathHelper;
import dz.ghalibcraft.SlayCraftMod.utils.BreathingDrainHelper;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.Attribute;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemTier;
import net.minecraft.particles.BasicParticleType;
import net.minecraft.util.ActionResult;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;

public class KatanaItem extends Item {
    /**
     * Final damage bonus: the constructor argument plus the tier's func_200929_c() value. For
     * example, attackDamageIn 3 with a tier value of 2.0 gives 5.0. It is exposed through
     * getAttackDamage and baked into defaultModifiers.
     */
    private final float attackDamage;
    /**
     * Stored as passed, with no tier adjustment. The ADDITION modifier adds it as-is, so a
     * negative value such as -2.4 lowers the attribute.
     */
    private final float attackSpeed;
    /**
     * Built once in the constructor and immutable, so every main-hand query gets the same two
     * modifiers.
     */
    private final Multimap<Attribute, AttributeModifier> defaultModifiers;

    public KatanaItem(ItemTier material, int attackDamageIn, float attackSpeedIn, Item.Properties builder) {
        super(builder.func_200917_a(1)); // stackSize = 1

        this.attackDamage = attackDamageIn + material.func_200929_c();
        this.attackSpeed = attackSpeedIn;

        ImmutableMultimap.Builder<Attribute, AttributeModifier> attributeBuilder = ImmutableMultimap.builder();
        // Both modifiers use ADDITION, so their values are added to the attribute rather than
        // multiplied. The IDs field_111210_e and field_185050_h are inherited from Item and
        // identify these two modifiers.
        attributeBuilder.put(Attributes.field_233823_f_, new AttributeModifier(field_111210_e, "Weapon modifier", (double)this.attackDamage, AttributeModifier.Operation.ADDITION));
        attributeBuilder.put(Attributes.field_233825_h_, new AttributeModifier(field_185050_h, "Weapon modifier", (double)this.attackSpeed, AttributeModifier.Operation.ADDITION));
        this.defaultModifiers = attributeBuilder.build();
    }
    
    @Override
    public void func_77624_a(ItemStack stack, @Nullable World world, List<ITextComponent> tooltip, ITooltipFlag flag) {
        super.func_77624_a(stack, world, tooltip, flag);
        // Appended after the call to super, so this line follows any lines super adds. The text is
        // the same whatever breath the player actually has.
        tooltip.add(new StringTextComponent("§7Utilise la respiration du joueur"));
    }

    @Override
    public ActionResult<ItemStack> func_77659_a(World world, PlayerEntity player, Hand hand) {
        // This stack is returned unchanged in every result; this method never shrinks or damages
        // it.
        ItemStack stack = player.func_184586_b(hand);
    
        Breath<BasicParticleType> playerBreath = BreathHelper.getPlayerBreath(player);
        // Both BreathHelper checks must pass. If either fails, the else branch reports it and no
        // stamina or cooldown is spent.
        if (playerBreath != null && BreathHelper.hasBreath(player)) {
            // The cooldown is checked first, so a click during cooldown spends no stamina.
            if (!player.func_184811_cZ().func_185141_a(this) && BreathingDrainHelper.tryUseForm(player, playerBreath)) {
               // Set only after tryUseForm succeeded, so a refused form does not start the
               // cooldown.
               player.func_184811_cZ().func_185145_a(this, 40); // tick cooldown
                
                // The func_184609_a hand call runs only where func_201670_d() is true, while the
                // area damage below runs only where it is false. The two sides therefore split the
                // visible effect from the damage.
                if (world.func_201670_d()) {
                    player.func_184609_a(hand);
                }
    
                // ✅ Spawn les particules
                if (playerBreath instanceof WaterBreath) {
                    WaterBreath breath = (WaterBreath) playerBreath;
                    breath.spawnParticles(world, player);
                    // Fall damage is switched off for this player's next landing.
                    FallDamageHandler.setFallDamageDisable(player, true);
                }
                if (playerBreath instanceof TanjiroBreath) {
                    TanjiroBreath breath = (TanjiroBreath) playerBreath;
                    breath.spawnParticles(world, player);
                    FallDamageHandler.setFallDamageDisable(player, true);
                }
                if (playerBreath instanceof FlameBreath) {
                    FlameBreath breath = (FlameBreath) playerBreath;
                    breath.spawnParticles(world, player);
                    FallDamageHandler.setFallDamageDisable(player, true);
                }
                if (playerBreath instanceof WindBreath) {
                    WindBreath breath = (WindBreath) playerBreath;
                    breath.spawnParticles(world, player);
                    FallDamageHandler.setFallDamageDisable(player, true);
                }
                if (playerBreath instanceof ThunderBreath) {
                    ThunderBreath breath = (ThunderBreath) playerBreath;
                    breath.spawnParticles(world, player);
                    FallDamageHandler.setFallDamageDisable(player, true);
                }
                if (playerBreath instanceof StoneBreath) {
                    StoneBreath breath = (StoneBreath) playerBreath;
                    breath.spawnParticles(world, player);
                    FallDamageHandler.setFallDamageDisable(player, true);
                }
                if (playerBreath instanceof SoundBreath) {
                    SoundBreath breath = (SoundBreath) playerBreath;
                    breath.spawnParticles(world, player);
                    FallDamageHandler.setFallDamageDisable(player, true);
                }
                if (playerBreath instanceof SerpentBreath) {
                    SerpentBreath breath = (SerpentBreath) playerBreath;
                    breath.spawnParticles(world, player);
                    FallDamageHandler.setFallDamageDisable(player, true);
                }
                if (playerBreath instanceof MistBreath) {
                    MistBreath breath = (MistBreath) playerBreath;
                    breath.spawnParticles(world, player);
                    FallDamageHandler.setFallDamageDisable(player, true);
                }
                if (playerBreath instanceof LoveBreath) {
                    LoveBreath breath = (LoveBreath) playerBreath;
                    breath.spawnParticles(world, player);
                    FallDamageHandler.setFallDamageDisable(player, true);
                }
                if (playerBreath instanceof InsectBreath) {
                    InsectBreath breath = (InsectBreath) playerBreath;
                    breath.spawnParticles(world, player);
                    FallDamageHandler.setFallDamageDisable(player, true);
                }
                if (playerBreath instanceof MoonBreath) {
                    MoonBreath breath = (MoonBreath) playerBreath;
                    breath.spawnParticles(world, player);
                    FallDamageHandler.setFallDamageDisable(player, true);
                }
                if (playerBreath instanceof PlumeBreath) {
                    PlumeBreath breath = (PlumeBreath) playerBreath;
                    breath.spawnParticles(world, player);
                    FallDamageHandler.setFallDamageDisable(player, true);
                }
                if (playerBreath instanceof CascadeBreath) {
                    CascadeBreath breath = (CascadeBreath) playerBreath;
                    breath.spawnParticles(world, player);
                    FallDamageHandler.setFallDamageDisable(player, true);
                }
                if (playerBreath instanceof TailleBreath) {
                    TailleBreath breath = (TailleBreath) playerBreath;
                    breath.spawnParticles(world, player);
                    FallDamageHandler.setFallDamageDisable(player, true);
                }
  
    
                // ✅ Dégâts AOE
                if (!world.func_201670_d()) {
                    // The radius comes from the breath object, so each breathing style sets its
                    // own reach.
                    double radius = playerBreath.getRadius();
                    System.out.println("Radius: " + radius);
                    // The area is the player's bounding box passed through func_186662_g with the
                    // radius. The filter leaves out the player, so the user is never hit.
                    List<Entity> entities = world.func_175674_a(player, player.func_174813_aQ().func_186662_g(radius), entity -> entity != player);
                    for (Entity entity : entities) {
                        // Entities that are not LivingEntity are found by the query but skipped.
                        if (entity instanceof LivingEntity) {
                            LivingEntity target = (LivingEntity) entity;
                            // A flat 15.0 for every target, independent of attackDamage and of the
                            // breath form. The damage is attributed to the player through
                            // DamageSource.func_76365_a.
                            target.func_70097_a(DamageSource.func_76365_a(player), 15.0F); // dégâts de base
                        }
                    }
                }
    
                return ActionResult.func_226250_c_(stack); // succès
            } 
            else {
                return ActionResult.func_226251_d_(stack); // échec (forme refusée ou en recharge)
            }
        } 
        else {
            // Only the side where func_201670_d() is false sends the message, so one side sends it
            // and the other does not.
            if (!world.func_201670_d()) {
                player.func_146105_b(new StringTextComponent("§cVous n'avez pas de technique de respiration !"), true);
            }
            return ActionResult.func_226251_d_(stack); // échec (pas de respiration assignée)
        }
    }
    

    @Override
    public boolean func_77644_a(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // Each call costs 1 durability point, with func_213361_c on MAINHAND as the break
        // callback. The method always returns true.
        stack.func_222118_a(1, target, (entity) -> {
            entity.func_213361_c(EquipmentSlotType.MAINHAND);
        });
        return true;
    }

    @Override
    public boolean func_179218_a(ItemStack stack, World worldIn, BlockState state, BlockPos pos, LivingEntity entity) {
        // Blocks whose func_185887_b value is exactly 0.0 cost no durability. Any other value,
        // negative included, costs 1.
        if (state.func_185887_b(worldIn, pos) != 0.0F) {
            stack.func_222118_a(1, entity, (e) -> {
                e.func_213361_c(EquipmentSlotType.MAINHAND);
            });
        }
        return true;
    }

    @Override
    public Multimap<Attribute, AttributeModifier> func_111205_h(EquipmentSlotType equipmentSlot) {
        // Modifiers apply only in MAINHAND. Other slots fall back to super, so holding the katana
        // elsewhere adds neither bonus.
        return equipmentSlot == EquipmentSlotType.MAINHAND ? this.defaultModifiers : super.func_111205_h(equipmentSlot);
    }

    public float getAttackDamage() {
        return this.attackDamage;
    }

    public float getAttackSpeed() {
        return this.attackSpeed;
    }

    @Override
    public boolean func_195938_a(BlockState state, World world, BlockPos pos, PlayerEntity player) {
        // Returns false exactly when func_184812_l_() is true for the player. The block state and
        // position are ignored.
        return !player.func_184812_l_();
    }

    @Override
    public float func_150893_a(ItemStack stack, BlockState state) {
        // Only the one block Blocks.field_196553_aF gets 15.0; every other state returns 1.0.
        return state.func_203425_a(Blocks.field_196553_aF) ? 15.0F : 1.0F;
    }

    public Breath<BasicParticleType> getBreath(PlayerEntity player) {
        // This is the same BreathHelper lookup func_77659_a uses, so callers should apply the same
        // null check that method makes.
        return BreathHelper.getPlayerBreath(player);
    }

}
