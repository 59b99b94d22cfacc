// Stands in for the ads SDK's file-name filter (play-services-ads internals).
package h3;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

/**
 * Accepts the files whose whole name matches the pattern.
 */
public final class ba1 implements FilenameFilter {
    private final Pattern pattern;

    public ba1(Pattern pattern) {
        this.pattern = pattern;
    }

    @Override
    public boolean accept(File dir, String name) {
        return pattern.matcher(name).matches();
    }
}
