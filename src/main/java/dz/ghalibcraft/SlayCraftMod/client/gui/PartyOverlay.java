/*
 * Draws a party panel in the top-right corner of the game overlay from the client-side party data.
 * It shows a header with the member count and limit, then one 30 px row per member with the leader
 * first. Members found in the client world get a name and a health bar; the rest get a grey "too
 * far away" row. Nothing is drawn while the chat screen is open, when there is no party or local
 * player, or when the member set is empty.
 */
package dz.ghalibcraft.SlayCraftMod.client.gui;

import com.mojang.blaze3d.matrix.MatrixStack;

import dz.ghalibcraft.SlayCraftMod.client.data.ClientPartyData;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.gui.AbstractGui;
import net.minecraft.client.gui.screen.ChatScreen;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class PartyOverlay {

    private static final int MARGIN = 10;
    private static final int MEMBER_HEIGHT = 30;
    private static final int OVERLAY_WIDTH = 180;
    private static final int HEADER_HEIGHT = 20;
    private static final int HEADER_GAP = 2;

    /**
     * Looked up once when the class is initialised and shared by every render call.
     */
    private static final Minecraft mc = Minecraft.func_71410_x();

    @SubscribeEvent
    public static void onRenderOverlay(RenderGameOverlayEvent.Post event) {
        // Only the ALL pass draws, so the panel appears once per frame rather than once per
        // overlay element.
        if (event.getType() != RenderGameOverlayEvent.ElementType.ALL) {
            return;
        }

        if (mc.field_71462_r instanceof ChatScreen) {
            return;
        }

        if (!ClientPartyData.hasParty()) {
            return;
        }

        ClientPlayerEntity player = mc.field_71439_g;
        if (player == null) {
            return;
        }

        MatrixStack matrixStack = event.getMatrixStack();
        Set<UUID> members = ClientPartyData.getMembers();
        UUID leader = ClientPartyData.getLeader();
        
        if (members.isEmpty()) {
            return;
        }

        int screenWidth = event.getWindow().func_198107_o();
        // Right-aligned: on a 427 px wide screen the panel starts at 427 - 180 - 10 = 237. The 3
        // px accent strip sits just past its right edge.
        int overlayX = screenWidth - OVERLAY_WIDTH - MARGIN;
        int y = MARGIN;

        int darkBg = 0xAA0A0A0A;
        int accentColor = 0xFF00A86B;
        int white = 0xFFFFFFFF;
        int gold = 0xFFFFD700;
        int healthGreen = 0xFF00FF00;
        int healthYellow = 0xFFFFAA00;
        int healthRed = 0xFFFF0000;

        AbstractGui.func_238467_a_(matrixStack, overlayX, y, overlayX + OVERLAY_WIDTH, y + HEADER_HEIGHT, darkBg);
        AbstractGui.func_238467_a_(matrixStack, overlayX + OVERLAY_WIDTH, y, overlayX + OVERLAY_WIDTH + 3, y + HEADER_HEIGHT, accentColor);

        mc.field_71466_p.func_238405_a_(matrixStack, "§lPARTY (" + members.size() + "/" + ClientPartyData.getMaxMembers() + ")",
                overlayX + 6, y + 6, accentColor);

        y += HEADER_HEIGHT + HEADER_GAP;

        List<UUID> sortedMembers = new ArrayList<>(members);
        // Moves the leader to the front. Other members keep their set iteration order, because the
        // comparator returns 0 for them and List.sort is stable. A null leader leaves the order
        // unchanged.
        sortedMembers.sort((first, second) -> {
            if (first.equals(leader)) return -1;
            if (second.equals(leader)) return 1;
            return 0;
        });

        for (UUID memberId : sortedMembers) {
            PlayerEntity member = mc.field_71441_e.func_217371_b(memberId);
            
            // A null lookup is shown as an out-of-range row. Only the local player's own name is
            // known then; every other member shows as "Unknown".
            if (member == null) {
                String name = memberId.equals(player.func_110124_au()) ? player.func_200200_C_().getString() : "Unknown";
                renderMemberOffline(matrixStack, mc, overlayX, y, name,
                        memberId.equals(leader), darkBg, gold, white);
            } else {
                renderMember(matrixStack, mc, overlayX, y, member,
                        memberId.equals(leader), darkBg, gold, white, healthGreen, healthYellow, healthRed);
            }
            
            // Rows advance by MEMBER_HEIGHT while their backgrounds are 2 px shorter, leaving a
            // gap between rows.
            y += MEMBER_HEIGHT;
        }
    }

    private static void renderMember(MatrixStack matrixStack, Minecraft mc, int x, int y,
                                      PlayerEntity member, boolean isLeader,
                                      int bgColor, int leaderColor, int white,
                                      int healthGreen, int healthYellow, int healthRed) {
        AbstractGui.func_238467_a_(matrixStack, x, y, x + OVERLAY_WIDTH, y + MEMBER_HEIGHT - 2, bgColor);
        if (isLeader) {
            AbstractGui.func_238467_a_(matrixStack, x + OVERLAY_WIDTH, y, x + OVERLAY_WIDTH + 3, y + MEMBER_HEIGHT - 2, leaderColor);
        }

        String name = member.func_200200_C_().getString();
        int nameColor = isLeader ? leaderColor : white;
        mc.field_71466_p.func_238405_a_(matrixStack, (isLeader ? "§l★ " : "") + name, x + 6, y + 4, nameColor);

        float health = member.func_110143_aJ();
        float maxHealth = member.func_110138_aP();
        float healthPct = health / maxHealth;

        int barWidth = OVERLAY_WIDTH - 12;
        int barHeight = 6;
        int barX = x + 6;
        int barY = y + 16;

        AbstractGui.func_238467_a_(matrixStack, barX, barY, barX + barWidth, barY + barHeight, 0x66000000);

        // Bar colour by fraction: above 0.5 green, above 0.25 yellow, otherwise red. Example: 7 of
        // 20 health is 0.35, so the bar is yellow and fills (int)(168 × 0.35) = 58 of 168 px.
        int healthColor = healthPct > 0.5f ? healthGreen : 
                          healthPct > 0.25f ? healthYellow : healthRed;
        int filledWidth = (int) (barWidth * healthPct);
        AbstractGui.func_238467_a_(matrixStack, barX, barY, barX + filledWidth, barY + barHeight, healthColor);

        // Rounded to whole numbers and centred over the bar, drawn on top of it.
        String healthText = String.format("%.0f / %.0f", health, maxHealth);
        int textWidth = mc.field_71466_p.func_78256_a(healthText);
        mc.field_71466_p.func_238405_a_(matrixStack, healthText,
                barX + barWidth / 2.0f - textWidth / 2.0f, barY - 1, white);
    }

    /**
     * Uses the same row frame as renderMember but shows no health, since no entity is available.
     */
    private static void renderMemberOffline(MatrixStack matrixStack, Minecraft mc, int x, int y, String name,
                                             boolean isLeader, int bgColor, int leaderColor, int white) {
        AbstractGui.func_238467_a_(matrixStack, x, y, x + OVERLAY_WIDTH, y + MEMBER_HEIGHT - 2, bgColor);
        if (isLeader) {
            AbstractGui.func_238467_a_(matrixStack, x + OVERLAY_WIDTH, y, x + OVERLAY_WIDTH + 3, y + MEMBER_HEIGHT - 2, leaderColor);
        }

        int nameColor = isLeader ? leaderColor : 0xFF888888;
        mc.field_71466_p.func_238405_a_(matrixStack, (isLeader ? "§l★ " : "") + name, x + 6, y + 4, nameColor);
        mc.field_71466_p.func_238405_a_(matrixStack, "§7[Too far away]", x + 6, y + 16, 0xFF888888);
    }
}
