// Stands in for play-services-ads' obfuscated h3.k01, a marker listener type with no called members.
package h3;

public interface k01 {
}
