// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** A map of named tags. Getters of a missing or differently typed key give 0, false, "" or an empty tag. */
public class CompoundNBT implements INBT {
    /**
     * Keys keep insertion order here. Minecraft's compound uses a HashMap, so its key order is not
     * fixed.
     */
    private final Map<String, INBT> tags = new LinkedHashMap<>();

    @Override public byte func_74732_a() { return 10; }

    /** copy: a deep copy */
    @Override public CompoundNBT func_74737_b() {
        CompoundNBT c = new CompoundNBT();
        tags.forEach((k, v) -> c.tags.put(k, v.func_74737_b()));
        return c;
    }

    /** keySet */
    public Set<String> func_150296_c() { return tags.keySet(); }

    /** contains */
    public boolean func_74764_b(String key) { return tags.containsKey(key); }

    /** contains with a type id (99 = any number) */
    public boolean func_150297_b(String key, int type) {
        INBT t = tags.get(key);
        if (t == null) return false;
        if (type == 99) return t instanceof ValueNBT && ((ValueNBT) t).isNumber();
        return t.func_74732_a() == type;
    }

    /** get */
    public INBT func_74781_a(String key) { return tags.get(key); }

    /** put: returns the tag it replaced, or null */
    public INBT func_218657_a(String key, INBT tag) { return tags.put(key, tag); }

    /** remove */
    public void func_82580_o(String key) { tags.remove(key); }

    /** putBoolean */
    public void func_74757_a(String key, boolean v) { tags.put(key, new ValueNBT(ValueNBT.BYTE, (byte) (v ? 1 : 0))); }

    /** putInt */
    public void func_74768_a(String key, int v) { tags.put(key, new ValueNBT(ValueNBT.INT, v)); }

    /** putLong */
    public void func_74772_a(String key, long v) { tags.put(key, new ValueNBT(ValueNBT.LONG, v)); }

    /** putFloat */
    public void func_74776_a(String key, float v) { tags.put(key, new ValueNBT(ValueNBT.FLOAT, v)); }

    /** putDouble */
    public void func_74780_a(String key, double v) { tags.put(key, new ValueNBT(ValueNBT.DOUBLE, v)); }

    /** putString */
    public void func_74778_a(String key, String v) { tags.put(key, new ValueNBT(ValueNBT.STRING, v)); }

    /** putUniqueId: stored as an int array of 4 */
    public void func_186854_a(String key, UUID id) {
        long hi = id.getMostSignificantBits(), lo = id.getLeastSignificantBits();
        tags.put(key, new ValueNBT(ValueNBT.INT_ARRAY, new int[] {(int) (hi >> 32), (int) hi, (int) (lo >> 32), (int) lo}));
    }

    /** hasUniqueId */
    public boolean func_186855_b(String key) {
        INBT t = tags.get(key);
        return t != null && t.func_74732_a() == ValueNBT.INT_ARRAY && ((int[]) ((ValueNBT) t).value).length == 4;
    }

    /** getUniqueId: throws when the key holds no UUID */
    public UUID func_186857_a(String key) {
        if (!func_186855_b(key)) throw new IllegalArgumentException("Expected UUID-Tag to be of type int array of length 4");
        int[] a = (int[]) ((ValueNBT) tags.get(key)).value;
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    private Number number(String key) {
        INBT t = tags.get(key);
        return t instanceof ValueNBT && ((ValueNBT) t).isNumber() ? (Number) ((ValueNBT) t).value : 0;
    }

    /** getBoolean */
    public boolean func_74767_n(String key) { return number(key).byteValue() != 0; }

    /** getInt */
    public int func_74762_e(String key) { return number(key).intValue(); }

    /** getLong */
    public long func_74763_f(String key) { return number(key).longValue(); }

    /** getFloat */
    public float func_74760_g(String key) { return number(key).floatValue(); }

    /** getDouble */
    public double func_74769_h(String key) { return number(key).doubleValue(); }

    /** getString */
    public String func_74779_i(String key) {
        INBT t = tags.get(key);
        return t != null && t.func_74732_a() == ValueNBT.STRING ? (String) ((ValueNBT) t).value : "";
    }

    /** getCompound: the stored compound itself, or a new empty one */
    public CompoundNBT func_74775_l(String key) {
        INBT t = tags.get(key);
        return t instanceof CompoundNBT ? (CompoundNBT) t : new CompoundNBT();
    }

    /** getList: the stored list if its elements have the type id (or it is empty), else a new empty one */
    public ListNBT func_150295_c(String key, int type) {
        INBT t = tags.get(key);
        if (t instanceof ListNBT && (((ListNBT) t).isEmpty() || ((ListNBT) t).host$elementType() == type)) return (ListNBT) t;
        return new ListNBT();
    }

    @Override public boolean equals(Object o) { return o instanceof CompoundNBT && tags.equals(((CompoundNBT) o).tags); }

    @Override public int hashCode() { return tags.hashCode(); }

    @Override public String toString() {
        StringBuilder b = new StringBuilder("{");
        for (Map.Entry<String, INBT> e : tags.entrySet()) {
            if (b.length() > 1) b.append(',');
            b.append(e.getKey()).append(':').append(e.getValue());
        }
        return b.append('}').toString();
    }
}
