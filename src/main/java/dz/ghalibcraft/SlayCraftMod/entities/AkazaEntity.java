/*
 * Defines a tough hostile melee mob whose tick loop, running only when field_72995_K is false,
 * waits out a cooldown and then, if it has a target, runs one of three timed special attacks tick
 * by tick until that attack's timer expires. spellCooldown, attackType and attackTimer are shared
 * between the tick, startRandomAttack and performAttack. The damage override also reads attackType
 * and attackTimer to detect the charge phase. Damage from players first passes a head-aim test,
 * which decides whether the blow may kill and whether a parry roll applies. When field_72995_K is
 * true, the mob only draws a ring of particles.
 */
package dz.ghalibcraft.SlayCraftMod.entities;

import java.util.List;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.AttributeModifierMap;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.ai.goal.LookAtGoal;
import net.minecraft.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.entity.ai.goal.NearestAttackableTargetGoal;
import net.minecraft.entity.ai.goal.RandomWalkingGoal;
import net.minecraft.entity.ai.goal.SwimGoal;
import net.minecraft.entity.monster.MonsterEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.util.DamageSource;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

public class AkazaEntity extends MonsterEntity {

    /**
     * Ticks left before a special attack may start. It counts down only while no attack is running
     * and is reset to 100–199 each time an attack begins.
     */
    private int spellCooldown = 0;
    /**
     * Set to 1, 2 or 3 when an attack starts. It keeps its last value after the attack ends, which
     * is why every check on it is paired with attackTimer.
     */
    private int attackType = 0;
    /**
     * Remaining ticks of the current attack. While it is above zero, the cooldown countdown is
     * paused.
     */
    private int attackTimer = 0;
    /**
     * Gates both the particle ring and the parry chance; nothing in this class sets it to false.
     */
    private boolean compassNeedleActive = true;

    public AkazaEntity(EntityType<? extends MonsterEntity> type, World worldIn) {
        super(type, worldIn);
    }

    @Override
    protected void func_184651_r() {
        this.field_70714_bg.func_75776_a(0, new SwimGoal(this));
        this.field_70714_bg.func_75776_a(1, new MeleeAttackGoal(this, 1.2D, true)); // Mouvements rapides
        this.field_70715_bh.func_75776_a(1, new NearestAttackableTargetGoal<>(this, PlayerEntity.class, true));
        this.field_70714_bg.func_75776_a(2, new RandomWalkingGoal(this, 1.0D));
        this.field_70714_bg.func_75776_a(3, new LookAtGoal(this, PlayerEntity.class, 8.0F));
    }

    public static AttributeModifierMap.MutableAttribute createAttributes() {
        return MonsterEntity.func_233666_p_()
                .func_233815_a_(Attributes.field_233818_a_, 300.0D) // 300 HP
                .func_233815_a_(Attributes.field_233821_d_, 0.35D) // Vitesse rapide
                .func_233815_a_(Attributes.field_233823_f_, 10.0D) // Dégâts d'attaque
                .func_233815_a_(Attributes.field_233826_i_, 10.0D) // Armure
                .func_233815_a_(Attributes.field_233819_b_, 64.0D); // Suivi
    }

    @Override
    public void func_70636_d() {
        super.func_70636_d();
        if (this.field_70170_p.func_72935_r() && !this.field_70170_p.field_72995_K && this.func_204609_dp()) {
            this.func_70015_d(8);
        }
        
        // Effet visuel de l'aiguille de la boussole tournant follement
        if (compassNeedleActive && this.field_70170_p.field_72995_K && this.field_70173_aa % 5 == 0) {
            // Eight particles at 45-degree steps (i·π/4) form a circle of radius 2.5 around the
            // feet, redrawn every fifth tick. For example, i = 2 gives angle π/2, so the x offset
            // is 0 and the z offset is 2.5.
            for(int i = 0; i < 8; i++) {
                double angle = i * Math.PI / 4;
                double x = this.func_226277_ct_() + Math.cos(angle) * 2.5;
                double z = this.func_226281_cx_() + Math.sin(angle) * 2.5;
                this.field_70170_p.func_195594_a(ParticleTypes.field_197590_A, x, this.func_226278_cu_() + 0.1, z, 0, 0, 0);
            }
        }
    }

    public boolean func_213398_dR() { return true; }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        
        if (!this.field_70170_p.field_72995_K) {
            // The timer is decremented before performAttack runs, so performAttack sees the values
            // duration−1 down to 0. For example, the 20-tick claw attack runs with 19 through 0.
            if (attackTimer > 0) {
                attackTimer--;
                // Exécuter l'attaque
                performAttack();
            } else {
                // Cooldown des sorts
                spellCooldown--;
                if (spellCooldown <= 0 && this.func_70638_az() != null) {
                    startRandomAttack();
                    // 100 + nextInt(100) gives 100–199 ticks. This countdown only resumes once the
                    // new attack's own timer has run out.
                    spellCooldown = 100 + this.field_70146_Z.nextInt(100); // Cooldown entre sorts
                }
            }
        }
    }

    // Logique d'attaque
    private void startRandomAttack() {
        // nextInt(3) yields 0–2, so each attack type has an equal chance. Each case sets its own
        // duration.
        this.attackType = 1 + this.field_70146_Z.nextInt(3);
        switch (this.attackType) {
            case 1: // GRIFFES
                attackTimer = 20;
                break;
            case 2: // MAINS
                attackTimer = 40;
                break;
            case 3: // TECHNIQUE DU DEMON
                attackTimer = 30;
                this.func_184185_a(SoundEvents.field_187525_aO, 1.5F, 1.2F);
                break;
        }
    }

    private void performAttack() {
        LivingEntity target = this.func_70638_az();
        // If the target is lost mid-attack, zeroing the timer sends the next tick straight back to
        // the cooldown branch.
        if (target == null) {
            attackTimer = 0;
            return;
        }

        switch (this.attackType) {
            case 1: // GRIFFES
                // The claws strike when the remaining timer is a multiple of 4. Over the values 19
                // to 0, that is 16, 12, 8, 4 and 0: five hits of 10 damage each.
                if (attackTimer % 4 == 0) {
                    this.func_184185_a(SoundEvents.field_187730_dW, 1.2F, 1.4F);
                    double dx = target.func_226277_ct_() - this.func_226277_ct_();
                    double dy = target.func_226278_cu_() + target.func_70047_e() - (this.func_226278_cu_() + this.func_70047_e());
                    double dz = target.func_226281_cx_() - this.func_226281_cx_();
                    // Dividing the eye-to-eye offset by dist gives a unit direction, which places
                    // the slash particles along the line toward the target.
                    double dist = Math.sqrt(dx*dx + dy*dy + dz*dz);
                    
                    // Particules de griffes (entailles)
                    if (this.field_70170_p instanceof ServerWorld) {
                        // Five particle bursts are spaced along that direction, from 2.0 to 4.0
                        // blocks out in steps of 0.5.
                        for(int i = 0; i < 5; i++) {
                            double step = (double)i * 0.5D;
                             ((ServerWorld) this.field_70170_p).func_195598_a(ParticleTypes.field_197614_g, 
                                    this.func_226277_ct_() + (dx/dist) * (2.0 + step), 
                                    this.func_226278_cu_() + this.func_70047_e() + (dy/dist) * (2.0 + step), 
                                    this.func_226281_cx_() + (dz/dist) * (2.0 + step), 
                                    2, 0.1, 0.1, 0.1, 0.2);
                        }
                    }
                    target.func_70097_a(DamageSource.func_76358_a(this), 10.0F); // 10 dmg
                    target.field_70172_ad = 0; // Supprime l'invulnérabilité pour enchaîner les coups
                    target.func_233627_a_(0.8F, -dx, -dz);
                }
                break;

            case 2: // MAINS
                // Inflige 4 dégâts tous les 2 ticks à portée
                if (this.func_70032_d(target) < 5.0F) {
                     if (attackTimer % 2 == 0) {
                         this.func_184185_a(SoundEvents.field_187718_dS, 0.7F, 1.5F + this.field_70146_Z.nextFloat());
                         target.func_70097_a(DamageSource.func_76358_a(this), 4.0F); // Dégâts rapides
                         target.field_70172_ad = 0; // Supprime l'invulnérabilité pour enchaîner les coups
                         
                         if (this.field_70170_p instanceof ServerWorld) {
                             ((ServerWorld) this.field_70170_p).func_195598_a(ParticleTypes.field_197627_t, target.func_226277_ct_(), target.func_226278_cu_() + 1.0, target.func_226281_cx_(), 1, 0.1, 0.1, 0.1, 0.05);
                         }
                     }
                } else {
                    // Si trop loin, avance
                    this.func_70661_as().func_75497_a(target, 1.6D);
                }
                break;

            case 3: // TECHNIQUE DU DÉMON
                // Phase 1: charge vers la cible (attackTimer > 10)
                if (attackTimer > 10) {
                    double dx = target.func_226277_ct_() - this.func_226277_ct_();
                    double dz = target.func_226281_cx_() - this.func_226281_cx_();
                    double dist = Math.sqrt(dx*dx + dz*dz);
                    // Each charge tick adds 0.3 to the velocity along the horizontal unit vector
                    // toward the target. The dist > 0.1 guard avoids dividing by a near-zero
                    // length when the mob is already on top of the target.
                    if(dist > 0.1) this.func_213317_d(this.func_213322_ci().func_72441_c((dx/dist) * 0.3, 0.0, (dz/dist) * 0.3));
                    
                    if (this.field_70170_p instanceof ServerWorld) {
                         ((ServerWorld) this.field_70170_p).func_195598_a(ParticleTypes.field_239811_B_, this.func_226277_ct_(), this.func_226278_cu_(), this.func_226281_cx_(), 5, 0.3, 0.1, 0.3, 0.05);
                    }
                }
                // Phase 2: L'impact
                else if (attackTimer == 10) {
                    // The impact lands only if the target is within 4 blocks on that exact tick;
                    // otherwise the whole attack deals no damage.
                    if (this.func_70032_d(target) < 4.0F) {
                        target.func_70097_a(DamageSource.func_188405_b(this), 25.0F); // 25 DÉGÂTS
                        target.func_213317_d(target.func_213322_ci().func_72441_c(0, 1.2, 0)); // Propulsion
                        
                         if (this.field_70170_p instanceof ServerWorld) {
                             ((ServerWorld) this.field_70170_p).func_195598_a(ParticleTypes.field_197626_s, this.func_226277_ct_(), this.func_226278_cu_() + 1.0D, this.func_226281_cx_(), 2, 0.5D, 0.5D, 0.5D, 0.0D);
                             ((ServerWorld) this.field_70170_p).func_195598_a(ParticleTypes.field_218419_B, this.func_226277_ct_(), this.func_226278_cu_() + 1.0D, this.func_226281_cx_(), 5, 1.0D, 1.0D, 1.0D, 0.0D);
                        }
                        this.func_184185_a(SoundEvents.field_187539_bB, 1.2F, 0.7F);
                    }
                }
                break;
        }
    }

    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        // COMPASS MECHANIC
        if (!this.field_70170_p.field_72995_K && source.func_76346_g() instanceof PlayerEntity) {
            PlayerEntity attacker = (PlayerEntity) source.func_76346_g();
            
            // Le coup visait-il la tête ?
            boolean isHeadshot = isHeadshot(attacker);

            // Protection: sans coup à la tête, il ne peut pas mourir
            if (!isHeadshot && amount >= this.func_110143_aJ()) {
                amount = this.func_110143_aJ() - 1.0F; // Reste à 0.5 coeur
                attacker.func_145747_a(new StringTextComponent("§cViser la tête d'Akaza (partie supérieure) pour l'éliminer !"), attacker.func_110124_au());
            }

            // Coup au corps: la boussole peut parer l'attaque
            if (!isHeadshot && compassNeedleActive && this.field_70146_Z.nextFloat() < 0.35F) { // 35% de chance
                 this.func_184185_a(SoundEvents.field_187534_aX, 1.0F, 1.8F);
                 if (this.field_70170_p instanceof ServerWorld) ((ServerWorld) this.field_70170_p).func_195598_a(ParticleTypes.field_197599_J, this.func_226277_ct_(), this.func_226278_cu_()+1.0, this.func_226281_cx_(), 10, 0.5, 0.5, 0.5, 0.1);
                 return false; // L'attaque ne fait rien
            }
        }

        // Pendant la charge de la Technique du Démon
        if (this.attackType == 3 && this.attackTimer > 10) {
             super.func_70097_a(source, amount);
             this.func_213293_j(this.func_213322_ci().field_72450_a, this.func_213322_ci().field_72448_b, this.func_213322_ci().field_72449_c); 
             return true;
        }
        return super.func_70097_a(source, amount);
    }

    // Helper pour vérifier si le coup visait vraiment la tête
    private boolean isHeadshot(PlayerEntity attacker) {
         // Tests whether the attacker's look ray passes within 0.45 blocks of the centre of
         // Akaza's head, by projecting onto the ray. The look vector is treated as unit length, so
         // t reads as a distance along the ray.
         double headY = this.func_226278_cu_() + this.func_70047_e(); // Le centre de la tête
         double headX = this.func_226277_ct_();
         double headZ = this.func_226281_cx_();
         
         double attackerEyeY = attacker.func_226280_cw_();
         double attackerEyeX = attacker.func_226277_ct_();
         double attackerEyeZ = attacker.func_226281_cx_();
         double lookX = attacker.func_70040_Z().field_72450_a;
         double lookY = attacker.func_70040_Z().field_72448_b;
         double lookZ = attacker.func_70040_Z().field_72449_c;
         
         // Vecteur de l'oeil de l'attaquant vers la tête d'Akaza
         double dx = headX - attackerEyeX;
         double dy = headY - attackerEyeY;
         double dz = headZ - attackerEyeZ;
         
         // 1. Distance euclidienne entre l'oeil du joueur et le centre de la tête
         double distToHead = Math.sqrt(dx*dx + dy*dy + dz*dz);
         // An attacker whose eye is closer than 0.5 to the head's centre counts as landing a
         // headshot, whatever the direction of aim.
         if (distToHead < 0.5D) {
             return true; 
         }
         
         // 2. Projection sur la ligne de visée: t = (TeteAkaza - OeilAttaquant) . LookVec
         double t = dx * lookX + dy * lookY + dz * lookZ;
         
         // A negative projection means the head lies behind the attacker's view, so the hit cannot
         // be a headshot.
         if (t < 0.0D) return false; // Derrière le joueur
         
         // 3. Point le plus proche de la tête sur la ligne de visée
         double closestX = attackerEyeX + t * lookX;
         double closestY = attackerEyeY + t * lookY;
         double closestZ = attackerEyeZ + t * lookZ;
         
         double distSq = (closestX - headX)*(closestX - headX) + (closestY - headY)*(closestY - headY) + (closestZ - headZ)*(closestZ - headZ);
         
         // Rayon tête: 0.45 bloc (0.2025 au carré).
         return distSq < 0.2025;
    }

    /**
     * Plays a sound, spawns 20 particle bursts at chest height, then gives every player in the
     * area around the mob's bounding box 6 damage and an upward push of 1.5. Non-player living
     * entities in the area are left untouched.
     */
    private void castSpell() {
        if (this.field_70170_p instanceof ServerWorld) {
            ServerWorld serverWorld = (ServerWorld) this.field_70170_p;
            this.func_184185_a(SoundEvents.field_187525_aO, 1.0F, 1.0F);
            
            // Effet visuel du sort autour
            for(int i = 0; i < 20; i++) {
                 serverWorld.func_195598_a(ParticleTypes.field_197623_p, this.func_226277_ct_(), this.func_226278_cu_() + 1.0, this.func_226281_cx_(), 5, 1.0, 1.0, 1.0, 0.1);
            }
            
            // AOE damage
            AxisAlignedBB area = this.func_174813_aQ().func_186662_g(5.0D);
            List<LivingEntity> nearbyEntities = serverWorld.func_217357_a(LivingEntity.class, area);
            
            for (LivingEntity entity : nearbyEntities) {
                if (entity instanceof PlayerEntity) {
                    entity.func_70097_a(DamageSource.field_76376_m, 6.0F);
                    entity.func_213317_d(entity.func_213322_ci().func_72441_c(0, 1.5, 0)); // Jeter en l'air
                }
            }
        }
    }


}
