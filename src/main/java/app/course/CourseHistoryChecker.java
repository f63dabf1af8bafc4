/*
 * Decides whether a class-history entity is a course record: it must be non-null, have type 1, and
 * carry a non-empty JSON string containing the quoted key courseId.
 */
package app.course;

import android.text.TextUtils;

import com.dravelio.ring.common.db.entity.ClassesHistoryEntity;

/**
 * 课程历史记录检查器
 *
 */
public class CourseHistoryChecker {

    /**
     * 判断是否是课程历史记录
     */
    public static boolean isCourseHistory(ClassesHistoryEntity entity) {
        if (entity == null) {
            return false;
        }

        // 检查classesType == 1
        if (entity.getClassesType() != 1) {
            return false;
        }

        // 检查classesJson中是否包含"courseId"字段
        String classesJson = entity.getClassesJson();
        // This is a plain substring test, not a JSON parse, so the quoted text "courseId" anywhere
        // in the string is enough to pass.
        if (TextUtils.isEmpty(classesJson)) {
            return false;
        }

        // 检查JSON中是否包含"courseId"字符串
        return classesJson.contains("\"courseId\"");
    }


}
