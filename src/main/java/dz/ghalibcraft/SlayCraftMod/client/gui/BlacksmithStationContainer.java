/*
 * Runs a three-slot smithing station where the output shows a preview, the player forges it by
 * hammering through four timed stages, and takes the finished item. While craftStage is 0,
 * func_75142_b rebuilds the output preview from the two inputs through computeRecipe. Button 2
 * locks that preview into pendingResult, and button 0 hits then raise craftProgress through stages
 * 1 to 4 against getTargetProgress. At stage 5 the result appears in slot 2. Taking it consumes
 * one of each input, resets the stage and grants smith XP to blacksmith-class players. Stage and
 * progress reach the client through the data array.
 */
package dz.ghalibcraft.SlayCraftMod.client.gui;

import dz.ghalibcraft.SlayCraftMod.SlayCraftMod;
import dz.ghalibcraft.SlayCraftMod.capabilities.PlayerResources;
import dz.ghalibcraft.SlayCraftMod.client.PlayerClass;
import dz.ghalibcraft.SlayCraftMod.network.packets.PacketSmithXPSync;
import dz.ghalibcraft.SlayCraftMod.registry.ItemRegistry;
import dz.ghalibcraft.SlayCraftMod.registry.ModSounds;

import java.util.Random;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.Inventory;
import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.item.SwordItem;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.IIntArray;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.fml.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Container for the Blacksmith Crafting Station.
 */
public class BlacksmithStationContainer extends Container {

    /**
     * Each change to the three station slots is passed on to the container through func_75130_a.
     */
    private final Inventory craftInventory = new Inventory(3) {
        @Override
        public void func_70296_d() {
            super.func_70296_d();
            BlacksmithStationContainer.this.func_75130_a(this);
        }
    };

    /** When true, the station slots are disabled */
    public boolean hideSlots = false;

    /**
     * Used only to tell the server side from the client side in func_75142_b.
     */
    private final PlayerEntity player;
    /**
     * Stage 0 means idle with a live preview, 1 to 4 are hammering stages, and 5 means the result
     * is waiting in slot 2.
     */
    private int craftStage = 0;
    /**
     * Hits counted within the current stage; reset to 0 whenever the stage changes.
     */
    private int craftProgress = 0;
    /**
     * Holds a copy of the locked preview from the start of stage 1 until stage 5 places it in slot
     * 2; cleared when the container closes.
     */
    private ItemStack pendingResult = ItemStack.field_190927_a;

    /**
     * Index 0 maps to craftStage and every other index maps to craftProgress. Registering it with
     * func_216961_a in the constructor keeps the client copy in step, so the client getters read
     * through it.
     */
    private final IIntArray data = new IIntArray() {
        @Override
        public int func_221476_a(int index) {
            return index == 0 ? craftStage : craftProgress;
        }
        @Override
        public void func_221477_a(int index, int value) {
            if (index == 0) craftStage = value;
            else craftProgress = value;
        }
        @Override
        public int func_221478_a() { return 2; }
    };

    // ── Slot layout constants ─────────────────────────────────────────────────
    static final int SLOT_INPUT_X    = 40,  SLOT_INPUT_Y    = 53;
    static final int SLOT_MATERIAL_X = 40,  SLOT_MATERIAL_Y = 80;
    static final int SLOT_OUTPUT_X   = 196, SLOT_OUTPUT_Y   = 66;

    private static final Random FORGE_RANDOM = new Random();

    /**
     * Slots are added in a fixed order that func_82846_b depends on: 0 input, 1 material, 2
     * output, 3 to 29 main inventory, 30 to 38 hotbar.
     */
    public BlacksmithStationContainer(int windowId, PlayerInventory playerInv) {
        super(SlayCraftMod.BLACKSMITH_STATION_CONTAINER.get(), windowId);
        this.player = playerInv.field_70458_d;

        this.func_216961_a(this.data);

        // ── Slot 0: Item input ────────────────────────────────────────────────
        func_75146_a(new Slot(craftInventory, 0, SLOT_INPUT_X, SLOT_INPUT_Y) {
            // Inputs can be taken or placed only at stage 0, so the items being forged cannot
            // change or be removed mid-craft.
            @Override public boolean func_82869_a(PlayerEntity p) { return BlacksmithStationContainer.this.craftStage == 0; }
            @Override public boolean func_111238_b() { return !BlacksmithStationContainer.this.hideSlots; }
            @Override public boolean func_75214_a(ItemStack s) { return BlacksmithStationContainer.this.craftStage == 0; }
        });

        // ── Slot 1: Material input ────────────────────────────────────────────
        func_75146_a(new Slot(craftInventory, 1, SLOT_MATERIAL_X, SLOT_MATERIAL_Y) {
            @Override public boolean func_82869_a(PlayerEntity p) { return BlacksmithStationContainer.this.craftStage == 0; }
            @Override public boolean func_111238_b() { return !BlacksmithStationContainer.this.hideSlots; }
            @Override public boolean func_75214_a(ItemStack s) { return BlacksmithStationContainer.this.craftStage == 0; }
        });

        // ── Slot 2: Output ────────────────────────────────────────────────────
        func_75146_a(new Slot(craftInventory, 2, SLOT_OUTPUT_X, SLOT_OUTPUT_Y) {
            // Nothing can be put into the output by hand.
            @Override public boolean func_75214_a(ItemStack stack) { return false; }
            // Taking is allowed only at stage 5, so the stage 0 preview can be seen but not pulled
            // out.
            @Override public boolean func_82869_a(PlayerEntity p) { return BlacksmithStationContainer.this.craftStage == 5; }
            @Override public boolean func_111238_b() { return !BlacksmithStationContainer.this.hideSlots; }

            @Override
            public ItemStack func_190901_a(PlayerEntity p, ItemStack stack) {
                // A take outside stage 5 gives nothing and consumes nothing.
                if (BlacksmithStationContainer.this.craftStage != 5) return ItemStack.field_190927_a;

                // One input and one material are used for each finished result, whatever the stack
                // sizes.
                BlacksmithStationContainer.this.craftInventory.func_70298_a(0, 1);
                BlacksmithStationContainer.this.craftInventory.func_70298_a(1, 1);

                // Back to stage 0, so func_75142_b resumes building previews from what remains in
                // the inputs.
                BlacksmithStationContainer.this.craftStage     = 0;
                BlacksmithStationContainer.this.craftProgress  = 0;

                // XP, chat messages and the NBT mark are handled on the server only.
                if (!p.field_70170_p.field_72995_K) {
                    PlayerResources res = PlayerResources.get(p);
                    if (res != null && res.getPlayerClass() == PlayerClass.BLACKSMITH) {
                        // The rank is read before addSmithXP so a rank-up can be detected by
                        // comparing the two values.
                        int oldRank = res.getSmithRank();
                        int xpGain  = computeXPGain(stack);
                        if (xpGain > 0) {
                            res.addSmithXP(xpGain);
                            p.func_145747_a(new StringTextComponent(
                                "\u00a76[Forgeron] \u00a77+" + xpGain + " XP de forge"),
                                p.func_110124_au());

                            int newRank = res.getSmithRank();
                            if (newRank > oldRank) {
                                p.func_145747_a(new StringTextComponent(
                                    "\u00a76\u00a7l\u2605 RANG OBTENU : \u00a7e\u00a7l"
                                    + res.getSmithRankName()
                                    + " \u00a76\u00a7l\u2605"),
                                    p.func_110124_au());
                            }

                            // Sends the new XP total to this player's client only.
                            if (p instanceof ServerPlayerEntity) {
                                SlayCraftMod.NETWORK.send(
                                    PacketDistributor.PLAYER.with(() -> (ServerPlayerEntity) p),
                                    new PacketSmithXPSync(res.getSmithXP()));
                            }

                            // Tag smithing level on NBT and append rank suffix to item name
                            if (newRank >= 1 && !stack.func_190926_b()) {
                                // The level is written only once, and newRank picks the suffix:
                                // rank 2 appends the Maître suffix. A name that already contains
                                // "[" keeps its text, although it still gets the level tag.
                                CompoundNBT tag = stack.func_196082_o();
                                if (!tag.func_74764_b("smc_smith_lvl")) {
                                    tag.func_74768_a("smc_smith_lvl", newRank);
                                    String baseName = stack.func_200301_q().getString();
                                    String[] suffixes = {"", " \u00a7a[Nichirin]", " \u00a7b[Ma\u00eetre]", " \u00a7d[L\u00e9gendaire]"};
                                    if (!baseName.contains("[")) {
                                        stack.func_200302_a(new StringTextComponent(baseName + suffixes[newRank]));
                                    }
                                }
                            }
                        }
                    }
                }

                // The base take handling then runs with the same stack.
                return super.func_190901_a(p, stack);
            }
        });

        // ── Player inventory ──────────────────────────────────────────────────
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                this.func_75146_a(new Slot(playerInv, col + row * 9 + 9, 8 + col * 18, 148 + row * 18));
            }
        }
        // Hotbar inventory indexes 0 to 8 sit in one row at y 202, below the main rows.
        for (int col = 0; col < 9; ++col) {
            this.func_75146_a(new Slot(playerInv, col, 8 + col * 18, 202));
        }
    }

    /**
     * On the server, a finished result is either put into the inventory or dropped. Slot 2 and
     * pendingResult are then cleared before func_193327_a hands back what is left. Because of that
     * order, a stage 0 preview, or a result locked mid-forge, is never given out on close, and
     * only the inputs return.
     */
    @Override
    public void func_75134_a(PlayerEntity playerIn) {
        super.func_75134_a(playerIn);
        if (!playerIn.field_70170_p.field_72995_K) {
            ItemStack output = craftInventory.func_70301_a(2);
            if (craftStage == 5 && !output.func_190926_b()) {
                // The finished result consumes the inputs, as when taken from the slot
                craftInventory.func_70298_a(0, 1);
                craftInventory.func_70298_a(1, 1);
                // If the inventory cannot take the result, it is dropped at the player instead.
                if (!playerIn.field_71071_by.func_70441_a(output)) {
                    playerIn.func_71019_a(output, false);
                }
            }
            craftInventory.func_70299_a(2, ItemStack.field_190927_a);
            pendingResult = ItemStack.field_190927_a;
            this.func_193327_a(playerIn, playerIn.field_70170_p, craftInventory);
        }
    }

    // ── Client getters ────────────────────────────────────────────────────────
    public int getCraftStage()    { return data.func_221476_a(0); }
    public int getCraftProgress() { return data.func_221476_a(1); }

    /**
     * Hits needed per stage: 4, 8, 3 and 6, so a full forge takes 21 hits. Stages 0 and 5 return
     * 1, but no hit is counted in them.
     */
    public int getTargetProgress(int stage) {
        switch (stage) {
            case 1: return 4;
            case 2: return 8;
            case 3: return 3;
            case 4: return 6;
            default: return 1;
        }
    }

    @Override
    public boolean func_75145_c(PlayerEntity player) { return true; }

    /**
     * Button ids are handled as follows. Id 2 at stage 0 starts forging if a preview exists. Id 0
     * adds a hit during stages 1 to 4, and id 1 removes one but never goes below 0. Worked
     * example: at stage 2 with progress 7, a hit makes 8 ≥ 8, so the stage becomes 3 and progress
     * 0.
     */
    @Override
    public boolean func_75140_a(PlayerEntity playerIn, int id) {
        if (id == 2 && craftStage == 0) {
            ItemStack preview = craftInventory.func_70301_a(2);
            if (!preview.func_190926_b()) {
                // The preview is copied and slot 2 is emptied, so nothing can be taken until stage
                // 5. Because func_75142_b skips any stage other than 0, the slot stays empty.
                pendingResult = preview.func_77946_l();
                craftInventory.func_70299_a(2, ItemStack.field_190927_a);
                craftStage    = 1;
                craftProgress = 0;
                return true;
            }
            return false;
        }

        // Any id during stages 1 to 4 returns true, even ids that change nothing.
        if (craftStage >= 1 && craftStage <= 4) {
            if (id == 0) {
                craftProgress++;
                // The sound plays only on the server, with a null player argument, so it is sent
                // to everyone nearby, the hitter included.
                if (!playerIn.field_70170_p.field_72995_K) {
                    playerIn.field_70170_p.func_184133_a(null, playerIn.func_233580_cy_(),
                        ModSounds.FORGE_HAMMER.get(), SoundCategory.PLAYERS, 1.0f, 1.0f);
                }
                int target = getTargetProgress(craftStage);
                if (craftProgress >= target) {
                    craftStage++;
                    craftProgress = 0;
                    // Finishing stage 4 puts the locked result into the output.
                    if (craftStage == 5) {
                        craftInventory.func_70299_a(2, pendingResult);
                        pendingResult = ItemStack.field_190927_a;
                    }
                }
            } else if (id == 1) {
                craftProgress = Math.max(0, craftProgress - 1);
            }
            return true;
        }
        return false;
    }

    // ── Recipe computation (server-side) ─────────────────────────────────────

    @Override
    public void func_75142_b() {
        // The preview is only computed on the server and only at stage 0, so it cannot change
        // while forging.
        super.func_75142_b();
        if (player.field_70170_p.field_72995_K) return;
        if (craftStage != 0) return;

        ItemStack in0 = craftInventory.func_70301_a(0);
        ItemStack in1 = craftInventory.func_70301_a(1);

        // The preview is rebuilt whenever it differs from what the inputs give, so a change of
        // item, count or NBT in either input shows at once.
        ItemStack recipe = computeRecipe(in0, in1);
        if (!ItemStack.func_77989_b(recipe, craftInventory.func_70301_a(2))) {
            craftInventory.func_70299_a(2, recipe);
        }
    }

    /**
     * The cases are tried in order and the first match wins. Empty input or material gives no
     * result.
     */
    static ItemStack computeRecipe(ItemStack input, ItemStack material) {
        if (input.func_190926_b() || material.func_190926_b()) return ItemStack.field_190927_a;

        if (input.func_77973_b() == ItemRegistry.SCARLET_ORE_RAW.get()
                && material.func_77973_b() == ItemRegistry.SCARLET_IRON_SAND_RAW.get()) {
            return new ItemStack(ItemRegistry.NICHIRIN_INGOT.get(), 1);
        }

        // Looked up once and reused by the katana case and the repair case.
        ResourceLocation inputReg = ForgeRegistries.ITEMS.getKey(input.func_77973_b());
        if (inputReg != null && inputReg.func_110624_b().equals("slaycraftmod")
                && inputReg.func_110623_a().startsWith("katana")
                && material.func_77973_b() == ItemRegistry.NICHIRIN_INGOT.get()) {
            ItemStack result = input.func_77946_l();
            result.func_190920_e(1);
            CompoundNBT tag = result.func_196082_o();
            // A katana that already has smc_nichirin skips this case. With the nichirin ingot as
            // material, no later case matches either, so it yields no result.
            if (!tag.func_74764_b("smc_nichirin")) {
                tag.func_74768_a("smc_nichirin", 1);
                return result;
            }
        }

        // Only an input of Items.field_151042_j combined with the nichirin ingot gives
        // BLACK_NICHIRIN.
        if (input.func_77973_b() == Items.field_151042_j
                && material.func_77973_b() == ItemRegistry.NICHIRIN_INGOT.get()) {
            return new ItemStack(ItemRegistry.BLACK_NICHIRIN.get(), 1);
        }

        boolean isSword = input.func_77973_b() instanceof SwordItem;
        boolean isModItem = inputReg != null && inputReg.func_110624_b().equals("slaycraftmod");
        // Repair applies to any damageable SwordItem or mod item when Items.field_151042_j is the
        // material.
        if ((isSword || isModItem)
                && input.func_77984_f()
                && material.func_77973_b() == Items.field_151042_j) {
            ItemStack result = input.func_77946_l();
            result.func_190920_e(1);
            // A quarter of max damage is restored, using integer division. For example, with max
            // 400 and damage 150, 100 is repaired, leaving 50. With damage 60 the result is
            // clamped to 0.
            int repairAmount = result.func_77958_k() / 4;
            result.func_196085_b(Math.max(0, result.func_77952_i() - repairAmount));
            return result;
        }

        return ItemStack.field_190927_a;
    }

    // ── Shift-click ───────────────────────────────────────────────────────────
    @Override
    public ItemStack func_82846_b(PlayerEntity player, int index) {
        // Inputs are locked while forging, and the output can be shift-clicked only once it is
        // finished.
        if ((index == 0 || index == 1) && craftStage >= 1) return ItemStack.field_190927_a;
        if (index == 2 && craftStage != 5) return ItemStack.field_190927_a;

        ItemStack returnStack = ItemStack.field_190927_a;
        Slot slot = this.field_75151_b.get(index);
        if (slot == null || !slot.func_75216_d()) return returnStack;

        ItemStack slotStack = slot.func_75211_c();
        returnStack = slotStack.func_77946_l();

        // Shift-clicking the result moves it into slots 3 to 38, filling from the hotbar end. If
        // no room is found, a copy is dropped and slot 2 is emptied.
        if (index == 2) {
            // The output take runs first so the moved result carries its rank tag and name.
            slot.func_190901_a(player, slotStack);
            if (!this.func_75135_a(slotStack, 3, 39, true)) {
                player.func_71019_a(slotStack.func_77946_l(), false);
                slot.func_75215_d(ItemStack.field_190927_a);
                return ItemStack.field_190927_a;
            }
            slot.func_75220_a(slotStack, returnStack);
        } else if (index >= 3) {
            // Items from the player inventory try the two station slots first. If that fails,
            // main-inventory items go to the hotbar and hotbar items go to the main inventory.
            if (!this.func_75135_a(slotStack, 0, 2, false)) {
                if (index < 30) {
                    if (!this.func_75135_a(slotStack, 30, 39, false)) return ItemStack.field_190927_a;
                } else {
                    if (!this.func_75135_a(slotStack, 3, 30, false)) return ItemStack.field_190927_a;
                }
            }
        } else {
            // Items from the input slots go back into the player inventory.
            if (!this.func_75135_a(slotStack, 3, 39, false)) return ItemStack.field_190927_a;
        }

        if (slotStack.func_190926_b()) {
            slot.func_75215_d(ItemStack.field_190927_a);
        } else {
            slot.func_75218_e();
        }
        // If nothing moved, empty is returned so the shift-click loop stops.
        if (slotStack.func_190916_E() == returnStack.func_190916_E()) return ItemStack.field_190927_a;
        // For slot 2 the output take already ran above, so this call yields nothing.
        slot.func_190901_a(player, slotStack);
        return returnStack;
    }

    // ── XP formula ───────────────────────────────────────────────────────────
    private static int computeXPGain(ItemStack result) {
        if (result.func_190926_b()) return 0;
        CompoundNBT tag = result.func_77978_p();
        // The mark is checked first, so a marked sword gives 20, not 30. An unmarked katana
        // repair gives 30. Every other result, repairs included, gives 5.
        if (tag != null && tag.func_74764_b("smc_nichirin"))       return 20;
        // A plain nichirin ingot gives 10.
        if (result.func_77973_b() == ItemRegistry.NICHIRIN_INGOT.get()) return 10;
        ResourceLocation reg = ForgeRegistries.ITEMS.getKey(result.func_77973_b());
        if (reg != null && reg.func_110624_b().equals("slaycraftmod")
                        && reg.func_110623_a().startsWith("katana"))  return 30;
        return 5;
    }

    /** Returns the internal craft inventory */
    public Inventory getCraftInventory() { return craftInventory; }
}
