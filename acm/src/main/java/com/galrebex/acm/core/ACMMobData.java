package com.galrebex.acm.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.util.INBTSerializable;

/**
 * The ACM data of one mob: its tier (material and roman level), its traits and its flags. Lives in
 * the mob's capability and is saved with it, so a processed mob keeps its roll across reloads.
 */
public class ACMMobData implements INBTSerializable<CompoundTag> {

    // Empty means "no tier"; never null, so the sync packet can always write it.
    private String materialCategory = "";
    private int romanLevel = 0;
    private List<String> activeTraits = new ArrayList<>();
    private boolean processed = false;
    private boolean clone = false;
    // Summoner of this mob, or null when it follows nobody.
    private UUID leaderId = null;

    public String getMaterialCategory() { return materialCategory; }
    /**
     * Null is turned into "", keeping the never-null rule for materialCategory.
     */
    public void setMaterialCategory(String materialCategory) { this.materialCategory = materialCategory != null ? materialCategory : ""; }

    public int getRomanLevel() { return romanLevel; }
    public void setRomanLevel(int romanLevel) { this.romanLevel = romanLevel; }

    /**
     * Returns the live list, not a copy, so changes made through it change what serializeNBT
     * saves.
     */
    public List<String> getActiveTraits() { return activeTraits; }
    // Copied, so the caller's list (a packet's, an immutable one) is never shared.
    public void setActiveTraits(List<String> activeTraits) { this.activeTraits = activeTraits != null ? new ArrayList<>(activeTraits) : new ArrayList<>(); }

    public boolean isProcessed() { return processed; }
    public void setProcessed(boolean processed) { this.processed = processed; }

    public boolean isClone() { return clone; }
    public void setClone(boolean clone) { this.clone = clone; }

    public UUID getLeaderId() { return leaderId; }
    public void setLeaderId(UUID leaderId) { this.leaderId = leaderId; }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        // Written in full every time, so an empty material or trait list round-trips as an empty
        // string.
        tag.m_128359_("MaterialCategory", materialCategory);
        tag.m_128405_("RomanLevel", romanLevel);
        // Trait ids are plain lower-case words, so one comma-separated string holds the list.
        tag.m_128359_("ActiveTraits", String.join(",", activeTraits));
        tag.m_128379_("Processed", processed);
        tag.m_128379_("Clone", clone);
        if (leaderId != null) tag.m_128362_("LeaderId", leaderId);
        return tag;
    }

    @Override
    public void deserializeNBT(CompoundTag tag) {
        materialCategory = tag.m_128461_("MaterialCategory");
        romanLevel = tag.m_128451_("RomanLevel");
        String traits = tag.m_128461_("ActiveTraits");
        // The isEmpty check is needed because "".split(",") returns [""], which would load one
        // blank trait. Example: "regenerator,leech" becomes [regenerator, leech]. An id containing
        // a comma would come back split in two.
        activeTraits = traits.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(traits.split(",")));
        processed = tag.m_128471_("Processed");
        clone = tag.m_128471_("Clone");
        // The write above skips a null leader, so a tag without LeaderId reads back as null.
        leaderId = tag.m_128403_("LeaderId") ? tag.m_128342_("LeaderId") : null;
    }
}
