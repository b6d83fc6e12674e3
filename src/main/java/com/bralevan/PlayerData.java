/*
 * Holds one player's money, active job, and per-job level and experience, and writes itself
 * through DataManager after most changes. Level and experience maps start with every Job at level
 * 1 and 0 XP. Each level needs 150 XP per level number, and each new level pays a money reward.
 * The owner UUID must be set before any change is persisted.
 */
package com.bralevan;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PlayerData {
    private double money;
    private Job activeJob;
    private final Map<Job, Integer> jobLevels;
    private final Map<Job, Integer> jobExperience;
    private UUID ownerUUID;

    public PlayerData() {
        this.money = 0;
        this.activeJob = null;
        this.jobLevels = new HashMap<>();
        this.jobExperience = new HashMap<>();
        for (Job job : Job.values()) {
            jobLevels.put(job, 1);
            jobExperience.put(job, 0);
        }
    }

    public void setOwnerUUID(UUID uuid) {
        this.ownerUUID = uuid;
    }

    public UUID getOwnerUUID() {
        return this.ownerUUID;
    }

    // Persists only once the data is bound to a player.
    private void save() {
        if (ownerUUID != null) {
            DataManager.savePlayerData(ownerUUID, this);
        }
    }

    public double getMoney() {
        return money;
    }

    /**
     * No sign check is made, so a negative amount lowers the balance.
     */
    public void addMoney(double amount) {
        this.money += amount;
        save();
    }

    /**
     * If the balance is too small, it is left unchanged and nothing is saved.
     */
    public boolean removeMoney(double amount) {
        if (money >= amount) {
            money -= amount;
            save();
            return true;
        }
        return false;
    }

    public Job getActiveJob() {
        return activeJob;
    }

    public void setActiveJob(Job job) {
        this.activeJob = job;
        save();
    }

    /**
     * The setters on this line and the next two do not call save, so their values are written only
     * when a later saving method runs.
     */
    public void setMoney(double money) {
        this.money = money;
    }

    public void setJobLevel(Job job, int level) {
        jobLevels.put(job, level);
    }

    public void setJobExperience(Job job, int experience) {
        jobExperience.put(job, experience);
    }

    public void resetJobLevels() {
        for (Job job : Job.values()) {
            jobLevels.put(job, 1);
            jobExperience.put(job, 0);
        }
        save();
    }

    public int getJobLevel(Job job) {
        return jobLevels.getOrDefault(job, 1);
    }

    public int getJobExperience(Job job) {
        return jobExperience.getOrDefault(job, 0);
    }

    /**
     * Worked example: at level 1 with 200 XP added, the bonus is 0 and 150 XP is needed. That
     * leaves 50 XP at level 2, adds 200 money, and the next level needs 300 XP.
     */
    public void addExperience(Job job, int amount) {
        int currentLevel = jobLevels.getOrDefault(job, 1);
        // Integer division means the bonus is 0 at level 1 and 2 at level 5.
        int xpBonus = currentLevel / 2;
        amount += xpBonus;
        
        int currentXP = jobExperience.getOrDefault(job, 0);
        int newXP = currentXP + amount;
        
        int xpNeeded = getXPNeededForLevel(currentLevel);
        
        // Level up as long as enough XP remains, capped at level 100; each new level pays a money bonus.
        while (newXP >= xpNeeded && currentLevel < 100) {
            newXP -= xpNeeded;
            currentLevel++;
            xpNeeded = getXPNeededForLevel(currentLevel);
            jobLevels.put(job, currentLevel);
            
            // The reward uses the newly reached level, so reaching level 2 pays 200.
            double levelBonus = currentLevel * 100.0;
            money += levelBonus;
        }
        
        jobExperience.put(job, newXP);
        save();
    }

    public void addMoneyWithBonus(double amount, Job job) {
        int level = getJobLevel(job);
        // Integer division means a level 5 job adds 2 to the amount.
        int moneyBonus = level / 2;
        amount += moneyBonus;
        
        money += amount;
        save();
    }

    public int getXPBonusForLevel(int level) {
        return level / 2;
    }

    public int getMoneyBonusForLevel(int level) {
        return level / 2;
    }

    public int getXPNeededForLevel(int level) {
        // For example, level 3 needs 450 XP.
        return (int)(100 * level * 1.5);
    }

    /**
     * This sums the XP needed for every level below the given one, so level 3 gives 150 + 300 =
     * 450, and level 1 gives 0.
     */
    public int getTotalXPForLevel(int level) {
        int total = 0;
        for (int i = 1; i < level; i++) {
            total += getXPNeededForLevel(i);
        }
        return total;
    }

    public Map<Job, Integer> getAllJobLevels() {
        // Returns a copy, so changes to the returned map do not reach this player's levels.
        return new HashMap<>(jobLevels);
    }
}
