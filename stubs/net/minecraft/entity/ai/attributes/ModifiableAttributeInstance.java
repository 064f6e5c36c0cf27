// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.entity.ai.attributes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** One attribute of one entity: base value plus modifiers; the value is computed from them. */
public class ModifiableAttributeInstance {
    private final Attribute attribute;
    private double baseValue;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private final Set<UUID> persistent = new HashSet<>();

    public ModifiableAttributeInstance(Attribute attribute, double baseValue) {
        this.attribute = attribute;
        this.baseValue = baseValue;
    }

    /** getAttribute */
    public Attribute func_111123_a() { return attribute; }

    /** getBaseValue */
    public double func_111125_b() { return baseValue; }

    /** setBaseValue */
    public void func_111128_a(double value) { this.baseValue = value; }

    /** getModifier */
    public AttributeModifier func_111127_a(UUID id) { return modifiers.get(id); }

    /** hasModifier */
    public boolean func_180374_a(AttributeModifier modifier) { return modifiers.containsKey(modifier.func_111167_a()); }

    /** getModifierListCopy */
    public Set<AttributeModifier> func_225505_c_() { return new HashSet<>(modifiers.values()); }

    /** applyNonPersistentModifier: adding a second modifier with the same id is an error, as in the game. */
    public void func_233767_b_(AttributeModifier modifier) {
        if (modifiers.putIfAbsent(modifier.func_111167_a(), modifier) != null) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
    }

    /** applyPersistentModifier */
    public void func_233769_c_(AttributeModifier modifier) {
        func_233767_b_(modifier);
        persistent.add(modifier.func_111167_a());
    }

    /** removeModifier(AttributeModifier) */
    public void func_111124_b(AttributeModifier modifier) { func_188479_b(modifier.func_111167_a()); }

    /** removeModifier(UUID) */
    public void func_188479_b(UUID id) {
        modifiers.remove(id);
        persistent.remove(id);
    }

    /** The modifiers added with applyPersistentModifier (kept across save/load). */
    public Collection<AttributeModifier> host$persistentModifiers() {
        Collection<AttributeModifier> out = new ArrayList<>();
        for (UUID id : persistent) out.add(modifiers.get(id));
        return out;
    }

    /** getValue: base + additions, times (1 + sum of multiply-base), times each (1 + multiply-total), clamped. */
    public double func_111126_e() {
        double value = baseValue;
        for (AttributeModifier m : modifiers.values()) {
            if (m.func_220375_c() == AttributeModifier.Operation.ADDITION) value += m.func_111164_d();
        }
        double result = value;
        for (AttributeModifier m : modifiers.values()) {
            if (m.func_220375_c() == AttributeModifier.Operation.MULTIPLY_BASE) result += value * m.func_111164_d();
        }
        for (AttributeModifier m : modifiers.values()) {
            if (m.func_220375_c() == AttributeModifier.Operation.MULTIPLY_TOTAL) result *= 1.0D + m.func_111164_d();
        }
        return attribute.func_111109_a(result);
    }
}
