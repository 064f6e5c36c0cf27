/*
 * Registers the mod's blades and materials as deferred items and defines the creative tab that
 * holds both these items and BlockRegistry's block items. The tab's overridden method builds a
 * stack of BLACK_NICHIRIN, so it depends on item registration having finished before it is called.
 * NICHIRIN_KATANAS gathers the thirteen numbered katana entries into one array.
 */
package dz.ghalibcraft.SlayCraftMod.registry;

import dz.ghalibcraft.SlayCraftMod.items.BlackNichirinItem;
import dz.ghalibcraft.SlayCraftMod.items.BloodBottleItem;
import dz.ghalibcraft.SlayCraftMod.items.DoubleKatanaItem;
import dz.ghalibcraft.SlayCraftMod.items.KatanaItem;
import dz.ghalibcraft.SlayCraftMod.items.MuzanBloodItem;

import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemTier;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public class ItemRegistry {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "slaycraftmod");

    /**
     * Created eagerly at class initialization, unlike the items, so the tab already exists when
     * each Item.Properties below is built and can be passed to it.
     */
    public static final ItemGroup NICHIRINS_TAB = new ItemGroup("nichirins") {
        @Override
        public ItemStack func_78016_d() {
            // The reference to BLACK_NICHIRIN compiles even though that field is declared later,
            // because it sits in a method body; get() would fail if this ran before the items
            // register had fired.
            return new ItemStack(ItemRegistry.BLACK_NICHIRIN.get());
        }
    };

    /**
     * Field names and registry names are offset by one: KATANA_01 is "katana2" and so on up to
     * KATANA_13 as "katana14", while "katana1" belongs to BLACK_NICHIRIN. Saved worlds, models and
     * recipes refer to the registry names, not the field names, so renaming a registry name breaks
     * existing content. The ItemTier, int and float are passed straight to each item's
     * constructor.
     */
    public static final RegistryObject<Item> KATANA_01 = ITEMS.register("katana2", () -> new KatanaItem(ItemTier.IRON, 3, -2.4F, new Item.Properties().func_200916_a(NICHIRINS_TAB)));
    /**
     * The only entry built as a DoubleKatanaItem; it still sits in NICHIRIN_KATANAS alongside the
     * plain katanas.
     */
    public static final RegistryObject<Item> KATANA_02 = ITEMS.register("katana3", () -> new DoubleKatanaItem(ItemTier.IRON, 4, -2.4F, new Item.Properties().func_200916_a(NICHIRINS_TAB)));
    public static final RegistryObject<Item> KATANA_03 = ITEMS.register("katana4", () -> new KatanaItem(ItemTier.DIAMOND, 6, -2.5F, new Item.Properties().func_200916_a(NICHIRINS_TAB)));
    public static final RegistryObject<Item> KATANA_04 = ITEMS.register("katana5", () -> new KatanaItem(ItemTier.IRON, 5, -2.0F, new Item.Properties().func_200916_a(NICHIRINS_TAB)));
    public static final RegistryObject<Item> KATANA_05 = ITEMS.register("katana6", () -> new KatanaItem(ItemTier.GOLD, 3, -2.0F, new Item.Properties().func_200916_a(NICHIRINS_TAB)));
    public static final RegistryObject<Item> KATANA_06 = ITEMS.register("katana7", () -> new KatanaItem(ItemTier.IRON, 3, -2.4F, new Item.Properties().func_200916_a(NICHIRINS_TAB)));
    public static final RegistryObject<Item> KATANA_07 = ITEMS.register("katana8", () -> new KatanaItem(ItemTier.DIAMOND, 5, -2.4F, new Item.Properties().func_200916_a(NICHIRINS_TAB)));
    public static final RegistryObject<Item> KATANA_08 = ITEMS.register("katana9", () -> new KatanaItem(ItemTier.IRON, 8, -2.4F, new Item.Properties().func_200916_a(NICHIRINS_TAB)));
    public static final RegistryObject<Item> KATANA_09 = ITEMS.register("katana10", () -> new KatanaItem(ItemTier.IRON, 5, -2.4F, new Item.Properties().func_200916_a(NICHIRINS_TAB)));
    public static final RegistryObject<Item> KATANA_10 = ITEMS.register("katana11", () -> new KatanaItem(ItemTier.IRON, 5, -2.4F, new Item.Properties().func_200916_a(NICHIRINS_TAB)));
    public static final RegistryObject<Item> KATANA_11 = ITEMS.register("katana12", () -> new KatanaItem(ItemTier.IRON, 5, -2.4F, new Item.Properties().func_200916_a(NICHIRINS_TAB)));
    public static final RegistryObject<Item> KATANA_12 = ITEMS.register("katana13", () -> new KatanaItem(ItemTier.IRON, 5, -2.4F, new Item.Properties().func_200916_a(NICHIRINS_TAB)));
    public static final RegistryObject<Item> KATANA_13 = ITEMS.register("katana14", () -> new KatanaItem(ItemTier.IRON, 5, -2.4F, new Item.Properties().func_200916_a(NICHIRINS_TAB)));
    /**
     * Declared last among the blades but registered as "katana1"; declaration order within one
     * register does not change which names exist.
     */
    public static final RegistryObject<Item> BLACK_NICHIRIN = ITEMS.register("katana1", () -> new BlackNichirinItem(ItemTier.IRON, 4, -2.4F, new Item.Properties().func_200916_a(NICHIRINS_TAB)));

    /**
     * Built as a raw RegistryObject array because Java cannot create generic arrays, so the
     * assignment is an unchecked conversion. It holds KATANA_01 to KATANA_13 and leaves out
     * BLACK_NICHIRIN. Its elements are handles, so calling get() on one is only valid after item
     * registration.
     */
    public static final RegistryObject<Item>[] NICHIRIN_KATANAS = new RegistryObject[] { KATANA_01, KATANA_02, KATANA_03, KATANA_04, KATANA_05, KATANA_06, KATANA_07, KATANA_08, KATANA_09, KATANA_10, KATANA_11, KATANA_12, KATANA_13 };

    /**
     * NICHIRIN_INGOT, SCARLET_ORE_RAW and SCARLET_IRON_SAND_RAW are bare Item instances with no
     * behaviour beyond membership in the shared tab.
     */
    public static final RegistryObject<Item> NICHIRIN_INGOT = ITEMS.register("nichirin_ingot", () -> new Item(new Item.Properties().func_200916_a(NICHIRINS_TAB)));
    public static final RegistryObject<Item> SCARLET_ORE_RAW = ITEMS.register("scarlet_ore_raw", () -> new Item(new Item.Properties().func_200916_a(NICHIRINS_TAB)));
    public static final RegistryObject<Item> SCARLET_IRON_SAND_RAW = ITEMS.register("scarlet_iron_sand_raw", () -> new Item(new Item.Properties().func_200916_a(NICHIRINS_TAB)));
    public static final RegistryObject<Item> MUZAN_BLOOD = ITEMS.register("muzan_blood", () -> new MuzanBloodItem(new Item.Properties().func_200916_a(NICHIRINS_TAB).func_200917_a(1)));
    public static final RegistryObject<Item> BLOOD_BOTTLE = ITEMS.register("blood_bottle",
            () -> new BloodBottleItem(new Item.Properties().func_200916_a(NICHIRINS_TAB).func_200917_a(16)));
}
