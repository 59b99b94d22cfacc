// Stands in for play-services-ads' obfuscated h3.z00: a listener handed one int.
package h3;

public interface z00 {
    void onValue(int value);
}
