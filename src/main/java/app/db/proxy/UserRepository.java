package app.db.proxy;

import com.dravelio.ring.common.db.entity.UserEntity;
import com.dravelio.ring.common.db.gen.UserEntityDao;

import db.DbManager;

import java.util.List;

/**
 * The user's profile. One row is kept; RingApplication stores a default one on first start.
 */
public class UserRepository {
    private final UserEntityDao dao;

    public UserRepository() {
        dao = DbManager.getInstance().getDaoSession().getUserDao();
    }

    /**
     * The stored profile, or null before one is saved.
     */
    public UserEntity findUser() {
        List<UserEntity> list = dao.queryBuilder()
                .orderAsc(UserEntityDao.Properties.idProperty)
                .limit(1)
                .list();
        return list.isEmpty() ? null : list.get(0);
    }

    public UserEntity getUser() {
        return findUser();
    }

    /**
     * Inserts, or replaces the row whose id the entity carries.
     */
    public void saveUser(UserEntity user) {
        dao.insertOrReplace(user);
    }
}
