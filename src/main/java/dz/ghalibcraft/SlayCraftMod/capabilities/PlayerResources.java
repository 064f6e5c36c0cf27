/*
 * Holds one player's RPG state: class, level and XP, skill list and unlocked skill nodes,
 * breathing forms, stamina, demon type and blood, smith XP, a death and ban record, reveal timing,
 * trainer data and admin-mode backups. onAttachCapabilities creates one instance per player entity
 * and gives it its player. serializeNBT and deserializeNBT save and load every field under fixed
 * keys. onPlayerClone copies the old entity's data into the new one, and syncToClient pushes the
 * state to the owning client in three packets. The player reference must be set before setXP or
 * setLevel run, because level-up messages and events go through it.
 */
package dz.ghalibcraft.SlayCraftMod.capabilities;

import dz.ghalibcraft.SlayCraftMod.SlayCraftMod;
import dz.ghalibcraft.SlayCraftMod.breathing.BreathType;
import dz.ghalibcraft.SlayCraftMod.breathing.DemonType;
import dz.ghalibcraft.SlayCraftMod.client.PlayerClass;
import dz.ghalibcraft.SlayCraftMod.events.PlayerResourceLevelUpEvent;
import dz.ghalibcraft.SlayCraftMod.network.packets.PacketBloodSync;
import dz.ghalibcraft.SlayCraftMod.network.packets.PacketSmithXPSync;
import dz.ghalibcraft.SlayCraftMod.network.packets.SyncPlayerDataPacket;
import dz.ghalibcraft.SlayCraftMod.utils.Skill;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.util.Direction;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityInject;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.network.PacketDistributor;

/**
 * Capacité de ressources du joueur.
 *
 * <p>
 * Stocke tout l'état RPG du joueur : classe, niveau, XP, stamina, souffle,
 * sang, etc. Sérialisé/désérialisé via NBT pour persistance entre sessions.
 * </p>
 */
@Mod.EventBusSubscriber
public class PlayerResources implements ICapabilitySerializable<CompoundNBT> {
    /**
     * Handle injected by Forge at load time and null until then; get and getCapability both
     * compare against it.
     */
    @CapabilityInject(PlayerResources.class)
    public static final Capability<PlayerResources> PLAYER_RESOURCES = null;

    // ========== POINTS DE DONNÉES ==========

    private PlayerEntity player;
    /**
     * Null until set or loaded; it is saved through String.valueOf, so a null class is stored as
     * the text "null" and loaded back as SLAYER.
     */
    private PlayerClass playerClass;

    // Première connexion
    private boolean FirstTime = true;

    // Progression RPG
    private int level = 1;
    /**
     * XP inside the current level; after checkLevelUp runs it is below 100, but deserializeNBT and
     * onPlayerClone can load any value.
     */
    private int XP = 0;

    // Compétences
    private List<Skill> skills = new ArrayList<>();
    /**
     * Set of node ids, so unlocking the same id twice changes nothing; the getter hands out a
     * copy, so callers must use unlockSkillNode and clearUnlockedSkillNodes to change it.
     */
    private Set<String> unlockedSkillNodes = new HashSet<>();
    /**
     * Earned one per level that is a multiple of 4 in checkLevelUp and taken one at a time by
     * spendSkillPoint.
     */
    private int skillPoints = 0;

    // Système de souffle
    private BreathType breathType = BreathType.NONE;
    /**
     * 0 means no form unlocked yet.
     */
    private int highestBreathForm = 0;
    /**
     * One-based index of the chosen form; with the defaults it is 1 while highestBreathForm is 0,
     * so it can exceed the unlocked count.
     */
    private int selectedBreathForm = 1;
    /** Stamina tracker */
    private float stamina = 100.0f;
    /** Stamina max */
    private float maxStamina = 100.0f;

    // Fonctionnalités de démon/vampire
    private DemonType demonType = DemonType.NONE;
    /**
     * Kept between 0 and 20 by setBloodLevel, but deserializeNBT and onPlayerClone assign it
     * directly without the clamp.
     */
    private int bloodLevel = 20;

    // Système admin
    private int deathCount = 0;
    /**
     * Wall-clock milliseconds from System.currentTimeMillis; 0 means no ban.
     */
    private long banExpirationTime = 0;
    /**
     * Cached flag, set from the expiration time in setBanExpirationTime and cleared lazily by
     * isRPBanned once that time has passed.
     */
    private boolean isRPBanned = false;

    // Système de révélation (barre de vie)
    private float revealProgress = 1.0f;
    /**
     * Wall-clock milliseconds when revealing started; 0 means it has not started, and
     * updateRevealProgress then does nothing.
     */
    private long revealStartTime = 0;

    // Progression des forgerons
    private int smithXP = 0;

    // Rangs de forgeron (XP minimale par rang)
    public static final int[] SMITH_RANK_XP = { 0, 100, 300, 600 };
    /**
     * Parallel to SMITH_RANK_XP: the rank from getSmithRank indexes both arrays, so they must keep
     * the same length.
     */
    public static final String[] SMITH_RANK_NAMES = {
            "Apprenti Forgeron",
            "Forgeron Nichirin",
            "Maître Forgeron",
            "Forgeron Légendaire"
    };

    // Système de trainer
    private CompoundNBT trainData = new CompoundNBT();

    // Système d'administration
    private boolean adminMode = false;
    /**
     * Null when no inventory is stored; serializeNBT then omits its key, and loading a tag without
     * that key gives null again.
     */
    private ListNBT savedInventory = null;
    /**
     * -1 when no game mode is stored.
     */
    private int savedGameMode = -1;
    private boolean adminInvisible = false;

    /**
     * Always yields this same instance, handed out by getCapability.
     */
    private final LazyOptional<PlayerResources> instance = LazyOptional.of(() -> this);

    // Getter et Setter pour smithXP
    public int getSmithXP() {
        return smithXP;
    }

    /**
     * No bound is applied, so a negative amount lowers the XP and the rank.
     */
    public void addSmithXP(int xp) {
        this.smithXP += xp;
    }

    public void setSmithXP(int xp) {
        this.smithXP = xp;
    }

    /** Retourne le rang (0-3) basé sur les XP */
    public int getSmithRank() {
        // Scans thresholds from the highest down and returns the first one reached; for 350 XP,
        // 600 fails at index 3 and 300 passes at index 2, giving rank 2.
        for (int i = SMITH_RANK_XP.length - 1; i >= 0; i--) {
            if (smithXP >= SMITH_RANK_XP[i])
                return i;
        }
        // Reached only when smithXP is below the first threshold, which can happen only with
        // negative XP.
        return 0;
    }

    /**
     * Name for the current rank; 350 XP gives index 2 of the names array.
     */
    public String getSmithRankName() {
        return SMITH_RANK_NAMES[getSmithRank()];
    }

    public int getSmithXPToNextRank() {
        int rank = getSmithRank();
        // At the top rank (index 3, from 600 XP) there is no next threshold.
        if (rank >= SMITH_RANK_XP.length - 1)
            return 0; // Déjà au max
        // For 350 XP at rank 2 this gives 600 - 350 = 250.
        return SMITH_RANK_XP[rank + 1] - smithXP;
    }

    /**
     * Returns null when the entity has no such capability attached, so callers must check the
     * result.
     */
    public static PlayerResources get(PlayerEntity player) {
        return player.getCapability(PLAYER_RESOURCES, null).orElse(null);
    }

    // Getters & setters
    public PlayerClass getPlayerClass() {
        return playerClass;
    }

    /**
     * Returns the live list, so a caller's changes alter the saved and synced skills.
     */
    public List<Skill> getSkills() {
        return skills;
    }

    public void setSkills(List<Skill> skills) {
        this.skills = skills;
    }

    public void addSkills(Skill skill) {
        skills.add(skill);
    }

    public boolean isFirstTime() {
        return FirstTime;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        // The event fires only when the value changes; it carries the stored player, which is null
        // if setPlayer was never called.
        if (this.level != level) {
            this.level = level;
            // Émission de l'événement de changement de niveau
            MinecraftForge.EVENT_BUS.post(new PlayerResourceLevelUpEvent(player, level));
        }
    }

    public void setPlayerClass(PlayerClass playerClass) {
        this.playerClass = playerClass;
    }

    public int getXP() {
        return XP;
    }

    public void setXP(int xp) {
        // Runs after the assignment so that surplus XP turns into levels at once.
        this.XP = xp;
        checkLevelUp();
    }

    private void checkLevelUp() {
        // No level-up without an attached player or while the flag read from the player's world is
        // set; the XP then stays above 100 until a later setXP call.
        if (player == null || player.field_70170_p.field_72995_K)
            return;

        // Fixed cost per level, so one call can grant several levels.
        int xpNeeded = 100; // XP par niveau
        // Example: 250 XP at level 3 gives level 4 with 150 XP left, then level 5 with 50 left,
        // with a skill point at level 4 and two messages.
        while (XP >= xpNeeded) {
            XP -= xpNeeded;
            int newLevel = level + 1;
            // Goes through setLevel, so a level-change event is posted for each level gained.
            setLevel(newLevel);

            // Tous les 4 niveaux, accorde un point de compétence
            if (newLevel % 4 == 0) {
                // Added before the message so the count it shows already includes the new point.
                addSkillPoints(1);
            }

            // Message pour le client
            player.func_145747_a(new StringTextComponent(
                    "§aVous avez atteint le niveau " + newLevel + " ! Points de compétence : " + skillPoints),
                    player.func_110124_au());
        }
    }

    public Set<String> getUnlockedSkillNodes() {
        // Copy: changing the returned set does not unlock or remove nodes.
        return new HashSet<>(unlockedSkillNodes);
    }

    public void unlockSkillNode(String nodeId) {
        unlockedSkillNodes.add(nodeId);
    }

    public void clearUnlockedSkillNodes() {
        unlockedSkillNodes.clear();
    }

    public boolean isSkillNodeUnlocked(String nodeId) {
        return unlockedSkillNodes.contains(nodeId);
    }

    public int getSkillPoints() {
        return skillPoints;
    }

    public void setSkillPoints(int points) {
        this.skillPoints = points;
    }

    public void addSkillPoints(int points) {
        this.skillPoints += points;
    }

    /**
     * Refuses at zero, so the count never goes negative through this method; the return value
     * tells the caller whether to grant the unlock.
     */
    public boolean spendSkillPoint() {
        if (skillPoints > 0) {
            skillPoints--;
            return true;
        }
        return false;
    }

    // ========== GETTERS & SETTERS DE DÉMON/VAMPIRE ==========

    public int getBloodLevel() {
        return bloodLevel;
    }

    public void setBloodLevel(int level) {
        // Example: 25 is stored as 20 and -3 as 0.
        this.bloodLevel = Math.max(0, Math.min(20, level)); // Limité entre 0 et 20
    }

    public void addBlood(int amount) {
        // Example: 18 + 5 is clamped to 20.
        setBloodLevel(this.bloodLevel + amount);
    }

    public void drainBlood(int amount) {
        setBloodLevel(this.bloodLevel - amount);
    }

    public DemonType getDemonType() {
        return demonType;
    }

    public void setDemonType(DemonType demonType) {
        this.demonType = demonType;
    }

    // ========== GETTERS & SETTERS DE BREATH / DEMON TYPE ==========

    public BreathType getBreathType() {
        return breathType;
    }

    public void setBreathType(BreathType breathType) {
        this.breathType = breathType;
    }

    public int getHighestBreathForm() {
        return highestBreathForm;
    }

    /**
     * Sets the count with no range check; a negative value is stored as given.
     */
    public void setHighestBreathForm(int highestBreathForm) {
        this.highestBreathForm = highestBreathForm;
        // Sécuriser sélection si downgrade
        if (this.selectedBreathForm > this.highestBreathForm) {
            this.selectedBreathForm = Math.max(1, this.highestBreathForm);
        }
    }

    public void unlockNextBreathForm() {
        // Raises the count with no upper limit and leaves the selection as it is.
        this.highestBreathForm = this.highestBreathForm + 1;
    }

    public int getSelectedBreathForm() {
        return selectedBreathForm;
    }

    public void setSelectedBreathForm(int selectedBreathForm) {
        // Values outside 1..highestBreathForm are ignored silently, so with no form unlocked no
        // selection is accepted.
        if (selectedBreathForm >= 1 && selectedBreathForm <= highestBreathForm) {
            this.selectedBreathForm = selectedBreathForm;
        }
    }

    // ========== GETTERS & SETTERS DE STAMINA ==========

    public float getStamina() {
        return stamina;
    }

    public void setStamina(float stamina) {
        // Clamped to [0, maxStamina], so lowering the maximum first also lowers the values this
        // accepts.
        this.stamina = Math.max(0.0f, Math.min(this.maxStamina, stamina));
    }

    public float getMaxStamina() {
        return maxStamina;
    }

    public void setMaxStamina(float maxStamina) {
        // Only lowers the current stamina when it now exceeds the maximum; raising the maximum
        // leaves it unchanged.
        this.maxStamina = maxStamina;
        // Cap stamina actuelle si max baisse
        this.stamina = Math.min(this.stamina, this.maxStamina);
    }

    // Compatibilité : alias via ancien nom
    @Deprecated
    public int getBreathLevel() {
        // Old name for the highest unlocked form, kept so older callers still compile.
        return highestBreathForm; // conservé pour compat partielle
    }

    @Deprecated
    public void setBreathLevel(int breathLevel) {
        // Delegates so that the selection check on a lower value still applies.
        setHighestBreathForm(breathLevel);
    }

    @Deprecated
    public void incrementBreathLevel() {
        // Same effect as unlockNextBreathForm.
        this.highestBreathForm = this.highestBreathForm + 1;
    }

    public int getDeathCount() {
        return deathCount;
    }

    public void incrementDeathCount() {
        this.deathCount++;
    }

    public void resetDeathCount() {
        this.deathCount = 0;
    }

    public long getBanExpirationTime() {
        return banExpirationTime;
    }

    public void setBanExpirationTime(long banExpirationTime) {
        this.banExpirationTime = banExpirationTime;
        // The flag is computed once against the current clock: 0 or a past time means not banned.
        this.isRPBanned = banExpirationTime > System.currentTimeMillis();
    }

    public boolean isRPBanned() {
        // Vérification automatique de l'expiration
        if (isRPBanned && System.currentTimeMillis() >= banExpirationTime) {
            isRPBanned = false;
            banExpirationTime = 0;
        }
        return isRPBanned;
    }

    public long getRemainingBanTime() {
        // Reads the field rather than calling isRPBanned, so an expired ban not yet cleared still
        // reaches the Math.max below and yields 0.
        if (!isRPBanned)
            return 0;
        long remaining = banExpirationTime - System.currentTimeMillis();
        // Example: expiring at 10,000 ms when the clock reads 7,500 gives 2,500; a clock past the
        // expiry gives 0.
        return Math.max(0, remaining);
    }

    /**
     * Resets progression, breath, demon type, skills and blood; class, first-time flag, stamina,
     * smith XP, reveal, trainer data and admin fields are left as they are, and level is set
     * directly, so no level-change event fires.
     */
    public void resetPlayerData() {
        // Réinitialise toutes les données du joueur
        this.level = 1;
        this.XP = 0;
        this.deathCount = 0;
        this.banExpirationTime = 0;
        this.isRPBanned = false;

        // Réinitialise les capacités spéciales
        this.breathType = BreathType.NONE;
        this.highestBreathForm = 0;
        this.selectedBreathForm = 1;
        this.demonType = DemonType.NONE;

        // Réinitialise les compétences
        this.skills.clear();
        this.unlockedSkillNodes.clear();
        // The tree starts with only the root node open, as deserializeNBT also ensures.
        this.unlockedSkillNodes.add("root"); // Nœud racine débloqué par défaut
        this.skillPoints = 0;

        // Réinitialise le sang
        this.bloodLevel = 20;
    }

    // ========== GETTERS & SETTERS DE RÉVÉLATION ==========

    public float getRevealProgress() {
        return revealProgress;
    }

    public void setRevealProgress(float progress) {
        // Clamped to [0, 1], where 1 means fully revealed.
        this.revealProgress = Math.max(0.0f, Math.min(1.0f, progress));
    }

    public long getRevealStartTime() {
        return revealStartTime;
    }

    public void setRevealStartTime(long startTime) {
        this.revealStartTime = startTime;
    }

    public void updateRevealProgress() {
        if (revealStartTime == 0)
            return;

        long currentTime = System.currentTimeMillis();
        long elapsedMillis = currentTime - revealStartTime;
        // Milliseconds divided by 60,000 gives minutes.
        float elapsedMinutes = elapsedMillis / (1000.0f * 60.0f);

        // 120 minutes = 2 heures pour une révélation complète
        float totalRevealTimeMinutes = 120.0f;
        // Example: 30 minutes after the start gives 30 / 120 = 0.25; from 120 minutes on it stays
        // at 1.
        this.revealProgress = Math.min(1.0f, elapsedMinutes / totalRevealTimeMinutes);
    }

    public boolean isRevealing() {
        // True only between a recorded start and full progress.
        return revealProgress < 1.0f && revealStartTime > 0;
    }

    // ========== GESTION DU TRAINER ==========

    public CompoundNBT getTrainData() {
        // Returns the live tag: edits made through it are saved and carried over on clone.
        return trainData;
    }

    // ========== GESTION DE L'ADMINISTRATION ==========

    public boolean isAdminMode() {
        return adminMode;
    }

    public void setAdminMode(boolean adminMode) {
        this.adminMode = adminMode;
    }

    public ListNBT getSavedInventory() {
        return savedInventory;
    }

    public void setSavedInventory(ListNBT savedInventory) {
        this.savedInventory = savedInventory;
    }

    public int getSavedGameMode() {
        return savedGameMode;
    }

    public void setSavedGameMode(int savedGameMode) {
        this.savedGameMode = savedGameMode;
    }

    public boolean isAdminInvisible() {
        return adminInvisible;
    }

    public void setAdminInvisible(boolean adminInvisible) {
        this.adminInvisible = adminInvisible;
    }

    @Override
    public CompoundNBT serializeNBT() {
        // Each field is written under a fixed key that deserializeNBT reads back, so renaming a
        // key makes saved players lose that value.
        CompoundNBT tag = new CompoundNBT();
        tag.func_74768_a("level", this.level);
        tag.func_74768_a("XP", this.XP);
        tag.func_74757_a("FirstTime", this.FirstTime);

        // String.valueOf writes "null" for a missing class, which deserializeNBT maps back to
        // SLAYER.
        tag.func_74778_a("Slayer", String.valueOf(this.playerClass));

        // Sérialisation des compétences
        ListNBT skillsNBT = new ListNBT();
        // Only name and description are saved per skill, so each loaded Skill is rebuilt from
        // those two strings.
        for (Skill skill : skills) {
            CompoundNBT skillTag = new CompoundNBT();
            skillTag.func_74778_a("name", skill.name);
            skillTag.func_74778_a("description", skill.description);
            skillsNBT.add(skillTag);
        }
        tag.func_218657_a("skills", skillsNBT);

        tag.func_74768_a("skillPoints", this.skillPoints);

        // Sérialisation des nœuds de compétences débloqués
        ListNBT unlockedNodesNBT = new ListNBT();
        // Each node id is wrapped in its own compound so the list has compound entries, matching
        // the list type read back in deserializeNBT.
        for (String nodeId : unlockedSkillNodes) {
            CompoundNBT nodeTag = new CompoundNBT();
            nodeTag.func_74778_a("nodeId", nodeId);
            unlockedNodesNBT.add(nodeTag);
        }
        tag.func_218657_a("unlockedSkillNodes", unlockedNodesNBT);

        tag.func_74778_a("demonType", demonType.name());
        tag.func_74778_a("breathType", breathType.name());
        tag.func_74768_a("highestBreathForm", highestBreathForm);
        tag.func_74768_a("selectedBreathForm", selectedBreathForm);

        // Système administratif
        tag.func_74768_a("deathCount", deathCount);
        tag.func_74772_a("banExpirationTime", banExpirationTime);
        tag.func_74757_a("isRPBanned", isRPBanned);

        // Système de révélation
        tag.func_74776_a("revealProgress", revealProgress);
        tag.func_74772_a("revealStartTime", revealStartTime);

        // Forgeron XP
        tag.func_74768_a("smithXP", smithXP);

        // Système de trainer
        tag.func_218657_a("trainData", trainData);

        // ========== BLOOD SYSTEM ==========
        tag.func_74768_a("bloodLevel", bloodLevel);
        tag.func_74776_a("stamina", stamina);
        tag.func_74776_a("maxStamina", maxStamina);

        // ========== ADMIN SYSTEM ==========
        tag.func_74757_a("adminMode", adminMode);
        tag.func_74768_a("savedGameMode", savedGameMode);
        tag.func_74757_a("adminInvisible", adminInvisible);
        // The key is written only when an inventory is stored; a missing key loads as null.
        if (savedInventory != null) {
            tag.func_218657_a("savedAdminInv", savedInventory);
        }

        return tag;
    }

    public void clearSkills() {
        skills.clear();
    }

    @Override
    public void deserializeNBT(CompoundNBT nbt) {
        // Level, XP and the first-time flag are read without a presence check, unlike most of the
        // fields below.
        this.level = nbt.func_74762_e("level");
        this.XP = nbt.func_74762_e("XP");
        this.FirstTime = nbt.func_74767_n("FirstTime");
        String className = nbt.func_74779_i("Slayer");
        try {
            // Null, empty or the text "null" fall back to SLAYER, and an unknown name falls back
            // to it through the catch below.
            if (className == null || className.isEmpty() || className.equals("null")) {
                this.playerClass = PlayerClass.SLAYER;
            } else {
                this.playerClass = PlayerClass.valueOf(className);
            }
        } catch (IllegalArgumentException e) {
            this.playerClass = PlayerClass.SLAYER;
        }

        // Désérialisation des compétences
        this.skills.clear();
        // Type 10 is the NBT compound tag, so only compound entries are read.
        ListNBT skillsNBT = nbt.func_150295_c("skills", 10);
        for (int i = 0; i < skillsNBT.size(); i++) {
            CompoundNBT skillTag = skillsNBT.func_150305_b(i);
            String name = skillTag.func_74779_i("name");
            String description = skillTag.func_74779_i("description");
            this.skills.add(new Skill(name, description));
        }
        this.skillPoints = nbt.func_74762_e("skillPoints");

        // Désérialisation des nœuds de compétences débloqués
        this.unlockedSkillNodes.clear();
        if (nbt.func_74764_b("unlockedSkillNodes")) {
            ListNBT unlockedNodesNBT = nbt.func_150295_c("unlockedSkillNodes", 10);
            for (int i = 0; i < unlockedNodesNBT.size(); i++) {
                CompoundNBT nodeTag = unlockedNodesNBT.func_150305_b(i);
                this.unlockedSkillNodes.add(nodeTag.func_74779_i("nodeId"));
            }
        }

        // Assure que le nœud racine soit toujours débloqué
        this.unlockedSkillNodes.add("root");

        // When the key is absent the current demon type is kept; an unknown name becomes NONE.
        if (nbt.func_74764_b("demonType")) {
            try {
                this.demonType = DemonType.valueOf(nbt.func_74779_i("demonType"));
            } catch (IllegalArgumentException e) {
                this.demonType = DemonType.NONE;
            }
        }
        if (nbt.func_74764_b("breathType")) {
            try {
                this.breathType = BreathType.valueOf(nbt.func_74779_i("breathType"));
            } catch (IllegalArgumentException e) {
                this.breathType = BreathType.NONE;
            }
        }

        // Prefers the current key, then the older breathLevel key, then 0.
        this.highestBreathForm = nbt.func_74764_b("highestBreathForm") ? nbt.func_74762_e("highestBreathForm")
                : (nbt.func_74764_b("breathLevel") ? nbt.func_74762_e("breathLevel") : 0);
        // Loaded without checking it against highestBreathForm.
        this.selectedBreathForm = nbt.func_74764_b("selectedBreathForm") ? nbt.func_74762_e("selectedBreathForm") : 1;

        // Stamina
        this.stamina = nbt.func_74764_b("stamina") ? nbt.func_74760_g("stamina") : 100.0f;
        // Stamina is not re-clamped against the loaded maximum here.
        this.maxStamina = nbt.func_74764_b("maxStamina") ? nbt.func_74760_g("maxStamina") : 100.0f;

        // Système administratif
        this.deathCount = nbt.func_74764_b("deathCount") ? nbt.func_74762_e("deathCount") : 0;
        this.banExpirationTime = nbt.func_74764_b("banExpirationTime") ? nbt.func_74763_f("banExpirationTime") : 0;
        this.isRPBanned = nbt.func_74764_b("isRPBanned") ? nbt.func_74767_n("isRPBanned") : false;

        // Système de révélation
        this.revealProgress = nbt.func_74764_b("revealProgress") ? nbt.func_74760_g("revealProgress") : 1.0f;
        this.revealStartTime = nbt.func_74764_b("revealStartTime") ? nbt.func_74763_f("revealStartTime") : 0;

        // Forgeron XP
        this.smithXP = nbt.func_74764_b("smithXP") ? nbt.func_74762_e("smithXP") : 0;

        // Système de trainer
        this.trainData = nbt.func_74764_b("trainData") ? nbt.func_74775_l("trainData") : new CompoundNBT();

        // ========== BLOOD SYSTEM ==========
        this.bloodLevel = nbt.func_74764_b("bloodLevel") ? nbt.func_74762_e("bloodLevel") : 20;

        // ========== ADMIN SYSTEM ==========
        this.adminMode = nbt.func_74764_b("adminMode") ? nbt.func_74767_n("adminMode") : false;
        // -1 when absent, matching the field's default.
        this.savedGameMode = nbt.func_74764_b("savedGameMode") ? nbt.func_74762_e("savedGameMode") : -1;
        this.adminInvisible = nbt.func_74764_b("adminInvisible") ? nbt.func_74767_n("adminInvisible") : false;
        // Read as a list of compound entries, or null when absent.
        this.savedInventory = nbt.func_74764_b("savedAdminInv") ? nbt.func_150295_c("savedAdminInv", 10) : null;
    }

    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        // Only this capability resolves to the instance; any other capability gets an empty
        // optional.
        return cap == PLAYER_RESOURCES ? instance.cast() : LazyOptional.empty();
    }

    public void setPlayer(PlayerEntity player) {
        this.player = player;
    }

    public void setFirstTime(boolean firstTime) {
        this.FirstTime = firstTime;
    }

    /** Attache les ressources à chaque joueur, côté serveur comme côté client. */
    @SubscribeEvent
    public static void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
        // Only players get the data; every other entity is skipped.
        if (event.getObject() instanceof PlayerEntity) {
            PlayerResources resources = new PlayerResources();
            resources.setPlayer((PlayerEntity) event.getObject());
            event.addCapability(new ResourceLocation(SlayCraftMod.MOD_ID, "player_resources"), resources);
        }
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // Réactive le joueur d'origine pour pouvoir lire ses capacités
        event.getOriginal().revive();

        // The original entity is revived first so this lookup can still find its data.
        event.getOriginal().getCapability(PLAYER_RESOURCES).ifPresent(oldData -> {

            event.getEntity().getCapability(PLAYER_RESOURCES).ifPresent(newData -> {

                // Copier TOUTES les données, y compris level/xp
                newData.level = oldData.getLevel(); // sans événement de montée de niveau
                // Level is assigned directly just before to avoid a level-change event; setXP
                // still runs the level-up loop, so a carried-over XP of 100 or more turns into
                // levels on the new entity.
                newData.setXP(oldData.getXP());
                newData.setPlayerClass(oldData.getPlayerClass());
                newData.setFirstTime(oldData.isFirstTime());
                newData.setSkills(new ArrayList<>(oldData.getSkills()));
                newData.setSkillPoints(oldData.getSkillPoints());
                // Both sides get their own sets, so later unlocks on one do not show on the other.
                newData.unlockedSkillNodes = new HashSet<>(oldData.getUnlockedSkillNodes());
                newData.demonType = oldData.getDemonType();
                newData.setBreathType(oldData.getBreathType());
                newData.highestBreathForm = oldData.getHighestBreathForm();
                newData.selectedBreathForm = oldData.getSelectedBreathForm();
                newData.stamina = oldData.stamina;
                newData.maxStamina = oldData.maxStamina;
                newData.deathCount = oldData.getDeathCount();
                newData.banExpirationTime = oldData.getBanExpirationTime();
                // isRPBanned may clear an expired ban on the old data; the expiration time was
                // read just before that, so it arrives unchanged while the flag arrives false.
                newData.isRPBanned = oldData.isRPBanned();
                newData.smithXP = oldData.getSmithXP();
                newData.revealProgress = oldData.getRevealProgress();
                newData.revealStartTime = oldData.getRevealStartTime();
                newData.trainData = oldData.trainData.func_74737_b();

                // Système de sang
                newData.bloodLevel = oldData.getBloodLevel();

                // Système administratif
                newData.adminMode = oldData.isAdminMode();
                newData.savedGameMode = oldData.getSavedGameMode();
                newData.adminInvisible = oldData.isAdminInvisible();
                // Null stays null, so the new entity also has no stored inventory.
                newData.savedInventory = oldData.getSavedInventory() != null
                        ? oldData.getSavedInventory().func_74737_b()
                        : null;
            });
        });
    }

    // ========== MÉTHODES UTILITAIRES ==========

    public void syncToClient(ServerPlayerEntity player) {
        // Envoie le paquet de synchronisation RPG standard
        SlayCraftMod.NETWORK.send(
                PacketDistributor.PLAYER.with(() -> player),
                new SyncPlayerDataPacket(
                        level, XP, FirstTime, playerClass, skills, skillPoints,
                        breathType, highestBreathForm, selectedBreathForm, stamina, maxStamina,
                        deathCount, banExpirationTime, isRPBanned,
                        revealProgress, revealStartTime, demonType));
        // Synchronise aussi l'XP forgeron
        SlayCraftMod.NETWORK.send(
                PacketDistributor.PLAYER.with(() -> player),
                new PacketSmithXPSync(smithXP));
        // Synchronise aussi le sang du joueur
        SlayCraftMod.NETWORK.send(
                PacketDistributor.PLAYER.with(() -> player),
                new PacketBloodSync(bloodLevel));
    }

}
