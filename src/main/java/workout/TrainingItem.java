/*
 * Holds a training entry's name and index, both fixed at construction, plus a rank and training
 * type that are set later. Rank starts at 0 and the type is null until setRank and setTrainingType
 * are called.
 */
package workout;

import com.dravelio.ring.health.workout.WorkOutTrainingType;

public class TrainingItem {

    private String name;
    private int rank;
    private int index;
    private WorkOutTrainingType trainingType;

    public TrainingItem(String name, int index) {
        this.name = name;
        this.index = index;
    }

    public WorkOutTrainingType getTrainingType() {
        return trainingType;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public int getRank() {
        return rank;
    }

    public void setTrainingType(WorkOutTrainingType trainingType) {
        this.trainingType = trainingType;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
