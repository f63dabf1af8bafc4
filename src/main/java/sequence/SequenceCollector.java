package sequence;

import java.util.Iterator;

import coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import core.SliderChangeResult;

public abstract class SequenceCollector {
  public final Object collectAll(Sequence value,
      Continuation completion) {
    Object result = this.emitAll(value.iterator(), completion);
    // The suspension marker is passed through so the caller suspends. Otherwise completion yields
    // SliderChangeResult.INSTANCE.
    return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : SliderChangeResult.INSTANCE;
  }

  public abstract Object emitAll(Iterator value,
      Continuation continuation);

  public abstract Object emit(Object value,
      Continuation continuation);
}
