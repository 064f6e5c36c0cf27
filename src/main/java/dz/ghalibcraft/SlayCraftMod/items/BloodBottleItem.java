/*
 * Drinkable bottle that restores blood for players whose class is DEMON. func_77659_a starts using
 * the held stack, and func_77626_a and func_77661_b give that use a length of 32 and the DRINK
 * action. func_77654_b applies the effect when world.field_72995_K is false: a DEMON gains 5 blood
 * and is synced to the client, and any other player only gets a message. In both cases the bottle
 * shrinks by one unless the player's field_75098_d ability is set.
 */
package dz.ghalibcraft.SlayCraftMod.items;

import dz.ghalibcraft.SlayCraftMod.capabilities.PlayerResources;
import dz.ghalibcraft.SlayCraftMod.client.PlayerClass;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.UseAction;
import net.minecraft.util.ActionResult;
import net.minecraft.util.Hand;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;

public class BloodBottleItem extends Item {
    public BloodBottleItem(Properties properties) {
        super(properties);
    }

    @Override
    public ItemStack func_77654_b(ItemStack stack, World world, LivingEntity entity) {
        if (!world.field_72995_K && entity instanceof PlayerEntity) {
            PlayerEntity player = (PlayerEntity) entity;
            PlayerResources res = PlayerResources.get(player);

            // A null PlayerResources also takes the else branch, so that player is told the blood
            // has no effect and still loses the bottle.
            if (res != null && res.getPlayerClass() == PlayerClass.DEMON) {
                res.addBlood(5);
                player.func_145747_a(new StringTextComponent("§4Vous avez consommé du sang. Votre soif est apaisée."), player.func_110124_au());

                // Sync player
                res.syncToClient((ServerPlayerEntity) player);

            } else {
                player.func_145747_a(new StringTextComponent("§7Ce sang n'a aucun effet sur vous."), player.func_110124_au());
            }

            // Consume the bottle unless in creative mode
            if (!player.field_71075_bZ.field_75098_d) {
                stack.func_190918_g(1);
            }
        }
        return super.func_77654_b(stack, world, entity);
    }

    @Override
    public int func_77626_a(ItemStack stack) {
        return 32; // 1.6 secondes
    }

    @Override
    public UseAction func_77661_b(ItemStack stack) {
        return UseAction.DRINK;
    }

    @Override
    public ActionResult<ItemStack> func_77659_a(World world, PlayerEntity player, Hand hand) {
        player.func_184598_c(hand);
        return ActionResult.func_226248_a_(player.func_184586_b(hand));
    }
}
