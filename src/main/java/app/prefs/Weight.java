/*
 * Reads and writes the user's weight on the user record, in kilograms for system 0 or pounds for
 * system 1. Pickers use zero-based indexes offset from each unit's minimum, and setWeight stores
 * both units together.
 */
package app.prefs;

import com.dravelio.ring.common.db.entity.UserEntity;

import app.db.proxy.UserRepository;
import app.health.timing.ConfigPreferences;
import app.util.UnitConverter;

import java.util.ArrayList;
import java.util.List;

public class Weight {
    public static int getDefaultWeight() {
        int defaultWeight = ConfigPreferences.getInstance().getInt("user_weight", -1);
        // -1 marks an unsaved user_weight. The fallback checks the default gender, which is 1, so
        // it yields 65.
        if (defaultWeight == -1) {
            return Gender.getDefaultGender() == 1 ? 65 : 50;
        }
        return defaultWeight;
    }

    public static int getCurrentWeight() {
        return getWeightForUnit(MeasurementSystemSettings.getMeasurementSystem());
    }

    public static int getWeightForUnit(int measurementSystem) {
        UserEntity user = new UserRepository().getUser();
        if (measurementSystem == 1) {
            Integer weightLbs = user.getWeightLbs();
            // A missing pound value falls back to the default weight converted from kilograms.
            if (weightLbs == null) {
                return UnitConverter.kgToLb(getDefaultWeight());
            }
            return weightLbs;
        }
        return user.getWeightKg();
    }

    public static int getWeightKg() {
        int measurementSystem = MeasurementSystemSettings.getMeasurementSystem();
        UserEntity user = new UserRepository().getUser();
        if (measurementSystem == 1) {
            Integer weightLbs = user.getWeightLbs();
            if (weightLbs == null) {
                // Here a missing pound value returns the default weight unconverted, because it is
                // already in kilograms.
                return getDefaultWeight();
            }
            return UnitConverter.lbToKg(weightLbs);
        }
        return user.getWeightKg();
    }

    public static List getWeightOptions(int measurementSystem) {
        List weightOptions = new ArrayList();
        int minWeight;
        int maxWeight;
        if (measurementSystem == 0) {
            // Metric spans 10 to 150 kg and any other system spans 22 to 330 lb.
            minWeight = 10;
            maxWeight = 150;
        } else {
            minWeight = 22;
            maxWeight = 330;
        }
        for (int weight = minWeight; weight <= maxWeight; ++weight) {
            weightOptions.add(weight);
        }
        return weightOptions;
    }

    public static int weightToIndex(int measurementSystem) {
        int weight = getWeightForUnit(measurementSystem);
        if (measurementSystem == 0) {
            // The index is the value minus the range minimum, so 70 kg gives 60 and 154 lb gives
            // 132.
            return weight - 10;
        }
        return weight - 22;
    }

    public static void setWeight(int measurementSystem, int value) {
        UserRepository repository = new UserRepository();
        UserEntity user = repository.getUser();
        if (measurementSystem == 1) {
            // value is a picker index: metric index 60 stores 70 kg with its pound conversion, and
            // imperial index 132 stores 154 lb with its kilogram conversion.
            int weightLbs = value + 22;
            user.setWeightLbs(weightLbs);
            user.setWeightKg(UnitConverter.lbToKg(weightLbs));
        } else {
            int weightKg = value + 10;
            user.setWeightKg(weightKg);
            user.setWeightLbs(UnitConverter.kgToLb(weightKg));
        }
        repository.saveUser(user);
    }
}
