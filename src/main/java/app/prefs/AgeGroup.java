/*
 * Maps the user's age to an age-group code, 12 for the youngest group down to 7 for 65 and over;
 * the bounds are inclusive and checked in rising order, so age 14 gives 9.
 */
package app.prefs;

public class AgeGroup {
    public static int getAgeGroupCode() {
        int age = UserBirthday.getAge();
        if (age <= 2) {
            return 12; // infant
        }
        if (age <= 5) {
            return 11; // young child
        }
        if (age <= 13) {
            return 10; // child
        }
        if (age <= 17) {
            return 9; // teenager
        }
        if (age <= 64) {
            return 8; // adult
        }
        return 7; // elder
    }
}
