// Stands in for play-services-ads' VideoController, an ad's video controller; no ad is loaded, so it controls nothing.
package mobileads;

public class VideoController {
}
