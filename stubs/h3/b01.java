// Stands in for play-services-ads' obfuscated h3.b01: a listener handed one int.
package h3;

public interface b01 {
    void onValue(int value);
}
