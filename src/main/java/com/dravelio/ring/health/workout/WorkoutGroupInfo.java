/*
 * Pairs a workout type string with its list of TrainingItem entries; @Keep stops shrinking tools
 * from removing or renaming it.
 */
package com.dravelio.ring.health.workout;

import androidx.annotation.Keep;

import java.util.ArrayList;

import workout.TrainingItem;

@Keep
public class WorkoutGroupInfo {
    private String workOutType;
    private ArrayList<TrainingItem> workOutInfo;

    public WorkoutGroupInfo(){
        //keep
    }

    public ArrayList<TrainingItem> getWorkOutInfo() {
        return workOutInfo;
    }

    public String getWorkOutType() {
        return workOutType;
    }

    public void setWorkOutInfo(ArrayList<TrainingItem> workOutInfo) {
        this.workOutInfo = workOutInfo;
    }

    public void setWorkOutType(String workOutType) {
        this.workOutType = workOutType;
    }

    /**
     * Stores the given list reference directly, so later changes to that list show through
     * getWorkOutInfo.
     */
    public WorkoutGroupInfo(String workOutType, ArrayList<TrainingItem> workOutInfo) {
        this.workOutType = workOutType;
        this.workOutInfo = workOutInfo;
    }
}
