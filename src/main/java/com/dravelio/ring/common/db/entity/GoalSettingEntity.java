package com.dravelio.ring.common.db.entity;

/**
 * A row of GOAL_SETTING_ENTITY. No code reads or writes more than its key.
 */
public class GoalSettingEntity {
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "GoalSettingEntity{" +
                "id=" + id +
                '}';
    }
}
