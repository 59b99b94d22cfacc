// Stands in for play-services-ads' obfuscated h3.sm, an ad's video controller; no ad is loaded, so it controls nothing.
package h3;

public class sm {
}
