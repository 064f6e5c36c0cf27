// Stand-in for Mojang's Brigadier: only what SlayCraftMod calls.
package com.mojang.brigadier.exceptions;

/** A command that cannot be parsed or run; the message says why, with where in the input if known. */
public class CommandSyntaxException extends Exception {
    private final String rawMessage;
    private final String input;
    private final int cursor;

    public CommandSyntaxException(String message) {
        this(message, null, -1);
    }

    public CommandSyntaxException(String message, String input, int cursor) {
        // Stack traces are off; Brigadier keeps them on unless switched off.
        super(message, null, false, false);
        this.rawMessage = message;
        this.input = input;
        this.cursor = cursor;
    }

    /** The message without the position. */
    public String getRawMessage() { return rawMessage; }

    public String getInput() { return input; }

    public int getCursor() { return cursor; }

    /** The message, then where it happened: "... at position 7: party in<--[HERE]". */
    @Override public String getMessage() {
        if (input == null || cursor < 0) return rawMessage;
        int at = Math.min(cursor, input.length());
        int from = Math.max(0, at - 10);
        return rawMessage + " at position " + cursor + ": " + (from > 0 ? "..." : "") + input.substring(from, at) + "<--[HERE]";
    }
}
