// Stands in for kotlinx.coroutines.CompletedWithCancellation.
package coroutines;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A resume value with the code to run if the resume is cancelled instead.
 */
public final class ResultHandler {
    /**
     * Compared by identity here, unlike the kotlinx data class it imitates.
     */
    public final Object result;
    public final Function1<? super Throwable, Unit> onCancellation;

    public ResultHandler(Object result, Function1<? super Throwable, Unit> onCancellation) {
        this.result = result;
        this.onCancellation = onCancellation;
    }
}
