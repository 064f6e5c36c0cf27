// Stand-in for Forge 36 (the host): only what SlayCraftMod calls.
package net.minecraftforge.event.entity.player;

import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.event.entity.living.LivingEvent;

/** An event about one player. */
public class PlayerEvent extends LivingEvent {
    private final PlayerEntity player;

    public PlayerEvent(PlayerEntity player) {
        super(player);
        this.player = player;
    }

    public PlayerEntity getPlayer() {
        return player;
    }

    /** Posted when a player joins the server. */
    public static class PlayerLoggedInEvent extends PlayerEvent {
        public PlayerLoggedInEvent(PlayerEntity player) {
            super(player);
        }
    }

    /** Posted when a player leaves the server. */
    public static class PlayerLoggedOutEvent extends PlayerEvent {
        public PlayerLoggedOutEvent(PlayerEntity player) {
            super(player);
        }
    }

    /** Posted after a player respawned. */
    public static class PlayerRespawnEvent extends PlayerEvent {
        private final boolean endConquered;

        public PlayerRespawnEvent(PlayerEntity player, boolean endConquered) {
            super(player);
            this.endConquered = endConquered;
        }

        public boolean isEndConquered() {
            return endConquered;
        }
    }

    /** Posted when a new player entity replaces an old one (respawn, return from the End); getPlayer() is the new one. */
    public static class Clone extends PlayerEvent {
        private final PlayerEntity original;
        private final boolean wasDeath;

        public Clone(PlayerEntity newPlayer, PlayerEntity oldPlayer, boolean wasDeath) {
            super(newPlayer);
            this.original = oldPlayer;
            this.wasDeath = wasDeath;
        }

        public PlayerEntity getOriginal() {
            return original;
        }

        public boolean isWasDeath() {
            return wasDeath;
        }
    }

    /** Posted when a player picked up an item entity. */
    public static class ItemPickupEvent extends PlayerEvent {
        private final ItemEntity originalEntity;
        private final ItemStack stack;

        public ItemPickupEvent(PlayerEntity player, ItemEntity originalEntity, ItemStack stack) {
            super(player);
            this.originalEntity = originalEntity;
            this.stack = stack;
        }

        public ItemEntity getOriginalEntity() {
            return originalEntity;
        }

        public ItemStack getStack() {
            return stack;
        }
    }

    /** Posted when a player crafted an item. */
    public static class ItemCraftedEvent extends PlayerEvent {
        private final ItemStack crafted;

        public ItemCraftedEvent(PlayerEntity player, ItemStack crafted) {
            super(player);
            this.crafted = crafted;
        }

        public ItemStack getItem() {
            return crafted;
        }
    }

    /** Asks for the name shown for a player in the tab list; null keeps the default. */
    public static class TabListNameFormat extends PlayerEvent {
        private ITextComponent displayName;

        public TabListNameFormat(PlayerEntity player) {
            super(player);
        }

        public ITextComponent getDisplayName() {
            return displayName;
        }

        public void setDisplayName(ITextComponent displayName) {
            this.displayName = displayName;
        }
    }
}
