package dz.ghalibcraft.SlayCraftMod.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import dz.ghalibcraft.SlayCraftMod.SlayCraftMod;
import dz.ghalibcraft.SlayCraftMod.breathing.DemonType;
import dz.ghalibcraft.SlayCraftMod.client.vfx.DemonVFXManager;
import dz.ghalibcraft.SlayCraftMod.entities.CloneEntity;
import dz.ghalibcraft.SlayCraftMod.network.packets.PacketDemonAbilityActivate;
import dz.ghalibcraft.SlayCraftMod.network.packets.PacketSkillTreeUnlock;
import host.Launcher;
import net.minecraft.entity.player.ServerPlayerEntity;

/** A blood art of each demon type from the wheel (key R) and right-click, then its cooldown; Explosion Finale spares its caster. */
class DemonAbilityHandlerTest {
    /**
     * Returns the last message sent to the player; this throws when none was sent.
     */
    private static String last(ServerPlayerEntity p) { return p.host$messages.get(p.host$messages.size() - 1); }

    @Test
    void aBloodArtOfEachTypeFiresThenRecharges(@TempDir Path dir) {
        Launcher game = Launcher.start(false, dir, "Tanjiro");
        ServerPlayerEntity p = game.current();
        // Abilities 1 and 2 in turn, so the wheel never picks the armed one again (a toggle).
        DemonType[] types = {DemonType.SHADOW, DemonType.ILLUSION, DemonType.BLOOD, DemonType.COMPASS, DemonType.TITAN, DemonType.ICE};
        for (int t = 0; t < types.length; t++) {
            String ability = DemonType.getAbilityNames(types[t])[t % 2];
            // The picker is reopened so that each round starts from a fresh demon type.
            game.run("/slayeradmin race demon Tanjiro");
            // The first click selects the card, a click on the selected card confirms it.
            game.run("click " + types[t].getDisplayName());
            if (game.client().field_71462_r != null) game.run("click " + types[t].getDisplayName());
            game.run("/skillpoints set Tanjiro 3");
            SlayCraftMod.NETWORK.sendToServer(new PacketSkillTreeUnlock("blood_art_1"));
            SlayCraftMod.NETWORK.sendToServer(new PacketSkillTreeUnlock("blood_art_2"));
            // One tick lets the queued unlock packets be handled before the key press.
            game.tick(1);
            game.run("key key.slaycraft.skill_activate");
            // The wheel shortens long names ("Frappe du Tit…").
            game.run("click " + game.client().field_71462_r.host$texts().stream()
                    .filter(l -> ability.startsWith(l.replace("…", ""))).findFirst().get());
            // Cleared, so that any Shadow effect found afterwards can only come from this use.
            DemonVFXManager.getActiveEffects().clear();
            game.run("use");
            assertTrue(last(p).contains("» " + ability), types[t] + ": " + last(p));
            // PacketDemonVFX reaches the client (its manager draws no Ice or Compass effect).
            if (types[t] == DemonType.SHADOW) assertFalse(DemonVFXManager.getActiveEffects().isEmpty());
            // An immediate second use falls inside the cooldown and reports the seconds remaining.
            game.run("use");
            assertTrue(last(p).endsWith("s de recharge"), types[t] + ": " + last(p));
            // These three clones come from the first use alone, since the second was refused by
            // the cooldown.
            if (types[t] == DemonType.ILLUSION)
                assertEquals(3, p.field_70170_p.func_217357_a(CloneEntity.class, p.func_174813_aQ().func_186662_g(20)).size());
        }

        // Explosion Finale (Blood 6): the caster is the explosion's exploder, so its own blast spares it.
        game.run("/slayeradmin race demon Tanjiro");
        game.run("click " + DemonType.BLOOD.getDisplayName());
        if (game.client().field_71462_r != null) game.run("click " + DemonType.BLOOD.getDisplayName());
        // 21 points, enough for all six blood art nodes.
        game.run("/skillpoints set Tanjiro 21");
        for (int i = 1; i <= 6; i++) SlayCraftMod.NETWORK.sendToServer(new PacketSkillTreeUnlock("blood_art_" + i));
        game.tick(1);
        float health = p.func_110143_aJ();
        // Index 5 is the sixth ability, Explosion Finale, fired directly without the wheel.
        SlayCraftMod.NETWORK.sendToServer(new PacketDemonAbilityActivate(5));
        game.tick(1);
        assertTrue(p.host$messages.contains("[action bar] §4§l» EXPLOSION FINALE !"));
        assertEquals(health, p.func_110143_aJ(), 0.01f);
    }
}
