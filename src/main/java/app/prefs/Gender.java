/*
 * Reads and writes the user's gender on the stored user record. It converts between picker
 * positions and stored values through genderValues, whose order matches the label list.
 */
package app.prefs;

import android.content.Context;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.db.entity.UserEntity;

import app.db.proxy.UserRepository;

import java.util.ArrayList;
import java.util.List;

public class Gender {
    /**
     * The index is the picker position and the value is what gets stored: position 0 stores 1 and
     * position 1 stores 0.
     */
    public static final int[] genderValues = new int[]{
            1, // male
            0  // female
    };

    private static final int[] genderLabelIds = new int[]{
            R.string.unit_male, R.string.unit_female
    };

    public static List getGenderLabels(Context context) {
        List labels = new ArrayList();
        for (int labelId : genderLabelIds) {
            labels.add(context.getString(labelId));
        }
        return labels;
    }

    public static int getGenderIndex() {
        // Looks up the picker position for the stored value; a value matching neither entry falls
        // back to position 0.
        int currentGender = getGender();
        for (int i = 0; i < genderValues.length; ++i) {
            if (genderValues[i] == currentGender) {
                return i;
            }
        }
        return 0;
    }

    public static int getDefaultGender() {
        return genderValues[0];
    }

    /**
     * Falls back to genderValues[0], which is 1, when there is no user record or its gender is
     * null.
     */
    public static int getGender() {
        UserRepository repository = new UserRepository();
        UserEntity user = repository.getUser();
        if (user == null) {
            return getDefaultGender();
        }
        Integer gender = user.getGender();
        if (gender == null) {
            return getDefaultGender();
        }
        return gender;
    }

    /**
     * Takes a picker position, not a stored value, so it must be 0 or 1. It saves the whole user
     * record back through the repository.
     */
    public static void setGender(int genderIndex) {
        UserRepository repository = new UserRepository();
        UserEntity user = repository.getUser();
        user.setGender(genderValues[genderIndex]);
        repository.saveUser(user);
    }
}
