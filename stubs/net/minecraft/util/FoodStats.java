// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
// Reached through PlayerEntity.func_71024_bL.
package net.minecraft.util;

/** A player's food level and saturation (no hunger drain here). */
public class FoodStats {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;

    /** addStats */
    public void func_75122_a(int food, float saturationModifier) {
        foodLevel = Math.min(food + foodLevel, 20);
        saturationLevel = Math.min(saturationLevel + food * saturationModifier * 2.0F, foodLevel);
    }

    /** getFoodLevel */
    public int func_75116_a() { return foodLevel; }

    /** setFoodLevel */
    public void func_75114_a(int level) { this.foodLevel = level; }

    /** getSaturationLevel */
    public float func_75115_e() { return saturationLevel; }

    /** needFood */
    public boolean func_75121_c() { return foodLevel < 20; }
}
