/*
 * Stores and looks up transcription records for recording files. A lookup first tries an exact
 * match on MD5 and path, then a single MD5-only row. If that fails, it lists every row with the
 * MD5 instead. When several rows match, pickBest ranks them by getTranscriptionState, then by id.
 * A lazily created shared instance is offered, but the public constructor also allows separate
 * instances over the same session.
 */
package app.db.proxy;

import android.text.TextUtils;

import com.dravelio.ring.common.db.entity.RecordingTranscription;
import com.dravelio.ring.common.db.gen.RecordingTranscriptionDao;

import db.DbManager;
import logging.AppLogger;

import java.util.List;

/**
 * 录音转写数据库代理类
 */
public class RecordingTranscriptionDaoProxy {

    /**
     * Taken once at construction from the shared DAO session and reused by every method.
     */
    private final RecordingTranscriptionDao transcriptionDao;

    // 使用静态内部类实现线程安全的单例模式
    private static class InstanceHolder {
        /**
         * The holder class is initialised only on the first getInstance call, so the JVM builds
         * this instance once and without explicit locking.
         */
        private static final RecordingTranscriptionDaoProxy instance = new RecordingTranscriptionDaoProxy();

        static RecordingTranscriptionDaoProxy getInstance() {
            return instance;
        }
    }

    /**
     * 获取单例实例
     */
    public static RecordingTranscriptionDaoProxy getInstance() {
        return InstanceHolder.getInstance();
    }

    public RecordingTranscriptionDaoProxy() {
        transcriptionDao = DbManager.getInstance().getDaoSession().getRecordingTranscriptionDao();
    }

    // 记录的优先级等级，数值越大越优先
    private int getTranscriptionState(RecordingTranscription item) {
        if (item.getTranscriptionStatus() == 4
                || item.getTranscriptionStatus() == 2
                || item.getTranscriptionStatus() == 3) {
            return 3;
        }
        if (!TextUtils.isEmpty(item.getTranscriptionTaskId())
                || !TextUtils.isEmpty(item.getTranscription())
                || !TextUtils.isEmpty(item.getTranscriptionTitle())) {
            return 2;
        }
        return 1;
    }

    /**
     * Returns true when left should replace right. A higher rank wins outright. On equal rank the
     * larger id wins, a null left id never wins, and a null right id loses to any non-null left
     * id. Example: both rank 2 with ids 7 and 5 gives true.
     */
    private boolean isNewer(RecordingTranscription left, RecordingTranscription right) {
        int leftState = getTranscriptionState(left);
        int rightState = getTranscriptionState(right);
        if (leftState != rightState) {
            return leftState > rightState;
        }
        Long leftId = left.getId();
        Long rightId = right.getId();
        if (leftId == null) {
            return false;
        }
        return rightId == null || leftId > rightId;
    }

    /**
     * Null entries are skipped, so an empty or all-null list yields null. On a full tie the
     * earlier item is kept, because isNewer is false for equal ids.
     */
    private RecordingTranscription pickBest(List<RecordingTranscription> list) {
        RecordingTranscription best = null;
        for (RecordingTranscription item : list) {
            if (item == null) {
                continue;
            }
            if (best == null || isNewer(item, best)) {
                best = item;
            }
        }
        return best;
    }

    /**
     * 保存转写记录到数据库
     */
    public void save(RecordingTranscription entity) {
        transcriptionDao.insertOrReplace(entity);
    }

    /**
     * 从数据库删除转写记录
     */
    public void delete(RecordingTranscription entity) {
        if (entity == null) {
            return;
        }
        transcriptionDao.delete(entity);
    }

    /**
     * 根据文件MD5 和 文件路径 从数据库查询转写记录
     */
    public RecordingTranscription getByFileMd5AndPath(String fileMd5, String filePath) {
        try {
            // 先尝试精确匹配 fileMd5 和 filePath
            if (!TextUtils.isEmpty(filePath)) {
                // Runs only when a path is given; otherwise the lookup goes straight to the
                // MD5-only query.
                List<RecordingTranscription> exactList = transcriptionDao.queryBuilder()
                        .where(RecordingTranscriptionDao.Properties.FileMd5.eq(fileMd5),
                                RecordingTranscriptionDao.Properties.FilePath.eq(filePath))
                        .build()
                        .list();
                if (exactList != null && !exactList.isEmpty()) {
                    AppLogger.debug("RecordingTranscriptionDaoProxy: found exact match by filePath: " + filePath);
                    // Several rows can share the same MD5 and path, so the best-ranked one is
                    // returned rather than the first.
                    return pickBest(exactList);
                }
            }

            // 如果没有找到精确匹配，只根据 fileMd5 查询
            RecordingTranscription entity = transcriptionDao.queryBuilder()
                    .where(RecordingTranscriptionDao.Properties.FileMd5.eq(fileMd5))
                    .build()
                    .unique();
            AppLogger.debug("RecordingTranscriptionDaoProxy: getByFileMd5 result = " + (entity != null ? "found" : "null"));
            return entity;
        } catch (Exception e) {
            // 捕获可能的异常

            AppLogger.error("RecordingTranscriptionDaoProxy: getByFileMd5 error: " + e.getMessage());
            // 尝试使用list方式查询
            try {
                // Retries with list(), which accepts any number of rows with this MD5.
                List<RecordingTranscription> list = transcriptionDao.queryBuilder()
                        .where(RecordingTranscriptionDao.Properties.FileMd5.eq(fileMd5))
                        .build()
                        .list();
                if (list != null && !list.isEmpty()) {
                    AppLogger.warn("RecordingTranscriptionDaoProxy: found " + list.size() + " results for fileMd5 " + fileMd5);
                    // 如果有 filePath，优先匹配 filePath
                    if (!TextUtils.isEmpty(filePath)) {
                        // In this branch the first row whose path matches is returned as it
                        // stands, without the ranking used in the exact-match branch.
                        for (RecordingTranscription item : list) {
                            if (filePath.equals(item.getFilePath())) {
                                AppLogger.debug("RecordingTranscriptionDaoProxy: found exact match by filePath: " + filePath);
                                return item;
                            }
                        }
                    }
                    // 如果没有精确匹配，返回最优结果
                    AppLogger.warn("RecordingTranscriptionDaoProxy: no exact match found, returning first result for fileMd5 " + fileMd5);
                    // With no path match, pickBest chooses among all rows for the MD5.
                    return pickBest(list);
                }
            } catch (Exception ex) {
                AppLogger.error("RecordingTranscriptionDaoProxy: fallback query failed: " + ex.getMessage());
            }
            // Reached when the retry finds no rows or fails itself; errors are logged, not
            // rethrown.
            return null;
        }
    }

    /**
     * 从数据库获取所有转写记录
     */
    public List<RecordingTranscription> getAllTranscriptions() {
        // Ordered by ascending id; an empty table gives an empty list.
        List<RecordingTranscription> list = transcriptionDao.queryBuilder()
                .orderAsc(RecordingTranscriptionDao.Properties.Id)
                .build()
                .list();
        if (list != null) {
            list.isEmpty();
        }
        return list;
    }

    /**
     * 删除指定录音文件的转写记录
     */
    public void deleteByFileMd5(String fileMd5) {
        // A null or empty argument returns without querying.
        if (TextUtils.isEmpty(fileMd5)) return;
        // Deletes every row whose FilePath column equals the argument.
        // executeDeleteWithoutDetachingEntities removes the rows in the database but leaves
        // already loaded entities in the session cache.
        transcriptionDao.queryBuilder()
                .where(RecordingTranscriptionDao.Properties.FilePath.eq(fileMd5))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }
}
