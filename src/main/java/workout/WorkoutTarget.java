/*
 * Mutable holder describing one workout goal: its type, display texts, distance, numeric value and
 * enabled flag. It has plain accessors and no validation. A new instance has null references, zero
 * numbers and the goal disabled.
 */
package workout;

import com.caltenex.ble.conn.type.CRPGoalsType;

public class WorkoutTarget {

    private CRPGoalsType goalType;

    private String label;

    private String name;

    private String description;

    private float distance;

    private int goalValue;

    private boolean goalEnabled;

    public String getLabel() {
        return label;
    }

    public CRPGoalsType getGoalType() {
        return goalType;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public float getDistance() {
        return distance;
    }

    public int getGoalValue() {
        return goalValue;
    }

    public boolean isGoalEnabled() {
        return goalEnabled;
    }

    public void setGoalEnabled(boolean enabled) {
        this.goalEnabled = enabled;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setGoalType(CRPGoalsType goalsType) {
        this.goalType = goalsType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setGoalValue(int goalValue) {
        this.goalValue = goalValue;
    }

}
