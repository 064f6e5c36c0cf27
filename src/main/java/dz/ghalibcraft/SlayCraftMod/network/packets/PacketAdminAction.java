/*
 * Receives an admin request naming a target by UUID text, an action name, and an int and a string
 * argument, and applies it on the server. handle first refuses senders that fail the level-2
 * check, with a message. It then treats the two admin_mode actions as changes to the sender alone,
 * saving and later restoring inventory and game mode through the sender's PlayerResources. Every
 * other action looks up the online target, changes its PlayerResources in one switch case, and in
 * some cases sends that target a further packet. A known action ends with a sync to the target and
 * a confirmation to the admin; an unknown one only sends an error message.
 */
package dz.ghalibcraft.SlayCraftMod.network.packets;

import dz.ghalibcraft.SlayCraftMod.SlayCraftMod;
import dz.ghalibcraft.SlayCraftMod.breathing.BreathType;
import dz.ghalibcraft.SlayCraftMod.breathing.DemonType;
import dz.ghalibcraft.SlayCraftMod.capabilities.PlayerResources;
import dz.ghalibcraft.SlayCraftMod.client.PlayerClass;
import dz.ghalibcraft.SlayCraftMod.events.BlacksmithEffectHandler;
import dz.ghalibcraft.SlayCraftMod.events.RaceChangeHandler;
import dz.ghalibcraft.SlayCraftMod.events.SkillEffectHandler;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.nbt.ListNBT;
import net.minecraft.network.PacketBuffer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.GameType;
import net.minecraftforge.fml.network.NetworkEvent;
import net.minecraftforge.fml.network.PacketDistributor;

/**
 * Unified admin panel packet.
 * Supports all admin actions: XP, levels, skill points, blood, resets, class/breath
 * changes, and admin mode toggle.
 *
 * Actions handled here:
 *   add_xp, set_xp, add_level, set_level, add_sp, set_sp,
 *   add_smith_xp, set_smith_xp, set_blood, add_blood,
 *   reset_skills, reset_all, set_class, set_breath,
 *   set_forms, add_forms, set_demon_type, set_deaths,
 *   remove_ban, start_reveal, reset_rp, open_selection, kick,
 *   admin_mode_enable, admin_mode_disable
 */
public class PacketAdminAction {

    /**
     * Kept as text and parsed only in handle, so a malformed value shows up there as an
     * IllegalArgumentException, not in decode.
     */
    private final String targetUUID;  // ignored for admin_mode actions
    private final String action;
    /**
     * Read by the numeric actions; the string-only constructors leave it at 0.
     */
    private final int    intValue;
    /**
     * Holds an enum constant name for set_class, set_breath and set_demon_type, which is
     * upper-cased before lookup; for admin_mode_enable, "true" in any case asks for invisibility.
     */
    private final String strValue;

    public PacketAdminAction(String targetUUID, String action, int intValue, String strValue) {
        this.targetUUID = targetUUID;
        this.action     = action;
        this.intValue   = intValue;
        this.strValue   = strValue;
    }

    /** Convenience constructor for integer actions */
    public PacketAdminAction(String targetUUID, String action, int intValue) {
        this(targetUUID, action, intValue, "");
    }

    /** Convenience constructor for string actions (class, breath, demon_type) */
    public PacketAdminAction(String targetUUID, String action, String strValue) {
        this(targetUUID, action, 0, strValue);
    }

    /** Convenience constructor for actions with no value (reset_all, kick…) */
    public PacketAdminAction(String targetUUID, String action) {
        // Both unused slots get defaults: 0 for the int and an empty string for the text, so all
        // four fields still go through encode.
        this(targetUUID, action, 0, "");
    }

    /**
     * Order is string, string, int, string; decode reads in exactly this order.
     */
    public static void encode(PacketAdminAction p, PacketBuffer buf) {
        buf.func_180714_a(p.targetUUID);
        buf.func_180714_a(p.action);
        buf.writeInt(p.intValue);
        buf.func_180714_a(p.strValue);
    }

    public static PacketAdminAction decode(PacketBuffer buf) {
        return new PacketAdminAction(
                buf.func_218666_n(),
                buf.func_218666_n(),
                buf.readInt(),
                buf.func_218666_n()
        );
    }

    public static void handle(PacketAdminAction packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayerEntity admin = ctx.get().getSender();
            if (admin == null) return;

            // ── Permission check (op level 2+) ────────────────────────────────
            if (!admin.func_211513_k(2)) {
                // The refusal goes back to the sender and the work ends, so even the admin-mode
                // toggles need the level-2 check.
                admin.func_145747_a(new StringTextComponent("§cPermission denied."), admin.func_110124_au());
                return;
            }

            // ── Admin-mode self-actions — handle before target lookup ─────────
            if (packet.action.equals("admin_mode_enable") || packet.action.equals("admin_mode_disable")) {
                // This is the sender's own PlayerResources, not a target's; if it is missing, the
                // request ends with no message.
                PlayerResources adminRes = PlayerResources.get(admin);
                if (adminRes == null) return;

                if (packet.action.equals("admin_mode_enable")) {
                    if (adminRes.isAdminMode()) return; // already active
                    // Any strValue other than "true", ignoring case, means visible; the int
                    // argument is not read here.
                    boolean invisible = "true".equalsIgnoreCase(packet.strValue);

                    // Save inventory snapshot
                    net.minecraft.nbt.ListNBT invSnapshot = new net.minecraft.nbt.ListNBT();
                    admin.field_71071_by.func_70442_a(invSnapshot);
                    adminRes.setSavedInventory(invSnapshot);
                    // The snapshot and the current game mode id are stored before the inventory is
                    // emptied and the mode switched, because the disable branch restores from
                    // exactly these two saved values.
                    adminRes.setSavedGameMode(admin.field_71134_c.func_73081_b().func_77148_a());

                    // Empty inventory, switch to Creative
                    admin.field_71071_by.func_174888_l();
                    admin.func_71033_a(net.minecraft.world.GameType.CREATIVE);

                    if (invisible) {
                        admin.func_82142_c(true);
                        // The choice is recorded in PlayerResources next to the admin-mode flag
                        // and synced with it.
                        adminRes.setAdminInvisible(true);
                    }
                    // The flag is set only after the switch is done. Because enable returns early
                    // when it is already true, a second enable cannot overwrite the first
                    // snapshot.
                    adminRes.setAdminMode(true);
                    adminRes.syncToClient(admin);
                    admin.func_145747_a(new StringTextComponent(
                            "§a[Admin Mode] §fActivé" + (invisible ? " §7(invisible)" : "")),
                            admin.func_110124_au());

                } else { // admin_mode_disable
                    // Disable without an earlier enable changes nothing and sends no message.
                    if (!adminRes.isAdminMode()) return;

                    // Restore game mode
                    int savedMode = adminRes.getSavedGameMode();
                    // A stored mode below 0 selects SURVIVAL instead of a lookup; any value of 0
                    // or more goes to GameType's id lookup.
                    admin.func_71033_a(savedMode >= 0
                            ? net.minecraft.world.GameType.func_77146_a(savedMode)
                            : net.minecraft.world.GameType.SURVIVAL);

                    // Restore inventory
                    if (adminRes.getSavedInventory() != null)
                        admin.field_71071_by.func_70443_b(adminRes.getSavedInventory());

                    // Clear invisibility
                    admin.func_82142_c(false);
                    // Both the entity flag and the stored flag are cleared every time, whether or
                    // not enable turned invisibility on; the inventory, just above, is restored
                    // only when a snapshot exists.
                    adminRes.setAdminInvisible(false);

                    adminRes.setAdminMode(false);
                    adminRes.syncToClient(admin);
                    admin.func_145747_a(new StringTextComponent(
                            "§c[Admin Mode] §fDésactivé §7(inventaire restauré)"),
                            admin.func_110124_au());
                }
                // Admin-mode actions return here, so they skip the target lookup and the shared
                // sync and confirmation, having sent their own message.
                return;
            }

            // ── Resolve target ────────────────────────────────────────────────
            MinecraftServer server = admin.func_184102_h();
            if (server == null) return;

            ServerPlayerEntity target;
            try {
                // Malformed UUID text throws IllegalArgumentException from UUID.fromString, which
                // is reported; a well-formed UUID with no match gives null, which is handled just
                // below.
                target = server.func_184103_al().func_177451_a(UUID.fromString(packet.targetUUID));
            } catch (IllegalArgumentException e) {
                admin.func_145747_a(new StringTextComponent("§cInvalid target UUID."), admin.func_110124_au());
                return;
            }
            if (target == null) {
                admin.func_145747_a(new StringTextComponent("§cPlayer not found (offline?)."), admin.func_110124_au());
                return;
            }

            PlayerResources res = PlayerResources.get(target);
            // A target with no PlayerResources ends the request without any message to the admin.
            if (res == null) return;

            // Each known case breaks out to the shared sync and confirmation; only default returns
            // early.
            switch (packet.action) {
                case "add_xp":
                    // Adds a signed change and floors the result at 0: XP 50 with intValue -80
                    // gives max(0, -30) = 0. set_xp floors the same way.
                    res.setXP(Math.max(0, res.getXP() + packet.intValue));
                    break;
                case "set_xp":
                    res.setXP(Math.max(0, packet.intValue));
                    break;
                case "add_level":
                    // Levels floor at 1, not 0: level 4 with intValue -10 gives 1, and set_level
                    // with 0 also gives 1.
                    res.setLevel(Math.max(1, res.getLevel() + packet.intValue));
                    break;
                case "set_level":
                    res.setLevel(Math.max(1, packet.intValue));
                    break;
                case "add_sp":
                    // add_sp and add_smith_xp pass the raw value on, so any bound is left to
                    // PlayerResources; their set variants clamp at 0 here.
                    res.addSkillPoints(packet.intValue);
                    break;
                case "set_sp":
                    res.setSkillPoints(Math.max(0, packet.intValue));
                    break;
                case "add_smith_xp":
                    res.addSmithXP(packet.intValue);
                    break;
                case "set_smith_xp":
                    res.setSmithXP(Math.max(0, packet.intValue));
                    break;
                case "set_blood":
                    // Clamped to 0..20: 35 becomes 20 and -3 becomes 0. The result is also sent on
                    // its own in PacketBloodSync, which sets the client's HUD value.
                    res.setBloodLevel(Math.max(0, Math.min(20, packet.intValue)));
                    SlayCraftMod.NETWORK.send(
                            PacketDistributor.PLAYER.with(() -> target),
                            new dz.ghalibcraft.SlayCraftMod.network.packets.PacketBloodSync(res.getBloodLevel()));
                    break;
                case "add_blood":
                    // The packet is built from getBloodLevel after addBlood, so it carries
                    // whatever value PlayerResources kept.
                    res.addBlood(packet.intValue);
                    SlayCraftMod.NETWORK.send(
                            PacketDistributor.PLAYER.with(() -> target),
                            new dz.ghalibcraft.SlayCraftMod.network.packets.PacketBloodSync(res.getBloodLevel()));
                    break;
                case "reset_skills":
                    res.clearUnlockedSkillNodes();
                    // "root" is unlocked again right after clearing, so the tree keeps its
                    // starting node; skill points are left as they are and sent along with the
                    // node set.
                    res.unlockSkillNode("root");
                    SlayCraftMod.NETWORK.send(
                            PacketDistributor.PLAYER.with(() -> target),
                            new PacketSkillTreeSync(res.getUnlockedSkillNodes(), res.getSkillPoints()));
                    break;
                case "reset_all":
                    // Order: data reset, first-time flag set false, skill and blacksmith effects
                    // stripped from the entity, tree resynced, then the selection screen opened on
                    // the client.
                    res.resetPlayerData();
                    res.setFirstTime(false);
                    dz.ghalibcraft.SlayCraftMod.events.SkillEffectHandler.stripSkillEffects(target);
                    dz.ghalibcraft.SlayCraftMod.events.BlacksmithEffectHandler.stripBlacksmithEffects(target);
                    SlayCraftMod.NETWORK.send(
                            PacketDistributor.PLAYER.with(() -> target),
                            new PacketSkillTreeSync(res.getUnlockedSkillNodes(), res.getSkillPoints()));
                    SlayCraftMod.NETWORK.send(
                            PacketDistributor.PLAYER.with(() -> target),
                            new OpenSelectionScreenPacket());
                    break;
                case "set_class":
                    try {
                        dz.ghalibcraft.SlayCraftMod.client.PlayerClass pc =
                                dz.ghalibcraft.SlayCraftMod.client.PlayerClass.valueOf(packet.strValue.toUpperCase());
                        // Class changes go through RaceChangeHandler.changeRace, not a setter on
                        // res; the target is told the new class by its constant name.
                        dz.ghalibcraft.SlayCraftMod.events.RaceChangeHandler.changeRace(target, pc);
                        target.func_145747_a(new StringTextComponent(
                                "§eVotre classe a été changée en §f" + pc.name()),
                                target.func_110124_au());
                    } catch (IllegalArgumentException e) { /* invalid value */ }
                    break;
                case "set_breath":
                    try {
                        dz.ghalibcraft.SlayCraftMod.breathing.BreathType bt =
                                dz.ghalibcraft.SlayCraftMod.breathing.BreathType.valueOf(packet.strValue.toUpperCase());
                        res.setBreathType(bt);
                        target.func_145747_a(new StringTextComponent(
                                "§eVotre respiration a été changée en §f" + bt.getDisplayName()),
                                target.func_110124_au());
                    } catch (IllegalArgumentException e) { /* invalid value */ }
                    break;
                case "set_forms":
                    res.setHighestBreathForm(Math.max(0, packet.intValue));
                    break;
                case "add_forms":
                    // The highest breath form floors at 0: form 3 with intValue 2 gives 5, and
                    // with -5 gives 0.
                    res.setHighestBreathForm(Math.max(0, res.getHighestBreathForm() + packet.intValue));
                    break;
                case "set_demon_type":
                    try {
                        dz.ghalibcraft.SlayCraftMod.breathing.DemonType dt =
                                dz.ghalibcraft.SlayCraftMod.breathing.DemonType.valueOf(packet.strValue.toUpperCase());
                        res.setDemonType(dt);
                        target.func_145747_a(new StringTextComponent(
                                "§eType démoniaque changé en §f" + dt.getDisplayName()),
                                target.func_110124_au());
                    } catch (IllegalArgumentException e) { /* invalid value */ }
                    break;
                case "set_deaths":
                    res.resetDeathCount();
                    // The count is rebuilt by resetting it and incrementing at most three times:
                    // intValue 5 gives three increments, and 0 or a negative value gives none.
                    for (int i = 0; i < Math.min(packet.intValue, 3); i++) {
                        res.incrementDeathCount();
                    }
                    break;
                case "remove_ban":
                    res.setBanExpirationTime(0L);
                    // Clearing a ban means zero expiry, zero start time and reveal progress 1.0,
                    // the opposite of start_reveal's 0.0.
                    res.setRevealProgress(1.0f);
                    res.setRevealStartTime(0L);
                    target.func_145747_a(new StringTextComponent("§aBan RP supprimé par l'admin."), target.func_110124_au());
                    break;
                case "start_reveal": {
                    // The braces scope banExpiry to this case. Two hours in milliseconds: 2 * 60 *
                    // 60 * 1000 = 7,200,000; the long literal keeps the sum with currentTimeMillis
                    // in long.
                    long banExpiry = System.currentTimeMillis() + (2 * 60 * 60 * 1000L);
                    res.setBanExpirationTime(banExpiry);
                    res.setRevealProgress(0.0f);
                    res.setRevealStartTime(System.currentTimeMillis());
                    SlayCraftMod.NETWORK.send(
                            PacketDistributor.PLAYER.with(() -> target),
                            new PacketOpenRevealGUI());
                    break;
                }
                case "reset_rp":
                    // Does what remove_ban does, plus resetting the death count, and sends a
                    // different message.
                    res.resetDeathCount();
                    res.setBanExpirationTime(0L);
                    res.setRevealProgress(1.0f);
                    res.setRevealStartTime(0L);
                    target.func_145747_a(new StringTextComponent("§aDonnées RP réinitialisées par l'admin."), target.func_110124_au());
                    break;
                case "open_selection":
                    // Sets the first-time flag to true, where reset_all sets it false, then opens
                    // the selection screen on the target.
                    res.setFirstTime(true);
                    SlayCraftMod.NETWORK.send(
                            PacketDistributor.PLAYER.with(() -> target),
                            new OpenSelectionScreenPacket());
                    break;
                case "kick":
                    // The client packet is sent before the server-side call that carries the kick
                    // message.
                    SlayCraftMod.NETWORK.send(
                            PacketDistributor.PLAYER.with(() -> target),
                            new PacketDisconnectPlayer());
                    target.field_71135_a.func_194028_b(new StringTextComponent("§cKicked by admin."));
                    break;
                default:
                    // Returning here skips the sync and the success message, so an unknown action
                    // changes nothing.
                    admin.func_145747_a(new StringTextComponent("§cUnknown action: " + packet.action), admin.func_110124_au());
                    return;
            }

            // Runs after every known case, including a set_class, set_breath or set_demon_type
            // whose name was rejected; the confirmation then names the action and the target.
            res.syncToClient(target);
            admin.func_145747_a(
                    new StringTextComponent("§a[Admin] §f" + packet.action + " §7applied to §f" +
                            target.func_200200_C_().getString()),
                    admin.func_110124_au());
        });
        ctx.get().setPacketHandled(true);
    }
}
