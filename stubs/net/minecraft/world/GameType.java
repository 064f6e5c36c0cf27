// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.world;

public enum GameType {
    NOT_SET(-1, ""), SURVIVAL(0, "survival"), CREATIVE(1, "creative"), ADVENTURE(2, "adventure"), SPECTATOR(3, "spectator");

    private final int id;
    private final String name;

    GameType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /** getID */
    public int func_77148_a() { return id; }

    /** getName */
    public String func_77149_b() { return name; }

    /** getByID: SURVIVAL for an unknown id */
    public static GameType func_77146_a(int id) {
        for (GameType type : values()) if (type.id == id) return type;
        return SURVIVAL;
    }
}
