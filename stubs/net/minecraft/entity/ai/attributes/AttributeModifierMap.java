// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

/** The attributes an entity type has, with their base values. */
public class AttributeModifierMap {
    private final Map<Attribute, Double> baseValues;

    private AttributeModifierMap(Map<Attribute, Double> baseValues) {
        this.baseValues = new LinkedHashMap<>(baseValues);
    }

    /** builder */
    public static MutableAttribute func_233803_a_() { return new MutableAttribute(); }

    /** Fresh instances (base values, no modifiers) for one entity. */
    public Map<Attribute, ModifiableAttributeInstance> host$createInstances() {
        Map<Attribute, ModifiableAttributeInstance> out = new LinkedHashMap<>();
        baseValues.forEach((a, v) -> out.put(a, new ModifiableAttributeInstance(a, v)));
        return out;
    }

    /** hasAttribute */
    public boolean func_233810_a_(Attribute attribute) { return baseValues.containsKey(attribute); }

    /** getAttributeBaseValue */
    public double func_233807_b_(Attribute attribute) {
        Double v = baseValues.get(attribute);
        if (v == null) throw new IllegalArgumentException("Can't find attribute " + attribute);
        return v;
    }

    public static class MutableAttribute {
        /**
         * A repeated attribute keeps the last value; the game's builder throws on the duplicate.
         */
        private final Map<Attribute, Double> baseValues = new LinkedHashMap<>();

        /** createMutableAttribute(attribute): with its default value */
        public MutableAttribute func_233814_a_(Attribute attribute) {
            baseValues.put(attribute, attribute.func_111108_a());
            return this;
        }

        /** createMutableAttribute(attribute, base value) */
        public MutableAttribute func_233815_a_(Attribute attribute, double value) {
            baseValues.put(attribute, value);
            return this;
        }

        /** create */
        public AttributeModifierMap func_233813_a_() { return new AttributeModifierMap(baseValues); }
    }
}
