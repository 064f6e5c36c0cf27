/*
 * Drinkable item that makes the drinker a DEMON, or gives an existing DEMON 20 more blood.
 * func_77659_a only starts the use. After the 32-tick use time, func_77654_b applies the effect
 * where field_72995_K is false, syncs PlayerResources to the client, and removes one item unless
 * the player's field_75098_d flag is set.
 */
package dz.ghalibcraft.SlayCraftMod.items;

import dz.ghalibcraft.SlayCraftMod.SlayCraftMod;
import dz.ghalibcraft.SlayCraftMod.capabilities.PlayerResources;
import dz.ghalibcraft.SlayCraftMod.client.PlayerClass;
import dz.ghalibcraft.SlayCraftMod.events.RaceChangeHandler;
import dz.ghalibcraft.SlayCraftMod.network.packets.PacketOpenRaceMenu;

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
import net.minecraftforge.fml.network.PacketDistributor;

public class MuzanBloodItem extends Item {

    public MuzanBloodItem(Properties properties) {
        super(properties);
    }

    @Override
    public ItemStack func_77654_b(ItemStack stack, World world, LivingEntity entity) {
        if (!world.field_72995_K && entity instanceof PlayerEntity) {
            PlayerEntity player = (PlayerEntity) entity;
            PlayerResources res = PlayerResources.get(player);

            // With no PlayerResources nothing changes, but the item is still removed below.
            if (res != null) {
                // Anything that is not DEMON is converted.
                if (res.getPlayerClass() != PlayerClass.DEMON) {
                    // Comme /slayeradmin race : changement de classe partagé, puis choix de l'art sanguinaire
                    RaceChangeHandler.changeRace((ServerPlayerEntity) player, PlayerClass.DEMON);
                    SlayCraftMod.NETWORK.send(PacketDistributor.PLAYER.with(() -> (ServerPlayerEntity) player), new PacketOpenRaceMenu(PlayerClass.DEMON));
                    // The blood level is set, not added, so a new DEMON starts at exactly 20
                    // whatever it had before. The sync comes afterwards, so the client receives
                    // this value.
                    res.setBloodLevel(20);
                    player.func_145747_a(new StringTextComponent("§4Le sang de Muzan coule dans vos veines... Vous êtes devenu un Démon !"), player.func_110124_au());
                    res.syncToClient((ServerPlayerEntity) player);
                } else {
                    // Blood is added rather than set, so an existing DEMON keeps its current level
                    // and gains 20.
                    res.addBlood(20);
                    player.func_145747_a(new StringTextComponent("§4Le sang de Muzan renforce votre puissance !"), player.func_110124_au());
                    res.syncToClient((ServerPlayerEntity) player);
                }
            }

            if (!player.field_71075_bZ.field_75098_d) {
                stack.func_190918_g(1); // retirer l'item
            }
        }
        return super.func_77654_b(stack, world, entity);
    }

    @Override
    public int func_77626_a(ItemStack stack) {
        return 32; // temps de consommation: 32 ticks
    }

    @Override
    public net.minecraft.item.UseAction func_77661_b(ItemStack stack) {
        return net.minecraft.item.UseAction.DRINK; // animation = boire
    }

    @Override
    public ActionResult<ItemStack> func_77659_a(World world, PlayerEntity player, Hand hand) {
        player.func_184598_c(hand);
        // Returns func_226248_a_ with the held stack once func_184598_c has started using the
        // hand. The effect itself waits for func_77654_b.
        return ActionResult.func_226248_a_(player.func_184586_b(hand));
    }
}
