package classes;

import io.reactivex.s_2;

/**
 * Loads one class's detail by its integer id.
 */
public interface ClassProgressSource {

    s_2 fetchClassDetail(int classId);
}
