// Stand-in for Mojang's Brigadier: only what SlayCraftMod calls.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.CompletableFuture;

/** Completions for the last word of an input, sorted, without duplicates. */
public class Suggestions {
    private final List<String> texts;

    public Suggestions(Collection<String> texts) {
        // Unlike Brigadier, case-only duplicates collapse to the first.
        TreeSet<String> sorted = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        sorted.addAll(texts);
        this.texts = Collections.unmodifiableList(new ArrayList<>(sorted));
    }

    public List<String> getList() { return texts; }

    public boolean isEmpty() { return texts.isEmpty(); }

    public static CompletableFuture<Suggestions> empty() { return CompletableFuture.completedFuture(new Suggestions(List.of())); }

    @Override public String toString() { return "Suggestions" + texts; }
}
