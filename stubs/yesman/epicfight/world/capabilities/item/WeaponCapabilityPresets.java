// Stand-in for the Epic Fight mod: only what SlayCraftMod calls.
package yesman.epicfight.world.capabilities.item;

import java.util.function.Function;

import net.minecraft.item.Item;

/** Epic Fight's weapon presets, each a builder for an item. */
public class WeaponCapabilityPresets {
    public static final Function<Item, CapabilityItem.Builder> KATANA = item -> new CapabilityItem.Builder("KATANA");
}
