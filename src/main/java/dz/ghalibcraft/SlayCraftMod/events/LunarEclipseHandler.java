/*
 * Runs a seven-day eclipse cycle on the server. Every 100 ticks of a player's counter, it turns
 * the world's tick count into a day number. On eclipse days the player gets one chat announcement
 * per day, and players of class DEMON also get four short, hidden effects. The static
 * lastAnnouncedDay map, keyed by player UUID, is the only shared state.
 */
package dz.ghalibcraft.SlayCraftMod.events;

import dz.ghalibcraft.SlayCraftMod.capabilities.PlayerResources;
import dz.ghalibcraft.SlayCraftMod.client.PlayerClass;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Simulates a lunar eclipse every 7 in-game days. Players are told once per
 * eclipse day, and Demons receive buffs while it lasts.
 */
@Mod.EventBusSubscriber(modid = "slaycraftmod", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class LunarEclipseHandler {

    /**
     * 160 ticks outlasts the 100-tick check interval, so on an eclipse day a Demon's effects are
     * renewed about 60 ticks before they would run out.
     */
    private static final int EFFECT_DURATION = 160; // ticks (~8s)

    /** Day on which each player last received the eclipse message */
    private static final Map<UUID, Long> lastAnnouncedDay = new HashMap<>();

    private static final long TICKS_PER_DAY = 24000L;
    private static final int ECLIPSE_CYCLE  = 7; // every 7 in-game days

    public static boolean isLunarEclipse(ServerPlayerEntity player) {
        // Integer division floors the tick count into a day index: 168000 / 24000 = day 7, and 7 %
        // 7 == 0, so all of day 7 counts as an eclipse, and so does day 0 (ticks 0 to 23999).
        long dayNumber = player.field_70170_p.func_72820_D() / TICKS_PER_DAY;
        return (dayNumber % ECLIPSE_CYCLE) == 0;
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayerEntity)) return;
        ServerPlayerEntity player = (ServerPlayerEntity) event.player;

        // Only check every 100 server ticks
        if (player.field_70173_aa % 100 != 0) return;

        PlayerResources res = PlayerResources.get(player);
        if (res == null) return;

        boolean eclipseActive = isLunarEclipse(player);
        long currentDay = player.field_70170_p.func_72820_D() / TICKS_PER_DAY;

        if (!eclipseActive) {
            // A check on a non-eclipse day drops the player's entry, so the map does not keep it
            // through the six days in between.
            lastAnnouncedDay.remove(player.func_110124_au());
            return;
        }

        // Announce once per eclipse day
        long lastDay = lastAnnouncedDay.getOrDefault(player.func_110124_au(), -1L);
        // The -1 default never equals a real day, so the first check on an eclipse day sends the
        // message. Later checks that day find the stored day and skip it.
        if (lastDay != currentDay) {
            lastAnnouncedDay.put(player.func_110124_au(), currentDay);
            boolean isDemon = res.getPlayerClass() == PlayerClass.DEMON;
            player.func_145747_a(new StringTextComponent(
                "\u00a75\n\u263d \u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550 \u263d\n" +
                "\u00a7d   L'\u00c9CLIPSE LUNAIRE COMMENCE  \n" +
                "\u00a75\u263d \u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550 \u263d\n" +
                (isDemon ? "§4La lune nourrit votre pouvoir démoniaque !\n§cForce, vitesse et régénération accrues." : "§7La lune rougeoyante vous emplit d'un mauvais pressentiment...\n§8Les démons sont plus puissants cette nuit.")
            ), player.func_110124_au());
        }

        // Apply buffs for Demons during lunar eclipse
        if (res.getPlayerClass() == PlayerClass.DEMON) {
            player.func_195064_c(new EffectInstance(Effects.field_76420_g, EFFECT_DURATION, 1, false, false));
            player.func_195064_c(new EffectInstance(Effects.field_76424_c, EFFECT_DURATION, 1, false, false));
            player.func_195064_c(new EffectInstance(Effects.field_76429_m, EFFECT_DURATION, 0, false, false));
            player.func_195064_c(new EffectInstance(Effects.field_76428_l, EFFECT_DURATION, 0, false, false));
        }
    }
}
