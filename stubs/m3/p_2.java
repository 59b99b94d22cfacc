// Stands in for play-services-ads' obfuscated m3.p_2, the engine EngineHolder keeps; no ad is loaded, so it has no members.
package m3;

public class p_2 {
}
