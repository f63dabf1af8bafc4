/*
 * Reads and writes the user's height on the stored user record, with measurement system 0 meaning
 * centimetres and 1 meaning inches. Pickers work with zero-based indexes offset from each unit's
 * minimum. setHeight stores both units together so either one can be read back.
 */
package app.prefs;

import com.dravelio.ring.common.db.entity.UserEntity;

import app.db.proxy.UserRepository;
import app.health.timing.ConfigPreferences;
import app.util.UnitConverter;

import java.util.ArrayList;
import java.util.List;

public class Height {
    public static List getHeightOptions(int measurementSystem) {
        List heightOptions = new ArrayList();
        int minHeight;
        // Metric spans 100 to 220 cm, giving 121 options, and any other system spans 39 to 86 in,
        // giving 48 options.
        int maxHeight;
        if (measurementSystem == 0) {
            minHeight = 100;
            maxHeight = 220;
        } else {
            minHeight = 39;
            maxHeight = 86;
        }
        for (int height = minHeight; height <= maxHeight; ++height) {
            heightOptions.add(height);
        }
        return heightOptions;
    }

    public static int heightToIndex(int measurementSystem) {
        int height = getHeightForUnit(measurementSystem);
        if (measurementSystem == 0) {
            // The index is the value minus the range minimum, so 170 cm gives 70. As in
            // getHeightOptions, any non-zero system uses the inch offset.
            return height - 100;
        }
        return height - 39;
    }

    public static int getDefaultHeight() {
        int defaultHeight = ConfigPreferences.getInstance().getInt("user_height", -1);
        // -1 marks an unsaved user_height. The fallback checks the default gender, which is 1, so
        // it yields 170.
        if (defaultHeight == -1) {
            return Gender.getDefaultGender() == 1 ? 170 : 160;
        }
        return defaultHeight;
    }

    public static int getCurrentHeight() {
        return getHeightForUnit(MeasurementSystemSettings.getMeasurementSystem());
    }

    public static int getHeightForUnit(int measurementSystem) {
        UserEntity user = new UserRepository().getUser();
        if (measurementSystem == 1) {
            return user.getHeightIn();
        }
        return user.getHeightCm();
    }

    public static int getHeightCm() {
        int measurementSystem = MeasurementSystemSettings.getMeasurementSystem();
        UserEntity user = new UserRepository().getUser();
        if (measurementSystem == 1) {
            // A missing inch value falls back to the default height, which is already in
            // centimetres, so it is not converted.
            Integer heightIn = user.getHeightIn();
            if (heightIn == null) {
                return getDefaultHeight();
            }
            return UnitConverter.inchToCm(heightIn);
        }
        return user.getHeightCm();
    }

    public static void setHeight(int measurementSystem, int value) {
        UserRepository repository = new UserRepository();
        UserEntity user = repository.getUser();
        if (measurementSystem == 1) {
            // value is a picker index, so metric index 70 stores 170 cm together with its inch
            // conversion.
            int heightIn = value + 39;
            user.setHeightIn(heightIn);
            user.setHeightCm(UnitConverter.inchToCm(heightIn));
        } else {
            int heightCm = value + 100;
            user.setHeightCm(heightCm);
            user.setHeightIn(UnitConverter.cmToInch(heightCm));
        }
        repository.saveUser(user);
    }
}
