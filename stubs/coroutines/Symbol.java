// Stands in for kotlinx.coroutines.internal.Symbol.
package coroutines;

/**
 * A named marker value, compared by identity only.
 */
public final class Symbol {
    public final String symbol;

    public Symbol(String symbol) {
        this.symbol = symbol;
    }

    @Override
    public String toString() {
        return "<" + symbol + ">";
    }
}
