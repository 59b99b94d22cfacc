// Stands in for kotlinx.coroutines.internal.Symbol.
package r2;

/**
 * A named marker value, compared by identity only.
 */
public final class y_2 {
    public final String symbol;

    public y_2(String symbol) {
        this.symbol = symbol;
    }

    @Override
    public String toString() {
        return "<" + symbol + ">";
    }
}
