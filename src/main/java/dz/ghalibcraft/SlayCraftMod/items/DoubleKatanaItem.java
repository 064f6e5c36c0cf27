/*
 * Dual-wield katana that mirrors itself into the off hand and lets the player fire their breathing
 * form as an area attack. Attack damage and speed are fixed at construction into one immutable
 * modifier set, which is applied only for the main hand. func_77622_d and func_77663_a put a copy
 * tagged "KatanaCopy" into an empty off hand while the real stack is held, and they delete or
 * clear copies that end up elsewhere. func_77659_a looks up the player's Breath and spends it
 * through BreathingDrainHelper. It then plays style-specific particles, turns on
 * FallDamageHandler's fall-damage disable, hits nearby living entities for 15 and starts a
 * cooldown of 40.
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

public class DoubleKatanaItem extends Item {

	/**
	 * Includes the material's func_200929_c value, not just the constructor argument.
	 */
	private final float attackDamage;
	private final float attackSpeed;
	private final Multimap<Attribute, AttributeModifier> defaultModifiers;

	public DoubleKatanaItem(ItemTier material, int attackDamageIn, float attackSpeedIn, Properties builder) {
		super(builder.func_200917_a(1));
		// Example: attackDamageIn 3 with a material returning 2 from func_200929_c gives 5.0.
		this.attackDamage=attackDamageIn+material.func_200929_c();
		this.attackSpeed=attackSpeedIn;
		ImmutableMultimap.Builder<Attribute, AttributeModifier> attributeBuilder = ImmutableMultimap.builder();
		attributeBuilder.put(Attributes.field_233823_f_, new AttributeModifier(field_111210_e, "Weapon modifier", (double)this.attackDamage, AttributeModifier.Operation.ADDITION));
		attributeBuilder.put(Attributes.field_233825_h_, new AttributeModifier(field_185050_h, "Weapon modifier", (double)this.attackSpeed, AttributeModifier.Operation.ADDITION));
		// Built once; func_111205_h hands out this same multimap for every main-hand query.
		this.defaultModifiers = attributeBuilder.build();
	}

	@Override
	public void func_77624_a(ItemStack stack, @Nullable World world, List<ITextComponent> tooltip, ITooltipFlag flag) {
		super.func_77624_a(stack, world, tooltip, flag);
		tooltip.add(new StringTextComponent("§7Utilise la respiration du joueur"));
	}

	@Override
	public void func_77622_d(ItemStack stack, World world, PlayerEntity player) {
		super.func_77622_d(stack, world, player);
		if(!world.field_72995_K) {
			ItemStack offHand=player.func_184592_cb();
			// Same copy step as in func_77663_a, taken only when the off hand is empty, so an item
			// already there is never replaced.
			if(offHand.func_190926_b()) {
				ItemStack offHandKatana=stack.func_77946_l();
				offHandKatana.func_196082_o().func_74757_a("KatanaCopy", true);
				player.func_184611_a(Hand.OFF_HAND, offHandKatana);
			}
		}
	}

	@Override
	public void func_77663_a(ItemStack stack, World world, Entity entity, int slot, boolean isSelected) {
		super.func_77663_a(stack, world, entity, slot, isSelected);
		if(!world.field_72995_K && entity instanceof PlayerEntity) {
			PlayerEntity player=(PlayerEntity)entity;
			ItemStack offHand=player.func_184592_cb();

			// A KatanaCopy stack that is not in the off hand is removed.
			if(stack.func_77942_o() && stack.func_77978_p().func_74767_n("KatanaCopy") && offHand!=stack) {
				// Setting the count to 0 empties the stack in place, and the early return keeps
				// the later checks from acting on it.
				stack.func_190920_e(0);
				return;
			}

			// The identity check means only the stack actually in the main hand creates the copy;
			// this copy is tagged KatanaCopy.
			if(player.func_184614_ca()==stack && offHand.func_190926_b()) {
				// offHand was read before this copy was placed, so on this call the third check
				// still sees an empty off hand and does nothing.
				ItemStack offHandKatana=stack.func_77946_l();
				offHandKatana.func_196082_o().func_74757_a("KatanaCopy", true);
				player.func_184611_a(Hand.OFF_HAND, offHandKatana);
			}

			// Also runs for the off-hand copy itself: once the main hand holds a different item,
			// any off-hand stack of this item is cleared, whether or not it is tagged. Example:
			// after the main hand switches to another item, the next call for the copy empties the
			// off hand.
			if(!offHand.func_190926_b() && player.func_184614_ca().func_77973_b() != stack.func_77973_b()) {
				if(offHand.func_77973_b() == stack.func_77973_b()) {
					player.func_184611_a(Hand.OFF_HAND, ItemStack.field_190927_a);
				}
			}
		}
	}

	@Override
	public ActionResult<ItemStack> func_77659_a(World world, PlayerEntity player, Hand hand) {
		ItemStack stack = player.func_184586_b(hand);

		// A null breath, or hasBreath returning false, goes to the else branch, which sends a
		// message only when world.func_201670_d() is false and then returns func_226251_d_.
		Breath<BasicParticleType> playerBreath=BreathHelper.getPlayerBreath(player);
		if(playerBreath!=null && BreathHelper.hasBreath(player)) {
			// Only reached when the player has a breathing style; the cooldown is checked before
			// tryUseForm, so a click during cooldown spends no stamina.
			if (!player.func_184811_cZ().func_185141_a(this)) {
				// A failed tryUseForm returns at once, with no particles, damage or cooldown.
				if(BreathingDrainHelper.tryUseForm(player, playerBreath)) {
					// Each of these fifteen checks stands alone; a Breath of a type not listed
					// still deals damage and sets the cooldown, but spawns no particles and leaves
					// fall damage unchanged.
					if(playerBreath instanceof WaterBreath){
						WaterBreath breath = (WaterBreath)playerBreath;
						breath.spawnParticles(world, player);
						FallDamageHandler.setFallDamageDisable(player, true);
					}

					if(playerBreath instanceof TanjiroBreath){
						TanjiroBreath breath = (TanjiroBreath)playerBreath;
						breath.spawnParticles(world, player);
						FallDamageHandler.setFallDamageDisable(player, true);
					}

					if(playerBreath instanceof WindBreath){
						WindBreath breath = (WindBreath)playerBreath;
						breath.spawnParticles(world, player);
						FallDamageHandler.setFallDamageDisable(player, true);
					}

					if(playerBreath instanceof FlameBreath){
						FlameBreath breath = (FlameBreath)playerBreath;
						breath.spawnParticles(world, player);
						FallDamageHandler.setFallDamageDisable(player, true);
					}

					if(playerBreath instanceof ThunderBreath){
						ThunderBreath breath = (ThunderBreath)playerBreath;
						breath.spawnParticles(world, player);
						FallDamageHandler.setFallDamageDisable(player, true);
					}

					if(playerBreath instanceof StoneBreath){
						StoneBreath breath = (StoneBreath)playerBreath;
						breath.spawnParticles(world, player);
						FallDamageHandler.setFallDamageDisable(player, true);
					}

					if(playerBreath instanceof SoundBreath){
						SoundBreath breath = (SoundBreath)playerBreath;
						breath.spawnParticles(world, player);
						FallDamageHandler.setFallDamageDisable(player, true);
					}

					if(playerBreath instanceof SerpentBreath){
						SerpentBreath breath = (SerpentBreath)playerBreath;
						breath.spawnParticles(world, player);
						FallDamageHandler.setFallDamageDisable(player, true);
					}

					if(playerBreath instanceof MistBreath){
						MistBreath breath = (MistBreath)playerBreath;
						breath.spawnParticles(world, player);
						FallDamageHandler.setFallDamageDisable(player, true);
					}

					if(playerBreath instanceof LoveBreath){
						LoveBreath breath = (LoveBreath)playerBreath;
						breath.spawnParticles(world, player);
						FallDamageHandler.setFallDamageDisable(player, true);
					}

					if(playerBreath instanceof InsectBreath){
						InsectBreath breath = (InsectBreath)playerBreath;
						breath.spawnParticles(world, player);
						FallDamageHandler.setFallDamageDisable(player, true);
					}

					if(playerBreath instanceof MoonBreath){
						MoonBreath breath = (MoonBreath)playerBreath;
						breath.spawnParticles(world, player);
						FallDamageHandler.setFallDamageDisable(player, true);
					}

					if(playerBreath instanceof PlumeBreath){
						PlumeBreath breath = (PlumeBreath)playerBreath;
						breath.spawnParticles(world, player);
						FallDamageHandler.setFallDamageDisable(player, true);
					}

					if(playerBreath instanceof CascadeBreath){
						CascadeBreath breath = (CascadeBreath)playerBreath;
						breath.spawnParticles(world, player);
						FallDamageHandler.setFallDamageDisable(player, true);
					}

					if(playerBreath instanceof TailleBreath){
						TailleBreath breath = (TailleBreath)playerBreath;
						breath.spawnParticles(world, player);
						FallDamageHandler.setFallDamageDisable(player, true);
					}

					// The box is the player's bounding box grown by getRadius on every side; the
					// player is excluded by the filter and non-living entities are skipped.
					if (!world.func_201670_d()) {
						double radius = playerBreath.getRadius();
						List<Entity> entities = world.func_175674_a(player, player.func_174813_aQ().func_186662_g(radius), entity -> entity != player);
						for (Entity entity : entities) {
							if (entity instanceof LivingEntity) {
								LivingEntity target = (LivingEntity) entity;
								target.func_70097_a(DamageSource.func_76365_a(player), 15.0F); // Dégâts modifiables
							}
						}
					}
					// Set outside the side check, so both sides record it; it is keyed on this
					// Item rather than on the stack.
					player.func_184811_cZ().func_185145_a(this, 40);
					if (world.func_201670_d()) {
						// The swing only happens when world.func_201670_d() is true.
						player.func_184609_a(hand);
					}
					return ActionResult.func_226250_c_(stack);
				} else {
					return ActionResult.func_226251_d_(stack);
				}
			} else {
				return ActionResult.func_226251_d_(stack);
			}
		} else {
			if(!world.func_201670_d()) {
				player.func_146105_b(new StringTextComponent("§cVous n'avez pas de technique de respiration !"), true);
			}
		}
		return ActionResult.func_226251_d_(stack);
	}

	@Override
	public boolean func_77644_a(ItemStack stack, LivingEntity target, LivingEntity attacker) {
		// Each hit costs one durability point; the callback passes MAINHAND to func_213361_c on
		// the wielder.
		stack.func_222118_a(1, target, entity -> entity.func_213361_c(EquipmentSlotType.MAINHAND));
		return true;
	}

	@Override
	public boolean func_179218_a(ItemStack stack, net.minecraft.world.World worldIn, BlockState state, BlockPos pos, LivingEntity entity) {
		// Blocks whose func_185887_b value is exactly 0.0F cost no durability; any other value
		// costs one point.
		if (state.func_185887_b(worldIn, pos) != 0.0F) {
			stack.func_222118_a(1, entity, (e) -> {
				e.func_213361_c(EquipmentSlotType.MAINHAND);
			});
		}
		return true;
	}

	@Override
	public Multimap<Attribute, AttributeModifier> func_111205_h(EquipmentSlotType equipmentSlot) {
		// Other slots get the parent's modifiers, so the off-hand copy adds none of this damage or
		// speed.
		return equipmentSlot == EquipmentSlotType.MAINHAND ? this.defaultModifiers : super.func_111205_h(equipmentSlot);
	}

	public float getAttackDamage() { return this.attackDamage; }

	public float getAttackSpeed() { return this.attackSpeed; }

	@Override
	public boolean func_195938_a(BlockState state, net.minecraft.world.World worldIn, BlockPos pos, PlayerEntity player) {
		// Returns false whenever player.func_184812_l_() is true.
		return !player.func_184812_l_();
	}

	@Override
	public float func_150893_a(ItemStack stack, BlockState state) {
		// 15.0F for Blocks.field_196553_aF, and 1.0F for every other state.
		return state.func_203425_a(Blocks.field_196553_aF) ? 15.0F : 1.0F;
	}

	public Breath<BasicParticleType> getBreath(PlayerEntity player) {
		// Same lookup that func_77659_a uses, but without the hasBreath check.
		return BreathHelper.getPlayerBreath(player);
	}
}
