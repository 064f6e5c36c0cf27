package dz.ghalibcraft.SlayCraftMod.events;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Cancels the next fall of a player after their breathing leap; each player's leap spares only
 * their own landing.
 */
@Mod.EventBusSubscriber(modid = "slaycraftmod", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class FallDamageHandler {
    private static final Set<UUID> fallDamageDisabled = new HashSet<>();

    public static void setFallDamageDisable(PlayerEntity player, boolean disable) {
        // Kept on the server only, where the fall damage is dealt.
        if (!(player instanceof ServerPlayerEntity)) return;
        if (disable) fallDamageDisabled.add(player.func_110124_au());
        else fallDamageDisabled.remove(player.func_110124_au());
    }

    @SubscribeEvent
    public static void onFall(LivingFallEvent event) {
        // Only the server-side player counts: fall damage is dealt there, and a client-side fall
        // must not spend the flag first.
        if (event.getEntityLiving() instanceof ServerPlayerEntity && fallDamageDisabled.remove(event.getEntityLiving().func_110124_au())) {
            event.setCanceled(true);
        }
    }
}
