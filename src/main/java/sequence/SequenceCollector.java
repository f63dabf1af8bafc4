package sequence;

import java.util.Iterator;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.Unit;
import kotlin.sequences.Sequence;

public abstract class SequenceCollector {
  public final Object collectAll(Sequence value,
      Continuation completion) {
    Object result = this.emitAll(value.iterator(), completion);
    // The suspension marker is passed through so the caller suspends. Otherwise completion yields
    // Unit.INSTANCE.
    return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
  }

  public abstract Object emitAll(Iterator value,
      Continuation continuation);

  public abstract Object emit(Object value,
      Continuation continuation);
}
