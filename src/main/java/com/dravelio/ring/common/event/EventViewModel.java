package com.dravelio.ring.common.event;

import androidx.lifecycle.ViewModel;

import com.kunminx.architecture.ui.callback.UnPeekLiveData;

/**
 * Holds the app's event channels. Every field is created in the constructor, so none is null after
 * construction. The fields are public and not final, so replacing one cuts off observers still
 * attached to the old instance. The fields use the raw type, so the type of posted values is not
 * checked at compile time.
 */
public class EventViewModel extends ViewModel {
    public EventLiveData eventA;
    public EventLiveData eventB;
    public EventLiveData eventC;
    public EventLiveData eventD;
    public EventLiveData eventE;
    public EventLiveData eventF;
    public EventLiveData eventG;
    public EventLiveData eventH;
    public EventLiveData eventI;
    public EventLiveData eventJ;
    public EventLiveData eventK;
    public EventLiveData eventL;
    public EventLiveData eventM;
    public EventLiveData eventN;
    public EventLiveData eventO;
    public EventLiveData eventP;
    public EventLiveData eventQ;
    public EventLiveData eventR;
    public EventLiveData eventS;
    public EventLiveData eventT;
    public EventLiveData eventU;
    public EventLiveData eventV;
    public EventLiveData eventW;
    public EventLiveData eventX;
    public EventLiveData eventY;
    public EventLiveData eventZ;
    public EventLiveData eventUpperA;
    public EventLiveData eventUpperB;
    public EventLiveData eventUpperC;
    public EventLiveData eventUpperD;
    public EventLiveData eventUpperE;
    public EventLiveData eventUpperF;
    public EventLiveData eventUpperG;
    public EventLiveData eventUpperH;
    public EventLiveData eventUpperI;
    public EventLiveData eventUpperJ;
    public EventLiveData eventUpperK;
    public EventLiveData eventUpperL;
    public EventLiveData eventUpperM;
    public EventLiveData eventUpperN;
    public EventLiveData eventUpperO;
    public EventLiveData eventUpperP;
    public EventLiveData eventUpperQ;
    public EventLiveData eventUpperR;
    public EventLiveData eventUpperS;
    public EventLiveData eventUpperT;
    public EventLiveData eventUpperU;
    public EventLiveData eventUpperV;
    public EventLiveData eventUpperW;
    public EventLiveData eventUpperX;
    public EventLiveData eventUpperY;
    public EventLiveData eventUpperZ;
    public EventLiveData eventLowerA0;
    public EventLiveData eventLowerB0;
    public EventLiveData eventLowerC0;
    public EventLiveData eventLowerD0;
    public EventLiveData eventLowerE0;
    public EventLiveData eventLowerF0;
    public EventLiveData eventLowerG0;
    public EventLiveData eventLowerH0;
    /**
     * This is the only field whose type is UnPeekLiveData instead of EventLiveData. It must stay
     * in step with the builder call that creates it in the constructor.
     */
    public UnPeekLiveData eventLowerI0;
    public EventLiveData eventLowerJ0;
    public EventLiveData eventLowerK0;
    public EventLiveData eventLowerP0;
    public EventLiveData eventLowerQ0;
    public EventLiveData eventLowerR0;
    public EventLiveData eventLowerS0;
    public EventLiveData eventLowerT0;
    public EventLiveData eventLowerU0;
    public EventLiveData eventLowerV0;
    public EventLiveData eventLowerW0;
    public EventLiveData eventLowerX0;
    public EventLiveData eventLowerY0;
    public EventLiveData eventLowerZ0;
    public EventLiveData eventUpperA0;
    public EventLiveData eventUpperB0;
    public EventLiveData eventUpperC0;
    public EventLiveData eventUpperD0;
    public EventLiveData eventUpperE0;
    /**
     * TodayProgressBarHelper posts an InfoType here only when a successful report is accepted.
     * progressRespondedEvent gets the same InfoType for both successful and failed reports, so
     * observers of the two fields see different sets of events.
     */
    public EventLiveData progressUpdatedEvent;
    public EventLiveData progressRespondedEvent;
    public EventLiveData eventUpperH0;
    public EventLiveData eventUpperI0;
    public EventLiveData eventUpperJ0;
    public EventLiveData eventUpperK0;
    public EventLiveData eventUpperL0;
    public EventLiveData eventUpperM0;
    public EventLiveData eventUpperN0;
    public EventLiveData eventUpperO0;
    public EventLiveData eventUpperP0;
    public EventLiveData eventUpperQ0;
    public EventLiveData eventUpperR0;
    public EventLiveData eventUpperS0;
    public EventLiveData eventUpperT0;
    public EventLiveData eventUpperU0;
    public EventLiveData eventUpperV0;
    public EventLiveData eventUpperW0;
    public EventLiveData eventUpperX0;
    public EventLiveData eventUpperY0;

    public EventViewModel() {
        this.eventA = new EventLiveData<>();
        this.eventB = new EventLiveData<>();
        this.eventC = new EventLiveData<>();
        this.eventD = new EventLiveData<>();
        this.eventE = new EventLiveData<>();
        this.eventF = new EventLiveData<>();
        this.eventG = new EventLiveData<>();
        this.eventH = new EventLiveData<>();
        this.eventI = new EventLiveData<>();
        this.eventJ = new EventLiveData<>();
        this.eventK = new EventLiveData<>();
        this.eventL = new EventLiveData<>();
        this.eventM = new EventLiveData<>();
        this.eventN = new EventLiveData<>();
        this.eventO = new EventLiveData<>();
        this.eventP = new EventLiveData<>();
        this.eventQ = new EventLiveData<>();
        this.eventR = new EventLiveData<>();
        this.eventS = new EventLiveData<>();
        this.eventT = new EventLiveData<>();
        this.eventU = new EventLiveData<>();
        this.eventV = new EventLiveData<>();
        this.eventW = new EventLiveData<>();
        this.eventX = new EventLiveData<>();
        this.eventY = new EventLiveData<>();
        this.eventZ = new EventLiveData<>();
        this.eventUpperA = new EventLiveData<>();
        this.eventUpperB = new EventLiveData<>();
        this.eventUpperC = new EventLiveData<>();
        this.eventUpperD = new EventLiveData<>();
        this.eventUpperE = new EventLiveData<>();
        this.eventUpperF = new EventLiveData<>();
        this.eventUpperG = new EventLiveData<>();
        this.eventUpperH = new EventLiveData<>();
        this.eventUpperI = new EventLiveData<>();
        this.eventUpperJ = new EventLiveData<>();
        this.eventUpperK = new EventLiveData<>();
        this.eventUpperL = new EventLiveData<>();
        this.eventUpperM = new EventLiveData<>();
        this.eventUpperN = new EventLiveData<>();
        this.eventUpperO = new EventLiveData<>();
        this.eventUpperP = new EventLiveData<>();
        this.eventUpperQ = new EventLiveData<>();
        this.eventUpperR = new EventLiveData<>();
        this.eventUpperS = new EventLiveData<>();
        this.eventUpperT = new EventLiveData<>();
        this.eventUpperU = new EventLiveData<>();
        this.eventUpperV = new EventLiveData<>();
        this.eventUpperW = new EventLiveData<>();
        this.eventUpperX = new EventLiveData<>();
        this.eventUpperY = new EventLiveData<>();
        this.eventUpperZ = new EventLiveData<>();
        this.eventLowerA0 = new EventLiveData<>();
        this.eventLowerB0 = new EventLiveData<>();
        this.eventLowerC0 = new EventLiveData<>();
        this.eventLowerD0 = new EventLiveData<>();
        this.eventLowerE0 = new EventLiveData<>();
        this.eventLowerF0 = new EventLiveData<>();
        this.eventLowerG0 = new EventLiveData<>();
        this.eventLowerH0 = new EventLiveData<>();
        // This is built through the UnPeekLiveData builder rather than the EventLiveData
        // constructor used for every other field.
        this.eventLowerI0 = new UnPeekLiveData.Builder().setAllowNullValue(true).create();
        this.eventLowerJ0 = new EventLiveData<>();
        this.eventLowerK0 = new EventLiveData<>();
        this.eventLowerP0 = new EventLiveData<>();
        this.eventLowerQ0 = new EventLiveData<>();
        this.eventLowerR0 = new EventLiveData<>();
        this.eventLowerS0 = new EventLiveData<>();
        this.eventLowerT0 = new EventLiveData<>();
        this.eventLowerU0 = new EventLiveData<>();
        this.eventLowerV0 = new EventLiveData<>();
        this.eventLowerW0 = new EventLiveData<>();
        this.eventLowerX0 = new EventLiveData<>();
        this.eventLowerY0 = new EventLiveData<>();
        this.eventLowerZ0 = new EventLiveData<>();
        this.eventUpperA0 = new EventLiveData<>();
        this.eventUpperB0 = new EventLiveData<>();
        this.eventUpperC0 = new EventLiveData<>();
        this.eventUpperD0 = new EventLiveData<>();
        this.eventUpperE0 = new EventLiveData<>();
        this.progressUpdatedEvent = new EventLiveData<>();
        this.progressRespondedEvent = new EventLiveData<>();
        this.eventUpperH0 = new EventLiveData<>();
        this.eventUpperI0 = new EventLiveData<>();
        this.eventUpperJ0 = new EventLiveData<>();
        this.eventUpperK0 = new EventLiveData<>();
        this.eventUpperL0 = new EventLiveData<>();
        this.eventUpperM0 = new EventLiveData<>();
        this.eventUpperN0 = new EventLiveData<>();
        this.eventUpperO0 = new EventLiveData<>();
        this.eventUpperP0 = new EventLiveData<>();
        this.eventUpperQ0 = new EventLiveData<>();
        this.eventUpperR0 = new EventLiveData<>();
        this.eventUpperS0 = new EventLiveData<>();
        this.eventUpperT0 = new EventLiveData<>();
        this.eventUpperU0 = new EventLiveData<>();
        this.eventUpperV0 = new EventLiveData<>();
        this.eventUpperW0 = new EventLiveData<>();
        this.eventUpperX0 = new EventLiveData<>();
        this.eventUpperY0 = new EventLiveData<>();
    }
}
