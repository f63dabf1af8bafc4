/*
 * Builds a SmartTouchModel for one remote-control type. It fills in the icon, the name, a gesture
 * hint chosen by mode, the touch type, the checked flag and the mode. PPT and READER share the
 * same hint strings, as do PLAYER and SHORT_VIDEO. A type outside the five handled cases gets a
 * model with only checked set to false.
 */
package app.convert;

import com.caltenex.ble.conn.type.CRPRemoteControlType;
import com.dravelio.dahalo.R;
import com.dravelio.ring.user.touch.SmartTouchModel;

public class SmartTouchModelFactory {


    /**
     * Mode 0 selects the touch_control_* hint and any other mode selects the tap_motion_* hint.
     * For example, PPT with mode 0 shows slide up and down, and with mode 1 shows page down.
     */
    public static SmartTouchModel createSmartTouchModel(int mode, boolean checked, CRPRemoteControlType type) {

        SmartTouchModel smartTouchModel1 = new SmartTouchModel();

        // This default means an unhandled type stays unchecked whatever the checked argument says,
        // because only the matched cases apply it.
        smartTouchModel1.setChecked(false);

        switch (type) {
            case PPT:
                smartTouchModel1.setIcon(R.drawable.ic_operation_guide_slide);
                smartTouchModel1.setName(R.string.touch_control_slideshow);
                if (mode == 0)
                    smartTouchModel1.setActive(R.string.touch_control_slide_up_and_down);
                else
                    smartTouchModel1.setActive(R.string.tap_motion_page_down);
                // The touch type is set to the constant of the matching case, so for handled types
                // it always equals the type argument.
                smartTouchModel1.setTouchType(CRPRemoteControlType.PPT);
                smartTouchModel1.setChecked(checked);
                smartTouchModel1.setMode(mode);
                break;
            case CAMERA:
                smartTouchModel1.setIcon(R.drawable.ic_operation_guide_photo);
                smartTouchModel1.setName(R.string.touch_control_photograph);
                if (mode == 0)
                    smartTouchModel1.setActive(R.string.touch_control_double_click);
                else
                    smartTouchModel1.setActive(R.string.tap_motion_photograph);
                smartTouchModel1.setTouchType(CRPRemoteControlType.CAMERA);
                smartTouchModel1.setChecked(checked);
                smartTouchModel1.setMode(mode);
                break;
            case PLAYER:
                smartTouchModel1.setIcon(R.drawable.ic_operation_guide_music);
                smartTouchModel1.setName(R.string.touch_control_music);
                if (mode == 0)
                    smartTouchModel1.setActive(R.string.touch_control_swipe_up_and_down_double_click);
                else
                    smartTouchModel1.setActive(R.string.tap_motion_switch_down);
                smartTouchModel1.setTouchType(CRPRemoteControlType.PLAYER);
                smartTouchModel1.setChecked(checked);
                smartTouchModel1.setMode(mode);
                break;
            case READER:
                smartTouchModel1.setIcon(R.drawable.ic_operation_guide_read);
                smartTouchModel1.setName(R.string.touch_control_read);
                if (mode == 0)
                    smartTouchModel1.setActive(R.string.touch_control_slide_up_and_down);
                else
                    smartTouchModel1.setActive(R.string.tap_motion_page_down);
                smartTouchModel1.setTouchType(CRPRemoteControlType.READER);
                smartTouchModel1.setChecked(checked);
                smartTouchModel1.setMode(mode);
                break;
            case SHORT_VIDEO:
                smartTouchModel1.setIcon(R.drawable.ic_operation_guide_video);
                smartTouchModel1.setName(R.string.touch_control_short_video);
                if (mode == 0)
                    smartTouchModel1.setActive(R.string.touch_control_swipe_up_and_down_double_click);
                else
                    smartTouchModel1.setActive(R.string.tap_motion_switch_down);
                smartTouchModel1.setTouchType(CRPRemoteControlType.SHORT_VIDEO);
                smartTouchModel1.setChecked(checked);
                smartTouchModel1.setMode(mode);
                break;
        }
        return smartTouchModel1;
    }
}
