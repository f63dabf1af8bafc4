/*
 * Estimates, stores and reads the user's step length on the user record, in centimetres for system
 * 0 or inches for system 1. The estimate comes from height. Pickers use zero-based indexes offset
 * from each unit's minimum, and every setter writes both unit fields before saving.
 */
package app.prefs;

import com.dravelio.ring.common.db.entity.UserEntity;

import app.db.proxy.UserRepository;
import app.util.UnitConverter;

import java.util.ArrayList;
import java.util.List;

public class StepLength {
    private StepLength() {
    }

    public static int getDefaultStepLength() {
        // Uses the default height, which is 170 cm unless user_height is stored, so the default
        // step length is 67 cm.
        return estimateStepLength(Height.getDefaultHeight());
    }

    public static int estimateStepLength(int height) {
        // Height in cm is reduced by 8 at 175 and above, by 12 from 157 to 174, and by 16 at 156
        // and below; the result is then halved, scaled by 0.85 and rounded. For example, 170 gives
        // 158, then 79, then 67.15, so 67, and 150 gives 134, then 67, then 56.95, so 57.
        int strideHeight;
        if (height >= 175) {
            strideHeight = height - 8;
        } else if (height > 156) {
            strideHeight = height - 12;
        } else {
            strideHeight = height - 16;
        }
        return Math.round((strideHeight / 2.0f) * 0.85f);
    }

    public static List getStepLengthOptions(int measurementSystem) {
        List options = new ArrayList();
        int min;
        int max;
        if (measurementSystem == 0) {
            // Metric spans 30 to 155 cm and any other system spans 12 to 60 in.
            min = 30;
            max = 155;
        } else {
            min = 12;
            max = 60;
        }
        for (int i = min; i <= max; ++i) {
            options.add(i);
        }
        return options;
    }

    public static int stepLengthToIndex(int measurementSystem) {
        int stepLength = getStepLengthForUnit(measurementSystem);
        if (measurementSystem == 0) {
            // The index is the value minus the range minimum, so 67 cm gives 37.
            return stepLength - 30;
        }
        return stepLength - 12;
    }

    public static int getEstimatedStepLength(int measurementSystem, int height) {
        int stepLength = estimateStepLength(height);
        return 1 == measurementSystem ? UnitConverter.cmToInch(stepLength) : stepLength;
    }

    public static int getCurrentStepLength() {
        return getStepLengthForUnit(MeasurementSystemSettings.getMeasurementSystem());
    }

    public static int getStepLengthForUnit(int measurementSystem) {
        UserRepository repository = new UserRepository();
        UserEntity user = repository.getUser();
        if (measurementSystem == 1) {
            Integer stepLengthIn = user.getStepLengthIn();
            // A missing inch value falls back to the default estimate converted to inches.
            if (stepLengthIn == null) {
                return UnitConverter.cmToInch(getDefaultStepLength());
            }
            return stepLengthIn;
        }
        return user.getStepLengthCm();
    }

    public static int getStepLengthCm() {
        UserRepository repository = new UserRepository();
        UserEntity user = repository.getUser();
        if (MeasurementSystemSettings.isImperial()) {
            Integer stepLengthIn = user.getStepLengthIn();
            if (stepLengthIn == null) {
                // Here the imperial test goes through isImperial, and a missing inch value returns
                // the default estimate, which is already in centimetres.
                return getDefaultStepLength();
            }
            return UnitConverter.inchToCm(stepLengthIn);
        }
        return user.getStepLengthCm();
    }

    public static void setStepLength(int measurementSystem, int value) {
        UserRepository repository = new UserRepository();
        UserEntity user = repository.getUser();
        if (measurementSystem == 1) {
            // value is a picker index, so imperial index 14 stores 26 in together with its
            // centimetre conversion.
            int stepLengthIn = value + 12;
            user.setStepLengthIn(stepLengthIn);
            user.setStepLengthCm(UnitConverter.inchToCm(stepLengthIn));
        } else {
            int stepLengthCm = value + 30;
            user.setStepLengthCm(stepLengthCm);
            user.setStepLengthIn(UnitConverter.cmToInch(stepLengthCm));
        }
        repository.saveUser(user);
    }

    public static void setEstimatedStepLength(int measurementSystem, int height) {
        UserRepository repository = new UserRepository();
        UserEntity user = repository.getUser();
        int stepLength = estimateStepLength(height);
        if (1 == measurementSystem) {
            // In imperial mode the centimetre field is converted back from the inch value rather
            // than taken from the raw estimate, so both fields agree with the stored inches.
            int stepLengthIn = UnitConverter.cmToInch(stepLength);
            user.setStepLengthIn(stepLengthIn);
            user.setStepLengthCm(UnitConverter.inchToCm(stepLengthIn));
        } else {
            user.setStepLengthCm(stepLength);
            user.setStepLengthIn(UnitConverter.cmToInch(stepLength));
        }
        repository.saveUser(user);
    }
}
