/*
 * Applies the BLACKSMITH class's skill-node bonuses on the server and handles forged-weapon tags
 * for any attacking player. At the end of each tick, blacksmiths have their potion effects and
 * max-health modifier refreshed every 40 ticks. Every 100 ticks an ore scan runs and reports a
 * direction on the action bar. stripBlacksmithEffects undoes the modifier, found by the shared
 * UUID_HP, along with the effects. onHurt raises damage from the weapon's NBT tags, and onPickup
 * swaps three picked-up ores for their smelted items.
 */
package dz.ghalibcraft.SlayCraftMod.events;

import dz.ghalibcraft.SlayCraftMod.capabilities.PlayerResources;
import dz.ghalibcraft.SlayCraftMod.client.PlayerClass;
import dz.ghalibcraft.SlayCraftMod.registry.BlockRegistry;

import java.util.UUID;

import net.minecraft.block.Block;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.ai.attributes.ModifiableAttributeInstance;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "slaycraftmod", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class BlacksmithEffectHandler {

    /**
     * Fixed identifier of the +15% max-health modifier. It is used both to check whether the
     * modifier is already applied and to remove it later.
     */
    public static final UUID UUID_HP = UUID.fromString("b3c4d5e6-f7a8-9012-bcde-f01234567890");

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Runs once per tick, in the end phase, and only for server-side players.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayerEntity)) return;

        ServerPlayerEntity sp = (ServerPlayerEntity) event.player;
        PlayerResources res = PlayerResources.get(sp);
        if (res == null || res.getPlayerClass() != PlayerClass.BLACKSMITH) return;

        // World game time is used as the clock for the 40- and 100-tick gates below.
        long tick = sp.field_70170_p.func_82737_E();

        // ── Effets passifs (toutes les 2 secondes)
        if (tick % 40 == 0) {

            // « Forgeron » : Célérité 1 en permanence
            if (res.isSkillNodeUnlocked("forge_1")) {
                // A duration of 50 ticks outlasts the 40-tick refresh, so the effect never lapses
                // while the node stays unlocked. The flags hide particles but keep the icon.
                sp.func_195064_c(new EffectInstance(Effects.field_76422_e, 50, 0, false, false, true));
            }

            // « Acier intérieur » : +15% maxHP
            if (res.isSkillNodeUnlocked("steel_body")) {
                ModifiableAttributeInstance hpAttr = sp.func_110148_a(Attributes.field_233818_a_);
                // The modifier is added only when it is absent, so the 40-tick loop never stacks
                // it. MULTIPLY_BASE 0.15 on a base of 20 adds 3, giving 23 max health.
                if (hpAttr != null && hpAttr.func_111127_a(UUID_HP) == null) {
                    hpAttr.func_233769_c_(new AttributeModifier(
                            UUID_HP, "smith_hp", 0.15, AttributeModifier.Operation.MULTIPLY_BASE));
                }
            }

            // « Endurance de bronze » : Résistance 1 permanent
            if (res.isSkillNodeUnlocked("endurance")) {
                sp.func_195064_c(new EffectInstance(Effects.field_76429_m, 50, 0, false, false, true));
            }

            // « Vision du minerai » : Vision nocturne renouvelée sous Y=60
            if (res.isSkillNodeUnlocked("ore_sense") && sp.func_233580_cy_().func_177956_o() < 60) {
                // 210 ticks lasts well past the next refresh. Once the player is at Y 60 or higher
                // it is no longer renewed and simply runs out.
                sp.func_195064_c(new EffectInstance(Effects.field_76439_r, 210, 0, false, false, true));
            }
        }

        // ── « Vision du minerai »: Scan toutes les 5 sec 
        if (res.isSkillNodeUnlocked("ore_sense") && tick % 100 == 0) {
            BlockPos origin  = sp.func_233580_cy_();
            BlockPos nearest = null;
            double   minDist = 400.0; // 20 blocs au carré

            // Reads a 41×41×41 cube, which is 68,921 blocks, but the squared-distance test keeps
            // only blocks closer than 20. Because the comparison is strict, a tie keeps the first
            // block found in loop order.
            for (int x = -20; x <= 20; x++) {
                for (int y = -20; y <= 20; y++) {
                    for (int z = -20; z <= 20; z++) {
                        BlockPos bp = origin.func_177982_a(x, y, z);
                        Block b = sp.field_70170_p.func_180495_p(bp).func_177230_c();
                        if (b == BlockRegistry.SCARLET_ORE.get()
                                || b == BlockRegistry.SCARLET_IRON_SAND.get()) {
                            double d = bp.func_177951_i(origin);
                            if (d < minDist) { minDist = d; nearest = bp; }
                        }
                    }
                }
            }

            // If nothing is found, no message is sent. The true flag shows the message on the
            // action bar rather than in chat.
            if (nearest != null) {
                sp.func_146105_b(new StringTextComponent(
                        "§6[Sens] §fMinerai vers " + getDir(origin, nearest)), true);
            }
        }
    }

    // Méthode statique pour nettoyer les effets quand on change de classe
    public static void stripBlacksmithEffects(ServerPlayerEntity sp) {
        // Removal goes by UUID_HP, so it matches only the modifier added above. A missing
        // attribute is skipped.
        ModifiableAttributeInstance maxHpAttr = sp.func_110148_a(Attributes.field_233818_a_);
        if (maxHpAttr != null) maxHpAttr.func_188479_b(UUID_HP);

        // Effets temporaires
        sp.func_195063_d(Effects.field_76422_e);
        sp.func_195063_d(Effects.field_76429_m);
        sp.func_195063_d(Effects.field_76424_c);
        sp.func_195063_d(Effects.field_76439_r);
    }

    // ─── HELPER
    private static String getDir(BlockPos from, BlockPos to) {
        // A vertical gap of more than 5 adds Haut- or Bas-. The larger horizontal axis then picks
        // the direction, with +x as Est and +z as Sud, and a tie goes to Nord or Sud. Example: dx
        // 3, dy -8, dz -10 gives Bas-Nord.
        int dx = to.func_177958_n() - from.func_177958_n();
        int dy = to.func_177956_o() - from.func_177956_o();
        int dz = to.func_177952_p() - from.func_177952_p();
        String s = dy > 5 ? "Haut-" : (dy < -5 ? "Bas-" : "");
        if (Math.abs(dx) > Math.abs(dz)) return s + (dx > 0 ? "Est" : "Ouest");
        return s + (dz > 0 ? "Sud" : "Nord");
    }

    // ── Bonus des armes forgées

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onHurt(LivingHurtEvent event) {
        // HIGH priority runs before normal listeners, so they see the raised amount. The damage's
        // true source is used, so any hit credited to a player counts, with the weapon read from
        // their main hand at that moment. A weapon with no tag gets no bonus.
        if (!(event.getSource().func_76346_g() instanceof PlayerEntity)) return;
        PlayerEntity attacker = (PlayerEntity) event.getSource().func_76346_g();
        ItemStack weapon = attacker.func_184614_ca();
        CompoundNBT tag = weapon.func_77978_p();
        if (tag == null) return;

        // 1. Trempe => Bonus dégâts
        if (tag.func_74764_b("smc_smith_lvl")) {
            // The tier is added as flat damage, so tier 3 adds 3. Tier 2 or higher also puts a
            // 30-tick effect on the target, and tier 3 adds a further effect.
            int tier = tag.func_74762_e("smc_smith_lvl");
            event.setAmount(event.getAmount() + (float)(tier));
            if (tier >= 2) event.getEntityLiving().func_195064_c(
                    new EffectInstance(Effects.field_76421_d, 30, 0));
            if (tier >= 3) event.getEntityLiving().func_70015_d(2);
        }

        // 2. Nichirin => Dégâts bonus si la cible est un démon
        if (tag.func_74764_b("smc_nichirin") && tag.func_74762_e("smc_nichirin") == 1) {
            // A player target of the DEMON class takes +4. Separately, any entity whose class
            // simple name contains Demon also takes +4.
            if (event.getEntityLiving() instanceof PlayerEntity) {
                PlayerResources r = PlayerResources.get((PlayerEntity) event.getEntityLiving());
                if (r != null && r.getPlayerClass() == PlayerClass.DEMON)
                    event.setAmount(event.getAmount() + 4.0f);
            }
            if (event.getEntityLiving().getClass().getSimpleName().contains("Demon"))
                event.setAmount(event.getAmount() + 4.0f);
        }
    }

    // ── PASSIF (forge_2) : Auto-Smelt 

    @SubscribeEvent
    public static void onPickup(PlayerEvent.ItemPickupEvent event) {
        // Only blacksmiths with forge_2 unlocked convert their pickups.
        PlayerResources res = PlayerResources.get(event.getPlayer());
        if (res == null || res.getPlayerClass() != PlayerClass.BLACKSMITH) return;
        if (!res.isSkillNodeUnlocked("forge_2")) return;

        ItemStack stack = event.getStack();
        Item item = stack.func_77973_b();
        ItemStack replacement = ItemStack.field_190927_a;

        // Three ore items map to their smelted items. Anything else leaves replacement empty, so
        // the pickup is left unchanged.
        if (item == Items.field_221552_E) replacement = new ItemStack(Items.field_151042_j);
        else if (item == Items.field_221551_D) replacement = new ItemStack(Items.field_151043_k);
        else if (item == Items.field_234795_rx_) replacement = new ItemStack(Items.field_234760_kn_);

        if (!replacement.func_190926_b()) {
            // The event's stack is a copy of what was picked up, already in the inventory, so the
            // same count of ore is taken out of the main inventory.
            replacement.func_190920_e(stack.func_190916_E());
            // Walks the main inventory slots, taking up to the remaining count from each matching
            // stack. Once left reaches 0, later slots lose nothing.
            int left = stack.func_190916_E();
            for (ItemStack s : event.getPlayer().field_71071_by.field_70462_a) {
                if (s.func_77973_b() != item) continue;
                int n = Math.min(left, s.func_190916_E());
                s.func_190918_g(n); // Supprime le minerai
                left -= n;
            }
            // Adds one stack of the smelted item with the same count as the ore picked up.
            event.getPlayer().field_71071_by.func_70441_a(replacement); // Donne le lingot
        }
    }
}
