// Stands in for play-services-ads' obfuscated b2.e_2, the marker type ValueStore implements.
package b2;

public interface e_2 {
}
