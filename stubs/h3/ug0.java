// Stands in for play-services-ads' obfuscated h3.ug0: a listener that is handed one object.
package h3;

public interface ug0 {
    void b_5(Object obj);
}
