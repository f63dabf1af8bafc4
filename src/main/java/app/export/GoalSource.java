/*
 * Supplies the current goal values as a map from key names to values.
 */
package app.export;

import java.util.Map;

public interface GoalSource {
    Map<String, Object> getGoals();
}
