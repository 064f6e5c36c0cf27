// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.item;

/**
 * Lacks Minecraft's other tiers and enchantability.
 */
public enum ItemTier {
    IRON(250, 6.0F, 2.0F),
    DIAMOND(1561, 8.0F, 3.0F),
    GOLD(32, 12.0F, 0.0F);

    private final int maxUses;
    private final float efficiency;
    private final float attackDamage;

    ItemTier(int maxUses, float efficiency, float attackDamage) {
        this.maxUses = maxUses;
        this.efficiency = efficiency;
        this.attackDamage = attackDamage;
    }

    public int getMaxUses() { return maxUses; }

    public float getEfficiency() { return efficiency; }

    /** getAttackDamage: the tier's bonus added to a weapon's base damage */
    public float func_200929_c() { return attackDamage; }
}
