// Stand-in for the Epic Fight mod: the parts of its own loading that SlayCraftMod removes or hides:
// an item of its namespace (a mob may drop it), its skill key (category "key.epicfight.gui") that
// opens its skill screen, and the weapon lines it adds to tooltips. host.ModLoader loads it first.
package yesman.epicfight.main;

import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.client.util.InputMappings;
import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;
import yesman.epicfight.client.gui.screen.SkillEditScreen;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;

public final class EpicFightMod {
    public static final ResourceLocation SKILLBOOK = new ResourceLocation("epicfight", "skillbook");
    public static KeyBinding SKILL_EDIT;

    private EpicFightMod() {}

    public static void host$load() {
        ForgeRegistries.ITEMS.host$register(SKILLBOOK, new Item(new Item.Properties()));
        MinecraftForge.EVENT_BUS.addListener(EpicFightMod::weaponTooltip);
        if (FMLEnvironment.dist != Dist.CLIENT) return;
        SKILL_EDIT = new KeyBinding("key.epicfight.skill_gui", KeyConflictContext.IN_GAME, InputMappings.Type.KEYSYM, 75, "key.epicfight.gui");
        ClientRegistry.registerKeyBinding(SKILL_EDIT);
        MinecraftForge.EVENT_BUS.addListener(EpicFightMod::openSkillScreen);
    }

    private static void openSkillScreen(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        while (SKILL_EDIT.func_151468_f()) Minecraft.func_71410_x().func_147108_a(new SkillEditScreen());
    }

    private static void weaponTooltip(ItemTooltipEvent event) {
        if (!event.getItemStack().getCapability(EpicFightCapabilities.CAPABILITY_ITEM).isPresent()) return;
        event.getToolTip().add(new StringTextComponent("Armor negation: 0%"));
        event.getToolTip().add(new StringTextComponent("Impact: 0.5"));
        event.getToolTip().add(new StringTextComponent("Max strikes: 1"));
    }
}
