/*
 * Makes the player a demon, then sets the world time and ticks to observe three things in turn. At
 * 14000 there is an attack damage modifier found by a fixed UUID, and health is unchanged. At 6000
 * there is no modifier, the player burns and health is lost. After blood_1 to blood_5 are
 * unlocked, a lethal hit leaves him alive once and a second one removes him.
 */
package dz.ghalibcraft.SlayCraftMod.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import dz.ghalibcraft.SlayCraftMod.SlayCraftMod;
import dz.ghalibcraft.SlayCraftMod.network.packets.PacketSkillTreeUnlock;
import host.Launcher;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.ai.attributes.ModifiableAttributeInstance;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.DamageSource;

/** A demon's night power, sun burn and the one-time resurrection (blood_5). */
class DemonPowerHandlerTest {
    /**
     * Looked up on the attack damage attribute, so the night modifier must be added under this
     * same UUID for the lookup to find it.
     */
    private static final UUID NIGHT_DMG = UUID.fromString("b1000001-0000-0000-0000-000000000001");

    @Test
    void nightPowerSunBurnAndResurrection(@TempDir Path dir) {
        Launcher game = Launcher.start(false, dir, "Tanjiro");
        ServerPlayerEntity p = game.current();
        game.run("/slayeradmin race demon Tanjiro");
        game.run("click Art du Néant");
        ModifiableAttributeInstance dmg = p.func_110148_a(Attributes.field_233823_f_);

        p.field_70170_p.func_241114_a_(14000);
        game.tick(20);
        // At night the modifier's amount is 0.20.
        assertEquals(0.20, dmg.func_111127_a(NIGHT_DMG).func_111164_d(), 1e-9);
        assertEquals(20f, p.func_110143_aJ());

        p.field_70170_p.func_241114_a_(6000); // midday: twice the burn
        game.tick(20);
        assertNull(dmg.func_111127_a(NIGHT_DMG));
        // 20 ticks of midday sun take health from 20 down to 16.
        assertEquals(16f, p.func_110143_aJ(), 0.01f);
        assertTrue(p.func_70027_ad());
        assertTrue(p.host$messages.contains("[action bar] §cLe soleil vous consume !"));

        p.field_70170_p.func_241114_a_(14000);
        game.run("/skillpoints set Tanjiro 15");
        for (int i = 1; i <= 5; i++) SlayCraftMod.NETWORK.sendToServer(new PacketSkillTreeUnlock("blood_" + i));
        game.tick(1);
        // 100 damage is far above the 20 maximum health, so without the resurrection this hit
        // would kill him.
        p.func_70097_a(DamageSource.field_76376_m, 100f);
        game.tick(1);
        assertSame(p, game.current());
        // The same player object with 12 health means he was revived in place and did not respawn.
        assertEquals(12f, p.func_110143_aJ(), 0.01f);
        assertTrue(p.host$messages.contains("§4§l✦ DON DE MUZAN — Vous renaissez du néant ! ✦"));
        game.tick(10); // past the hurt cooldown
        p.func_70097_a(DamageSource.field_76376_m, 100f);
        game.tick(1);
        // A different current player means the second hit killed him and a new entity replaced
        // him.
        assertTrue(game.current() != p, "the second death is final");
    }
}
