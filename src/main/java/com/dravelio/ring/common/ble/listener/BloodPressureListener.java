/*
 * Handles a manual blood-pressure reading from the ring and reports its outcome to the shared
 * ManualMeasureController singleton. A reading passes three gates in order. A 0xFF in either value
 * ends as a device failure, and a null converted entity ends as an unmatched result. Otherwise the
 * entity is inserted, posted to the app's event view model and reported as a success.
 */
package com.dravelio.ring.common.ble.listener;

import com.caltenex.ble.conn.listener.CRPBloodPressureChangeListener;
import app.convert.BloodPressureConverter;
import app.db.proxy.BloodPressureDaoProxy;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.ble.measure.ManualMeasureController;
import com.dravelio.ring.common.ble.measure.ManualMeasureType;
import com.dravelio.ring.common.db.entity.BloodPressureEntity;

public class BloodPressureListener implements CRPBloodPressureChangeListener {

  /**
   * Formats a value for the failure detail. The 0xFF sentinel is shown in hex so it stands out,
   * e.g. "sbp=0xFF,dbp=80".
   */
  private String toDisplayValue(int value) {
    return value == 0xFF ? "0xFF" : String.valueOf(value);
  }

  @Override
  public void onBloodPressureChange(int sbp, int dbp) {
    ManualMeasureController controller = ManualMeasureController.getInstance();
    if (sbp == 0xFF || dbp == 0xFF) {
      String detail = "sbp=" + toDisplayValue(sbp) + ",dbp=" + toDisplayValue(dbp);
      controller.onDeviceFailure(ManualMeasureType.BLOOD_PRESSURE, "onBloodPressureChange", detail);
      return;
    }

    BloodPressureEntity bloodPressureEntity =
        BloodPressureConverter.createBloodPressureEntity(dbp, sbp);
    if (bloodPressureEntity == null) {
      controller.onUnmatchedResult(
          ManualMeasureType.BLOOD_PRESSURE,
          "onBloodPressureChange",
          "sbp=" + sbp + ",dbp=" + dbp);
      return;
    }

    // A RuntimeException from the insert or the post is reported as a persist failure. Success is
    // therefore reported only after the entity was both stored and posted.
    try {
      BloodPressureDaoProxy bloodPressureDaoProxy = new BloodPressureDaoProxy();
      bloodPressureDaoProxy.insertEntity(bloodPressureEntity);
      RingApplication.eventViewModel.bloodPressureData.postValue(bloodPressureEntity);
      controller.onMeasureSuccess(ManualMeasureType.BLOOD_PRESSURE, "onBloodPressureChange");
    } catch (RuntimeException e) {
      controller.onPersistFailed(
          ManualMeasureType.BLOOD_PRESSURE, "onBloodPressureChange", e);
    }
  }

}
