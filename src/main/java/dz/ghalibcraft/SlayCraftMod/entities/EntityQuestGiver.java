/*
 * An NPC that is tied to one quest through QuestManager and sends that quest id to clients over
 * SlayCraftMod.NETWORK. The id reaches clients in three ways. Loading NBT looks up the quest,
 * registers it with QuestManager and broadcasts two sync packets. The first server tick resends
 * the NPC sync to players tracking the entity. Right-clicking assigns the quest to the player: the
 * server answers with a sync packet, while the client opens the quest screen or, if it has no
 * quest yet, asks the server for it.
 */
package dz.ghalibcraft.SlayCraftMod.entities;

import dz.ghalibcraft.SlayCraftMod.SlayCraftMod;
import dz.ghalibcraft.SlayCraftMod.events.ClientEventHandler;
import dz.ghalibcraft.SlayCraftMod.network.packets.PacketRequestNPCQuest;
import dz.ghalibcraft.SlayCraftMod.network.packets.PacketSyncNPCQuest;
import dz.ghalibcraft.SlayCraftMod.network.packets.PacketSyncQuest;
import dz.ghalibcraft.SlayCraftMod.quest.Quest;
import dz.ghalibcraft.SlayCraftMod.quest.QuestManager;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.ai.attributes.AttributeModifierMap;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.ai.goal.LookAtGoal;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;
import net.minecraftforge.fml.network.PacketDistributor;

public class EntityQuestGiver extends MobEntity {

    /**
     * The resolved quest object; questid keeps the raw id read from NBT, and saving falls back to
     * it when this field is null.
     */
    private Quest quest;
    public String questid;
    private final Map<String, Quest> quests = new HashMap<>();

    public EntityQuestGiver(EntityType<? extends EntityQuestGiver> type, World world) {
        super(type, world);
        this.func_200203_b(new StringTextComponent("Quest Giver"));
        this.func_174805_g(true);
        setCustomAttributes();
    }

    @Override
    protected void func_184651_r() {
        this.field_70714_bg.func_75776_a(0, new LookAtGoal(this, PlayerEntity.class, 8.0F));
    }
    /**
     * Only sets the field: questid is left unchanged, nothing is registered with QuestManager and
     * no packet is sent, unlike the NBT load path.
     */
    public void setQuest(Quest quest) {
        this.quest = quest;
    }

    @Override
    public void func_70037_a(CompoundNBT nbt) {
        super.func_70037_a(nbt);

        if (nbt.func_74764_b("questId")) {
            String questId = nbt.func_74779_i("questId");
            System.out.println("[DEBUG] Loading NBT: questId = " + questId);

            // questid is set before the lookup, so the raw id is kept even if no quest object is
            // found, and that id is written back on save.
            this.questid = questId;
            this.quest = QuestManager.INSTANCE.getQuestById(questId);

            QuestManager.INSTANCE.assignNPCQuest(this.quest, this);

            // Direkt nach dem Laden die Quest an den Client senden
            SlayCraftMod.NETWORK.send(PacketDistributor.ALL.noArg(), new PacketSyncNPCQuest(questId, this.func_145782_y()));
            SlayCraftMod.NETWORK.send(PacketDistributor.ALL.noArg(), new PacketSyncQuest(questId, this.func_145782_y()));
        }
    }

    @Override
    public void func_213281_b(CompoundNBT compound) {
        super.func_213281_b(compound);

        // Without a quest or a stored questid no questId key is written, and on reload the NPC
        // comes back with no quest.
        if (this.quest != null) {
            // A resolved quest wins over the stored questid.
            compound.func_74778_a("questId", this.quest.getQuestID());
            System.out.println("[DEBUG] Saving NBT: questId = " + this.quest.getQuestID());
        } else if (this.questid != null) {
            compound.func_74778_a("questId", this.questid);
        } else {
            System.out.println("[DEBUG] No quest to save.");
        }
    }

    public static AttributeModifierMap.MutableAttribute createAttributes() {
        return MobEntity.func_233666_p_()
                .func_233815_a_(Attributes.field_233818_a_, 100.0D) // Max health
                .func_233815_a_(Attributes.field_233821_d_, 0.25D)  // Movement speed
                .func_233815_a_(Attributes.field_233823_f_, 6.0D);  // Attack damage
    }

    /**
     * Starts true for each instance and is never saved, so the delayed sync runs once on the first
     * server tick after each creation or load.
     */
    private boolean firstTick = true;
    @Override
    public void func_70071_h_() {
        super.func_70071_h_();

        if (this.firstTick && !this.field_70170_p.field_72995_K) {
            // The flag is cleared before the questid check, so an NPC with no id does not retry on
            // later ticks.
            firstTick = false;
            if (this.questid != null) {
                System.out.println("[DEBUG] Delayed Sync: Sending NPC Quest Sync for " + this.questid);
                // Sent only to players tracking this entity, unlike the send-to-all in the NBT
                // load.
                SlayCraftMod.NETWORK.send(PacketDistributor.TRACKING_ENTITY.with(() -> this),
                        new PacketSyncNPCQuest(this.questid, this.func_145782_y()));
            }
        }
    }
    @Override
    public ActionResultType func_230254_b_(PlayerEntity player, Hand hand) {
        if (!this.field_70170_p.field_72995_K) {
            // Server-side: Find quest & update state
            Quest quest = QuestManager.INSTANCE.getQuestFromNPC(this);

            if (quest != null) {
                System.out.println("[DEBUG] Server found quest: " + quest.getQuestID());
                QuestManager.INSTANCE.assignRequestToPlayer(player.func_110124_au(), quest, this);

                // Send packet to sync with client
                SlayCraftMod.NETWORK.send(PacketDistributor.PLAYER.with(() -> (ServerPlayerEntity) player), new PacketSyncQuest(quest.getQuestID(), this.func_145782_y()));
            } else {
                System.out.println("[ERROR] Server did not find a quest for NPC!");
            }
        } else {
            // Client-side: Ensure the quest is synced before processing
            Quest clientQuest = QuestManager.INSTANCE.getQuestFromNPC(this);
            if (clientQuest != null) {
                System.out.println("[DEBUG] Client found quest: " + clientQuest.getQuestID());
                QuestManager.INSTANCE.assignRequestToPlayer(player.func_110124_au(), clientQuest, this);
                ClientEventHandler.openQuestScreen(player);
            } else {
                System.out.println("[ERROR] Client did not find a quest for NPC! Requesting sync...");
                // The server is asked by entity id, and the quest screen is not opened on this
                // click.
                SlayCraftMod.NETWORK.sendToServer(new PacketRequestNPCQuest(this.func_145782_y()));
            }
        }
        // SUCCESS is returned on both sides, whether or not a quest was found.
        return ActionResultType.SUCCESS;
    }

    public static void setCustomAttributes() {
        MobEntity.func_233666_p_() // Default builder
                .func_233815_a_(Attributes.field_233818_a_, 20.0D)  // Max Health
                .func_233815_a_(Attributes.field_233823_f_, 2.0D); // Attack Damage
    }

    public String getSkinURL() {
        Quest quest = QuestManager.INSTANCE.getQuestFromNPC(this);
        // Returns an empty string when QuestManager has no quest for this NPC; otherwise the quest
        // supplies the URL.
        if (quest == null) return ""; // Return empty if no quest is found

        return quest.getSkinURL(); // Get skin from quest
    }



}
