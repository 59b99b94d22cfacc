// Stands in for play-services-ads' obfuscated h3.eg0, a marker listener type with no called members.
package h3;

public interface eg0 {
}
