package counter;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 一个线程安全的 ID 生成器，支持原子递增与有效性校验。
 */
public final class IdGenerator {
    /** 内部计数器 */
    private final AtomicInteger counter = new AtomicInteger();

    /**
     * 生成下一个 ID。
     * <p>在并发环境下保证唯一性，负值会被转为正数。</p>
     *
     * @return 下一个 ID
     */
    public int next() {
        int current;
        int next;
        do {
            current = counter.get();
            // abs lets counting resume after invalidate. For example, a counter at -5 gives next
            // 6.
            next = Math.abs(current) + 1;
        } while (!counter.compareAndSet(current, next));
        return next;
    }

    /**
     * 判断给定的 ID 是否为当前仍然有效的最新 ID。
     *
     * @param id 要校验的 ID
     * @return 当 id 等于最近一次生成的 ID 时返回 true，否则返回 false
     */
    public boolean isValid(int id) {
        // True only for the latest id, and only while it has not been invalidated.
        return id > 0 && counter.get() == id;
    }
    /**
     * 使给定的 ID 失效。
     *
     * @param id 要失效的 ID
     * @return 当 id 等于最近一次生成的 ID 并已被置为失效时返回 true，否则返回 false
     */
    public boolean invalidate(int id) {
        // 相反数用于"失效"标记，让 isValid() 返回 false
        return id > 0 && counter.compareAndSet(id, -id);
    }
}
