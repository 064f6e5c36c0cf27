/*
 * Turns a selected black blade into a randomly chosen colored Nichirin katana for players of the
 * SLAYER class. When world.field_72995_K is false, the func_77663_a override picks a random index
 * into ItemRegistry.NICHIRIN_KATANAS and builds a stack of that item with a copy of the old
 * stack's tag. It then stamps the color from getKatanaData under "nichirin_color", puts the new
 * stack in the same inventory slot and shows the color name to the player. The same index picks
 * both the item and its color, so getKatanaData must follow the order of the registry array.
 */
package dz.ghalibcraft.SlayCraftMod.items;

import dz.ghalibcraft.SlayCraftMod.capabilities.PlayerResources;
import dz.ghalibcraft.SlayCraftMod.client.PlayerClass;
import dz.ghalibcraft.SlayCraftMod.registry.ItemRegistry;

import java.util.Random;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemTier;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;

public class BlackNichirinItem extends KatanaItem {
    // Couleur (RGB) et nom affiché d'une lame
    private static class KatanaColorData {
        /**
         * Color as a packed 0xRRGGBB integer, written unchanged into the new stack's tag.
         */
        final int hex;
        final String name;
        KatanaColorData(int hex, String name) { this.hex = hex; this.name = name; }
    }

    public BlackNichirinItem(ItemTier material, int attackDamageIn, float attackSpeedIn, Item.Properties builder) {
        super(material, attackDamageIn, attackSpeedIn, builder);
    }

    @Override
    public void func_77663_a(ItemStack stack, World world, Entity entity, int itemSlot, boolean isSelected) {
        super.func_77663_a(stack, world, entity, itemSlot, isSelected);

        // Acts only when world.field_72995_K is false, the stack is in the selected slot and the
        // holder is a player; otherwise only the parent behavior runs.
        if (!world.field_72995_K && isSelected && entity instanceof PlayerEntity) {
            PlayerEntity player = (PlayerEntity) entity;
            PlayerResources res = PlayerResources.get(player);

            if (res != null && res.getPlayerClass() == PlayerClass.SLAYER) {
                // 1. Choisir une nouvelle lame aléatoire
                Random rand = new Random();
                // Throws IllegalArgumentException if NICHIRIN_KATANAS is empty; otherwise the
                // index lies in 0..length-1.
                int randomIndex = rand.nextInt(ItemRegistry.NICHIRIN_KATANAS.length);
                Item randomKatana = ItemRegistry.NICHIRIN_KATANAS[randomIndex].get();

                // 2. Créer le nouvel item
                ItemStack newStack = new ItemStack(randomKatana);

                // 3. Copier les données NBT (enchantements, etc.) de l'ancienne lame
                if (stack.func_77942_o()) newStack.func_77982_d(stack.func_77978_p().func_74737_b());

                // 4. Récupérer la couleur indexée
                KatanaColorData colorData = getKatanaData(randomIndex);

                // 5. Appliquer la couleur dans le NBT
                CompoundNBT tag = newStack.func_196082_o();

                // Written after the tag copy, so a color key carried over from the old stack is
                // overwritten by the new one.
                tag.func_74768_a("nichirin_color", colorData.hex);

                // 6. Remplacer l'item
                player.field_71071_by.func_70299_a(itemSlot, newStack);

                // Example: index 2 shows the name "Rouge" and stores 0xFF0000.
                player.func_146105_b(new StringTextComponent("§6Votre lame a pris une teinte §l" + colorData.name + " §6!"), true);
            }
        }
    }

    /**
     * Couleur et nom associés à chaque index de ItemRegistry.NICHIRIN_KATANAS.
     */
    private KatanaColorData getKatanaData(int index) {
        // Indices 0 to 12 each have their own entry; any other index, including 13 and up if the
        // registry array is longer, falls to white 0xFFFFFF. For example, index 6 yields 0x101010
        // "Noire".
        switch (index) {
            case 0:  return new KatanaColorData(0xFFFF00, "Jaune");
            case 1:  return new KatanaColorData(0x4B4B6B, "Indigo-Gris");
            case 2:  return new KatanaColorData(0xFF0000, "Rouge");
            case 3:  return new KatanaColorData(0x0000FF, "Bleue");
            case 4:  return new KatanaColorData(0x800080, "Pourpre");
            case 5:  return new KatanaColorData(0xFFC0CB, "Rose");
            case 6:  return new KatanaColorData(0x101010, "Noire");
            case 7:  return new KatanaColorData(0xDD0000, "Rouge vif");
            case 8:  return new KatanaColorData(0x8B0000, "Rouge et Noire");
            case 9:  return new KatanaColorData(0x808080, "Grise");
            case 10: return new KatanaColorData(0xE30B5C, "Cramoisie");
            case 11: return new KatanaColorData(0x050505, "Noire (Zig-Zag)");
            case 12: return new KatanaColorData(0xFFD700, "Jaune Doré");
            default: return new KatanaColorData(0xFFFFFF, "Blanche");
        }
    }
}
