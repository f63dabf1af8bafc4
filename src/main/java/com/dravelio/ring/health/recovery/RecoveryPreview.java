/*
 * Holds a switch and a fixed sample RecoveryEntity that the recovery card holders draw instead of
 * real data when the switch is on.
 */
package com.dravelio.ring.health.recovery;

import com.dravelio.ring.common.db.entity.RecoveryEntity;

import java.util.Date;

final class RecoveryPreview {

    /**
     * False at compile time, so the holders' preview branches do not run.
     */
    private static final boolean PREVIEW_ENABLED = false;

    private RecoveryPreview() {
    }

    static boolean isPreviewEnabled() {
        return PREVIEW_ENABLED;
    }

    static RecoveryEntity sampleEntity() {
        RecoveryEntity recoveryEntity = new RecoveryEntity();
        // Dated now, so the holders' today-only date checks accept it.
        recoveryEntity.setDate(new Date());
        recoveryEntity.setScore(82);
        recoveryEntity.setTitle("Ready for a strong day");
        recoveryEntity.setDesc("Your recovery is in a good range today. ");
        recoveryEntity.setSuggest("Balance focused activity with short recovery breaks. ");
        recoveryEntity.setEncourage("Keep your sleep schedule consistent tonight.");
        recoveryEntity.setExertionReal(18.6D);
        recoveryEntity.setExertionGoal(24D);
        recoveryEntity.setRealSleep(7.5D);
        recoveryEntity.setRecommendSleep(8D);
        return recoveryEntity;
    }
}
