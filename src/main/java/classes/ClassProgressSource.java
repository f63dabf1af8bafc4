/*
 * Contract for loading one online class's detail by its numeric id.
 */
package classes;

import io.reactivex.Single;

import com.dravelio.ring.health.meditation.model.online.OnlineClassBean;

public interface ClassProgressSource {

    Single<OnlineClassBean> fetchClassDetail(int classId);
}
