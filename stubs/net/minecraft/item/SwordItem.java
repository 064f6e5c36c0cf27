// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.item;

/**
 * Unlike vanilla, this extends Item rather than TieredItem and builds no attack attribute
 * modifiers.
 */
public class SwordItem extends Item {
    private final ItemTier tier;
    private final float attackDamage;
    private final float attackSpeed;

    public SwordItem(ItemTier tier, int attackDamage, float attackSpeed, Item.Properties properties) {
        super(properties.maxDamage(tier.getMaxUses()));
        this.tier = tier;
        this.attackDamage = attackDamage + tier.func_200929_c();
        this.attackSpeed = attackSpeed;
    }

    public ItemTier getTier() { return tier; }

    public float getAttackDamage() { return attackDamage; }

    public float getAttackSpeed() { return attackSpeed; }
}
