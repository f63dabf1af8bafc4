/*
 * Thin adapter between HrvDao and HrvDaoProxy: each method makes one proxy call with its arguments
 * unchanged, so the meaning of each query, such as how the days span is counted, is decided by the
 * proxy.
 */
package app.hrv;

import com.dravelio.ring.common.db.entity.HrvEntity;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.db.proxy.HrvDaoProxy;

/**
 *
 * 1. 作用：HrvDaoImpl 是 HrvDao 接口的具体实现，封装了对 HRV（心率变异性）数据的查询。它通过代理类 HrvDaoProxy 执行查询，并在列表结果为 null 时返回空列表。
 * 2. 处理的数据：
 *    - 输入：HRV 相关的查询条件（日期 date、ID id、起始日期与数量）。
 *    - 输出：HrvEntity（HRV 记录）对象或列表，包括最新记录、按 ID 查询、按日期查询、范围查询等场景。
 * */
public final class HrvDaoImpl implements HrvDao {
    private final HrvDaoProxy dao;

    /**
     * The public constructor builds its own HrvDaoProxy; code in this package can inject a
     * different proxy through the package-private constructor.
     */
    public HrvDaoImpl() {
        this(new HrvDaoProxy());
    }

    HrvDaoImpl(HrvDaoProxy dao) {
        this.dao = dao;
    }

    @Override
    public List<HrvEntity> findByDateRange(Date date, int days) {
        List<HrvEntity> list = dao.findByDateRange(date, days);
        // A null list becomes an immutable empty list, so callers can iterate without a check; a
        // non-null list is the proxy's own instance, returned as is.
        return list == null ? Collections.emptyList() : list;
    }

    @Override
    public HrvEntity findById(long id) {
        // Single lookups keep null, so findById and findLatest can still report a missing row.
        return dao.findById(id);
    }

    @Override
    public HrvEntity findLatest() {
        return dao.findLatest();
    }

    @Override
    public List<HrvEntity> findByDate(Date date) {
        List<HrvEntity> list = dao.findByDate(date);
        return list == null ? Collections.emptyList() : list;
    }

    @Override
    public List<HrvEntity> getAll() {
        List<HrvEntity> list = dao.getAll();
        return list == null ? Collections.emptyList() : list;
    }
}
