/*
 * Mutable holder for one cycle: start year, 1-based month and day, plus the menstrual length and
 * the full cycle length in days. fillPeriodDays advances the start date in place, so during
 * buildCycleMap one instance moves forward cycle by cycle. Fields stay 0 until set.
 */
package app.period.remind;

public class CycleInfo {

    private int day;
    private int month;
    private int menstrualPeriod;
    private int year;
    private int physiologicalPeriod;

    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }

    public int getMenstrualPeriod() {
        return menstrualPeriod;
    }

    public int getYear() {
        return year;
    }

    public int getPhysiologicalPeriod() {
        return physiologicalPeriod;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setMenstrualPeriod(int menstrualPeriod) {
        this.menstrualPeriod = menstrualPeriod;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setPhysiologicalPeriod(int physiologicalPeriod) {
        this.physiologicalPeriod = physiologicalPeriod;
    }

}
