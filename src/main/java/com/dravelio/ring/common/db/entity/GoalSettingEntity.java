package com.dravelio.ring.common.db.entity;

/**
 * Row of GOAL_SETTING_ENTITY.
 */
public class GoalSettingEntity {
    private Long id;

    public GoalSettingEntity() {
    }

    public GoalSettingEntity(Long id) {
        this.id = id;
    }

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
