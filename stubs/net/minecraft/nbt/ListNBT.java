// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/** A list of tags that all have the same type id. */
public class ListNBT extends AbstractList<INBT> implements INBT {
    private final List<INBT> tags = new ArrayList<>();

    @Override public byte func_74732_a() { return 9; }

    /** The element type id (0 while empty). */
    public int host$elementType() { return tags.isEmpty() ? 0 : tags.get(0).func_74732_a(); }

    /** copy: a deep copy */
    @Override public ListNBT func_74737_b() {
        ListNBT l = new ListNBT();
        for (INBT t : tags) l.tags.add(t.func_74737_b());
        return l;
    }

    /** getCompound: the element at i if it is a compound, else a new empty one */
    public CompoundNBT func_150305_b(int i) {
        INBT t = i >= 0 && i < tags.size() ? tags.get(i) : null;
        return t instanceof CompoundNBT ? (CompoundNBT) t : new CompoundNBT();
    }

    @Override public INBT get(int i) { return tags.get(i); }

    @Override public int size() { return tags.size(); }

    @Override public INBT set(int i, INBT tag) {
        checkType(tag);
        return tags.set(i, tag);
    }

    @Override public void add(int i, INBT tag) {
        checkType(tag);
        tags.add(i, tag);
    }

    @Override public INBT remove(int i) { return tags.remove(i); }

    private void checkType(INBT tag) {
        if (!tags.isEmpty() && tag.func_74732_a() != host$elementType())
            throw new UnsupportedOperationException("Trying to add tag of type " + tag.func_74732_a() + " to list of " + host$elementType());
    }

    @Override public String toString() { return tags.toString().replace(", ", ","); }
}
