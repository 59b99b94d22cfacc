// Stands in for play-services-ads' obfuscated h3.j00: a listener handed one int.
package h3;

public interface j00 {
    void onValue(int value);
}
