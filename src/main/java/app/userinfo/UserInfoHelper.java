/*
 * Manages the single stored user profile. It checks whether the profile is complete, saves a new
 * record under the existing row's id, and creates a default profile from preference defaults,
 * deriving imperial values from the metric ones. The step length edit state is kept in
 * ConfigPreferences under one key, so it survives restarts. Instance access goes through a lazy
 * holder singleton, which only the instance methods need.
 */
package app.userinfo;

import app.text.JsonUtils;

import app.util.UnitConverter;

import com.dravelio.ring.common.db.entity.UserEntity;

import app.db.proxy.UserRepository;

import app.health.timing.ConfigPreferences;

import app.prefs.UserBirthday;
import app.prefs.Gender;
import app.prefs.Height;
import app.prefs.StepLength;
import app.prefs.Weight;

import logging.AppLogger;

public class UserInfoHelper {

    private static boolean stepLengthEditing = false;

    public static UserInfoHelper getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * The JVM creates INSTANCE on the first call to getInstance, which makes the lazy
     * initialization thread-safe without locking.
     */
    private static class InstanceHolder {
        private static final UserInfoHelper INSTANCE = new UserInfoHelper();

        static UserInfoHelper getInstance() {
            return InstanceHolder.INSTANCE;
        }
    }

    /**
     * Gender and birthday must be non-null, since they are unboxed or dereferenced without a
     * check. A gender of 2, for example, counts as incomplete.
     */
    public static boolean isUserInfoIncomplete(UserEntity user) {
        if (user == null) {
            return true;
        }
        if (user.getGender().intValue() != 0 && user.getGender().intValue() != 1) {
            return true;
        }
        // A birthday at or before the epoch counts as missing.
        if (user.getBirthday().getTime() <= 0) {
            return true;
        }
        // The metric and imperial values must all be positive; one zero field in either system
        // makes the profile incomplete.
        return user.getHeightIn() <= 0
                || user.getHeightCm() <= 0
                || user.getWeightLbs() <= 0
                || user.getWeightKg() <= 0
                || user.getStepLengthIn() <= 0
                || user.getStepLengthCm() <= 0;
    }

    public static boolean isStepLengthEditing() {
        // Defaults to false when the key has never been written.
        return ConfigPreferences.getInstance().getBoolean("step_length_edit_state", false);
    }

    public static void setStepLengthEditState(boolean editState) {
        ConfigPreferences.getInstance().putBoolean("step_length_edit_state", editState);
    }

    public static void saveUserInfo(UserEntity newRecord) {
        // The repository is created before the null check, and a null record returns without
        // saving.
        UserRepository userRepository = new UserRepository();
        if (newRecord == null) {
            return;
        }
        UserEntity oldRecord = userRepository.findUser();
        // When a user already exists, the new record takes that row's id, so the save is made
        // under the same id.
        if (oldRecord != null) {
            newRecord.setId(oldRecord.getId());
        }
        AppLogger.log("saveUserInfo UserEntity: " + JsonUtils.toJson(newRecord));
        userRepository.saveUser(newRecord);
    }

    public void createDefaultUserInfo() {
        UserRepository userRepository = new UserRepository();
        UserEntity user = userRepository.findUser();
        // An existing user is never overwritten; defaults are written only when no user is stored.
        if (user != null) {
            return;
        }

        user = new UserEntity();
        user.setGender(Gender.getDefaultGender());
        user.setBirthYear(UserBirthday.getDefaultBirthYear());
        int height = Height.getDefaultHeight();
        int weight = Weight.getDefaultWeight();
        int stepLength = StepLength.getDefaultStepLength();
        // Imperial values are converted from the metric defaults, so both systems begin from the
        // same values.
        int heightIn = UnitConverter.cmToInch(height);
        int weightLbs = UnitConverter.kgToLb(weight);
        int stepLengthIn = UnitConverter.cmToInch(stepLength);
        user.setHeightIn(heightIn);
        user.setWeightLbs(weightLbs);
        user.setStepLengthIn(stepLengthIn);
        user.setHeightCm(height);
        user.setWeightKg(weight);
        user.setStepLengthCm(stepLength);
        userRepository.saveUser(user);
    }

    public void setEditingFlag(boolean paceEdit) {
        stepLengthEditing = paceEdit;
    }

    private UserInfoHelper() {
    }
}
