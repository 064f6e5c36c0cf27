// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.entity.ai.attributes;

import java.util.UUID;

public class AttributeModifier {
    public enum Operation { ADDITION, MULTIPLY_BASE, MULTIPLY_TOTAL }

    private final UUID id;
    private final String name;
    private final double amount;
    private final Operation operation;

    public AttributeModifier(UUID id, String name, double amount, Operation operation) {
        this.id = id;
        this.name = name;
        this.amount = amount;
        this.operation = operation;
    }

    public AttributeModifier(String name, double amount, Operation operation) {
        this(UUID.randomUUID(), name, amount, operation);
    }

    /** getID */
    public UUID func_111167_a() { return id; }

    /** getName */
    public String func_233757_b_() { return name; }

    /** getAmount */
    public double func_111164_d() { return amount; }

    /** getOperation */
    public Operation func_220375_c() { return operation; }

    /**
     * Unlike the game's class, which compares modifiers by id in equals and hashCode, this stub
     * keeps identity equality.
     */
    @Override
    public String toString() { return name + " " + operation + " " + amount + " (" + id + ")"; }
}
